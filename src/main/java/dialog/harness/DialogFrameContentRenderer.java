/*
 * Draws a dialog stack frame by invoking the frame's own content with the current composer,
 * wrapped in optional trace events; DialogStackHostComposables wraps the shared instance as a
 * composable lambda.
 */
package dialog.harness;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

// Рисует контент кадра стека диалогов
final class DialogFrameContentRenderer implements Function3 {
    public static final DialogFrameContentRenderer INSTANCE = new DialogFrameContentRenderer();

    public final void render(DialogFrame frame, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(370598448, changed, -1,
                    "com.mellelor.pos.dlg.dialog.harness.ComposableSingletons$DialogStackHostKt.lambda-1.<anonymous> (DialogStackHost.kt:25)");
        }
        // Passes 0 as the content's changed flags, not the flags this call received.
        frame.getContent().invoke(composer, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object frame, Object composer, Object changed) {
        // Unboxes the generic arguments; anything but a DialogFrame, a Composer and a Number
        // throws ClassCastException.
        render((DialogFrame) frame, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
