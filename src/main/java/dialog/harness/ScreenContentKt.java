/*
 * Gives a ComposeView its screen content inside the shared ThemedContent theme. The caller's
 * content is nested as a composable lambda in the same two-level way that
 * DialogStackHostKt.installDialogStackHost uses for the dialog host.
 */
package dialog.harness;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import screen.ThemedContent;

import compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;

public abstract class ScreenContentKt {
    /**
     * Wraps the given content in ThemedContent.Content and installs the result as this view's
     * composition, replacing whatever the view showed before.
     */
    public static final void setScreenContent(ComposeView view, ComposableContent content) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(content, "content");
        view.setContent(ComposableLambdaKt.composableLambdaInstance(505567825, true, new Function2() {
            public final void render(Composer composer, int i) {
                // The outer lambda skips when its flags show no change and the composer allows it,
                // leaving the themed tree as last composed.
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                // A trace section is opened only while tracing runs, and is closed by the matching
                // traceEventEnd after the content.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(505567825, i, -1, "com.example.pos.dlg.dialog.harness.setScreenContent.<anonymous> (ComposeScreenContent.kt:20)");
                }
                // The inner lambda is created through the current composer, tied to this
                // composition.
                ThemedContent.Content(ComposableLambdaKt.composableLambda(composer, -760690972, true, new Function2() {
                    public final void render(Composer composer, int i) {
                        if ((i & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-760690972, i, -1, "com.example.pos.dlg.dialog.harness.setScreenContent.<anonymous>.<anonymous> (ComposeScreenContent.kt:21)");
                        }
                        // Renders the caller's content with zero flags in place of the incoming
                        // ones.
                        content.render(composer, 0);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2) {
                        this.render((Composer) obj, ((Number) obj2).intValue());
                        return Unit.INSTANCE;
                    }
                }), composer, 6);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object obj, Object obj2) {
                // Adapts the generic two-argument invoke to render, unboxing the flags and
                // returning Unit.
                this.render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}
