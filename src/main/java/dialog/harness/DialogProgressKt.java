/*
 * Shows a progress frame that the user cannot dismiss and returns a ProgressDialog handle that
 * controls it. The message lives in a snapshot state read by the content lambda, so setMessage
 * recomposes the shown text without pushing a new frame. An AtomicBoolean shared by the handle
 * makes dismiss remove the frame at most once, however often it is called.
 */
package dialog.harness;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import widgets.ProgressContentKt;

import compose.runtime.internal.ComposableLambdaKt;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DialogProgressKt {


    public static final ProgressDialog showProgress(final DialogStack stack, String message, final String subtitle) {
        Intrinsics.checkNotNullParameter(stack, "<this>");
        Intrinsics.checkNotNullParameter(message, "message");
        // Structural equality means setting a string equal to the current one triggers no
        // recomposition.
        final MutableState messageState = SnapshotStateKt.mutableStateOf(message, SnapshotStateKt.structuralEqualityPolicy());
        final AtomicBoolean dismissed = new AtomicBoolean(false);
        // The progress frame cannot be dismissed by the user
        final Function0 neverDismissable = () -> false;

        // Mask 23 is 1+2+4+16, so id, args, source and onDismissRequest fall back to null while
        // neverDismissable and the content lambda pass through.
        final DialogFrame frame = DialogStack.DialogStackDefaults.show(stack,
                null,
                null,
                null,
                neverDismissable,
                null,
                ComposableLambdaKt.composableLambdaInstance(-1340469086, true, new Function2() {
                    public final void render(Composer composer, int i) {
                        // Skips this group when the flags report no change and the composer allows
                        // skipping, keeping the last output.
                        if ((i & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1340469086, i, -1, "com.example.pos.dlg.dialog.harness.showProgress.<anonymous> (DialogProgress.kt:28)");
                        }
                        ProgressContentKt.ProgressContent((String) messageState.getValue(), subtitle, composer, 0, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        this.render((Composer) obj, ((Number) obj2).intValue());
                        return Unit.INSTANCE;
                    }
                }),
                23, null);

        return new ProgressDialog() {
            @Override 
            public void setMessage(String message) {
                Intrinsics.checkNotNullParameter(message, "message");
                messageState.setValue(message);
            }


            @Override
            public boolean isShowing() {
                // Reports only whether dismiss ran on this handle; if the frame is removed some
                // other way, this still returns true.
                return !dismissed.get();
            }

            @Override
            public void dismiss() {
                // compareAndSet lets only the first call through, so a second dismiss never calls
                // removeFrame again.
                if (dismissed.compareAndSet(false, true)) {
                    DialogFrame f = frame;
                    if (f != null) {
                        stack.removeFrame(f);
                    }
                }
            }
        };
    }
}
