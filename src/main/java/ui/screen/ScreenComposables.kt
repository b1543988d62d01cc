/*
 * Holds the top bar's back-arrow icon as a single composable lambda, drawn white with a content
 * description for accessibility.
 */
package ui.screen

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The composable pieces PappScreenComponents shares: the top bar's back arrow. */
object ScreenComposables {
    /**
     * Built once with the object, so backButtonContent hands every caller the same lambda
     * instance.
     */
    private val backButton: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад", tint = Color.White)
    }

    fun backButtonContent(): @Composable () -> Unit = backButton
}
