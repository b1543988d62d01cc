package dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A list dialog card: title, optional message, one row per item (the selected one in bold), or
 * emptyText when there are none, then its buttons. A tap on an enabled row reports the row's index
 * to onItemClick, and closes the dialog through onDismiss when closeOnPick is set.
 */
@Composable
fun selectDialog(
    title: String,
    items: List<ListItemModel>,
    selectedIndex: Int = -1,
    closeOnPick: Boolean = false,
    message: String? = null,
    onItemClick: (Int) -> Unit,
    onDismiss: () -> Unit,
    emptyText: String? = null,
    button: DialogButton,
    secondButton: DialogButton? = null,
) {
    Card(Modifier.padding(24.dp)) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleLarge)
            if (message != null) Text(message)
            if (items.isEmpty() && emptyText != null) Text(emptyText)
            items.forEachIndexed { index, item ->
                Column(
                    Modifier.fillMaxWidth().clickable(enabled = item.enabled.invoke()) {
                        onItemClick(index)
                        if (closeOnPick) onDismiss()
                    }.padding(vertical = 12.dp),
                ) {
                    Text(item.title, fontWeight = if (index == selectedIndex) FontWeight.Bold else null)
                    item.subtitle?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                listOfNotNull(secondButton, button).forEach {
                    TextButton(onClick = { it.onClick.invoke() }, enabled = it.enabled.invoke()) { Text(it.text) }
                }
            }
        }
    }
}
