/*
 * Composable body that draws nothing: it skips when the composer allows, and otherwise it only
 * opens and closes a trace event when tracing is on.
 */
package dialog.harness;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Пустой composable-контент: только трассировка
final class EmptyAlertDialogContent implements Function2 {
    public static final EmptyAlertDialogContent INSTANCE = new EmptyAlertDialogContent();

    public final void render(Composer composer, int changed) {
        // Skips only when the low two bits of changed equal 2 and the composer reports it may
        // skip.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(893125896, changed, -1,
                        "com.mellelor.pos.dlg.dialog.harness.ComposableSingletons$AlertDialogBuilderKt.lambda-1.<anonymous> (AlertDialogBuilder.kt:38)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // Unboxes the arguments; a non-Composer or a non-Number throws ClassCastException.
        render((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
