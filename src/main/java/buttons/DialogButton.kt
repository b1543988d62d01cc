package buttons

/** A dialog button: runs onClick, then closes the dialog when dismiss is set. */
class DialogButton(
    val text: String,
    val type: ButtonType,
    val onClick: () -> Unit = {},
    val dismiss: Boolean = true,
    val enabled: () -> Boolean = { true },
)
