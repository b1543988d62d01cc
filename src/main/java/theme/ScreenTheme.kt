package theme

import compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The app's theme object for the screen components: the colours of theme.AppTheme, Material's
 * shapes and type, and whether the screen is wide. The colour scheme is handed out under the
 * library's renamed type, whose getters the Java callers call.
 */
class ScreenTheme private constructor() {
    private val colorScheme: Any = lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF00897B))
    private val shapeScheme = Shapes()
    private val typeScheme = Typography()

    fun colors(): ColorScheme = colorScheme as ColorScheme

    fun shapes(): Shapes = shapeScheme

    fun typography(): Typography = typeScheme

    /** A wide layout: the screen is at least 600 dp wide. */
    @Composable
    fun isWide(): Boolean = LocalConfiguration.current.screenWidthDp >= 600

    companion object {
        @JvmField
        val INSTANCE = ScreenTheme()

        /** The changed flags of a call that passes the theme object, which never changes. */
        const val STABLE = 0
    }
}
