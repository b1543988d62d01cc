package screen

import androidx.compose.runtime.Composable
import theme.AppTheme

/** Wraps a screen's or the dialog stack's Compose content in the app theme. */
object ThemedContent {
    @JvmStatic
    @Composable
    fun Content(content: @Composable () -> Unit) {
        AppTheme(content)
    }
}
