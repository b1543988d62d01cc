package buttons

/** Where a dialog button stands and what it means: positive last, neutral first. */
enum class ButtonType {
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
}
