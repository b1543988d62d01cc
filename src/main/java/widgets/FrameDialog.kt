package widgets

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import dialog.harness.DialogFrame

/**
 * Draws the top frame of a dialog stack over the screen: a scrim that takes every touch and the
 * back key, and the frame's content in the middle. Back or a tap on the scrim asks the frame to
 * close when it is dismissable.
 */
@Composable
fun FrameDialog(
    frame: DialogFrame?,
    isDismissable: (DialogFrame) -> Boolean,
    frameKey: (DialogFrame) -> Any,
    onDismissRequest: (DialogFrame) -> Unit,
    content: @Composable (DialogFrame) -> Unit,
) {
    if (frame == null) return
    key(frameKey(frame)) {
        val dismiss = { if (isDismissable(frame)) onDismissRequest(frame) }
        BackHandler(onBack = dismiss)
        Box(
            Modifier
                .fillMaxSize()
                .background(Color(0x66000000))
                .clickable(remember { MutableInteractionSource() }, null, onClick = dismiss),
            contentAlignment = Alignment.Center,
        ) {
            Box(Modifier.clickable(remember { MutableInteractionSource() }, null) {}) {
                content(frame)
            }
        }
    }
}
