/*
 * Draws a progress card: a padded Card holding a row of a progress indicator next to a text column
 * with the message and, when given, a smaller second line.
 */
package widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A progress card: spinner and message, with an optional second line below. */
@Composable
fun ProgressContent(message: String, subtitle: String? = null) {
    // The Card's padding spaces it from its surroundings; the Row's own 24 dp pads the content
    // inside the card.
    Card(Modifier.padding(24.dp)) {
        // The 16 dp spacing sits between the indicator and the text column, and both are centred
        // vertically.
        Row(
            Modifier.padding(24.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator(progress = { 0.75f })
            Column {
                Text(message)
                // A null subtitle draws nothing, while an empty string still adds an empty
                // bodySmall line.
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
