package dialog.harness

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Draws a DialogBase on the dialog stack: title, message, its list rows and its own view, full
 * screen when the dialog asks for it. Tapping a row closes a dialog that dismisses on tap.
 */
@Composable
fun DialogBaseContent(dialog: DialogBase, onCancel: () -> Unit) {
    Card(if (dialog.isFullscreen) Modifier.fillMaxSize() else Modifier.padding(24.dp)) {
        Column(Modifier.padding(24.dp)) {
            dialog.title?.let { Text(it, style = MaterialTheme.typography.titleLarge) }
            dialog.message?.let { Text(it) }
            (dialog.items + dialog.secondaryItems).forEach { item ->
                TextButton(onClick = { if (dialog.isDismissOnTap) onCancel() }) { Text(item.toString()) }
            }
            dialog.rootView?.let { view -> AndroidView(factory = { view }) }
        }
    }
}
