package buttons

/** A dialog button that reports its id to onClick, then closes the dialog when autoDismiss is set. */
class IdButton(
    val text: String,
    val id: Int,
    val onClick: (Int) -> Unit,
    val autoDismiss: Boolean,
    val enabled: () -> Boolean,
)
