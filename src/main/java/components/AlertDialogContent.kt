/*
 * Renders an alert dialog as Compose content with no state of its own: an optional dimming box
 * around a padded card, a column of the texts, view and rows, then one button row. Closing is left
 * to the caller, who is only told through onDismiss.
 */
package components

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import buttons.ButtonType
import buttons.DialogButton
import buttons.IdButton
import items.ItemAction

/**
 * The card of an alert dialog: title, message, custom view, list rows and buttons (neutral,
 * negative, positive, after the id buttons). A button runs its action and then closes the dialog
 * through onDismiss when it dismisses, or always when autoDismiss is set.
 */
@Composable
fun AlertDialogContent(
    title: String?,
    message: String?,
    dimBackground: Boolean,
    onDismiss: () -> Unit,
    customView: View?,
    theme: @Composable () -> Unit,
    autoDismiss: Boolean,
    items: List<ItemAction>,
    idButtons: List<IdButton>,
    buttons: List<DialogButton>,
) {
    // ARGB 0x80000000 is black at alpha 128 of 255, about half opaque; without dimBackground the
    // box adds no background.
    Box(if (dimBackground) Modifier.background(Color(0x80000000)) else Modifier) {
        Card(Modifier.padding(24.dp)) {
            // The theme lambda is emitted inside the card ahead of the column, so anything it
            // draws sits above the dialog's content.
            theme()
            // spacedBy puts 12dp between each pair of children actually emitted; a null title or
            // message leaves no gap.
            Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (title != null) Text(title, style = MaterialTheme.typography.titleLarge)
                if (message != null) Text(message)
                // The factory hands over the caller's existing View instance instead of building a
                // new one.
                if (customView != null) AndroidView(factory = { customView })
                // Tapping a row passes its item to onClick and never calls onDismiss, so rows
                // leave the dialog open.
                items.forEach { row ->
                    Text(row.name, Modifier.fillMaxWidth().clickable { row.onClick(row.item) }.padding(vertical = 12.dp))
                }
                // Arrangement.End packs every button against the right edge, the id buttons first
                // in their list order.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    // onClick runs before onDismiss; either the button's own autoDismiss or the
                    // dialog-wide one is enough to close.
                    idButtons.forEach { button ->
                        TextButton(onClick = {
                            button.onClick(button.id)
                            if (button.autoDismiss || autoDismiss) onDismiss()
                        }, enabled = button.enabled()) { Text(button.text) }
                    }
                    // Buttons are ordered by their type's index in this list: POSITIVE then
                    // NEUTRAL gives indices 2 and 0, so NEUTRAL is laid out first; sortedBy is
                    // stable, so buttons of equal type keep their given order.
                    buttons.sortedBy { listOf(ButtonType.NEUTRAL, ButtonType.NEGATIVE, ButtonType.POSITIVE).indexOf(it.type) }
                        .forEach { button ->
                            TextButton(onClick = {
                                button.onClick()
                                if (button.dismiss || autoDismiss) onDismiss()
                            }, enabled = button.enabled()) { Text(button.text) }
                        }
                }
            }
        }
    }
}
