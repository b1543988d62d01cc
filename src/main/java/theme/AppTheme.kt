/*
 * Wraps Compose content in MaterialTheme with a light colour scheme whose primary and secondary
 * colours are the same values ScreenTheme uses.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Material theme for Compose content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF00897B)),
        content = content,
    )
}
