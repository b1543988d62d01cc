package Q1

import I.l_2
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration

/**
 * The app's theme object for the screen components (R8 renamed it; the callers use these names):
 * the colours of theme.AppTheme, Material's shapes and type, and whether the screen is wide.
 * The values are handed out under the library's renamed type names the Java callers call.
 */
class c_2 private constructor() {
    private val colors: Any = lightColorScheme(primary = Color(0xFF1565C0), secondary = Color(0xFF00897B))
    private val shapes: Any = Shapes()
    private val typography: Any = Typography()

    fun a(): l_2 = colors as l_2

    fun c(): Shapes = shapes as Shapes

    fun d(): Typography = typography as Typography

    /** A wide layout: the screen is at least 600 dp wide. */
    @Composable
    fun e(): Boolean = LocalConfiguration.current.screenWidthDp >= 600

    companion object {
        @JvmField
        val a = c_2()

        const val f = 0
    }
}
