package items

/** A row of a dialog's list: shows name, and passes item to onClick when tapped. */
open class ItemAction(
    val item: Any?,
    val name: String,
    var onClick: (Any?) -> Unit,
    val dismissOnClick: Boolean,
)
