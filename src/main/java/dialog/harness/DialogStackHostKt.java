/*
 * Renders the top frame of a DialogStack with Compose. DialogStackHost collects the stack's frame
 * flow as state and hands the current frame to FrameDialog. With it go three remembered functions:
 * one reads a frame's dismissability, one derives its key and one forwards a dismiss request to
 * it. installDialogStackHost makes that host, wrapped in ThemedContent, the whole content of a
 * ComposeView.
 */
package dialog.harness;

import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import screen.ThemedContent;

import compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.platform.ComposeView;

import widgets.FrameDialogKt;

public abstract class DialogStackHostKt {
    public static final void DialogStackHost(DialogStack stack, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(stack, "stack");

        // The restart group lets Compose rerun only this function when the state it read changes;
        // endRestartGroup below must pair with it.
        Composer current = composer.startRestartGroup(-1102387735);

        int i2 = i;
        // Mark whether the stack argument changed since the last composition
        if ((i & 6) == 0) {
            i2 |= ((i & 8) == 0 ? current.changed(stack) : current.changedInstance(stack)) ? 4 : 2;
        }
        // When the stack is unchanged and skipping is allowed, the body is skipped and FrameDialog
        // keeps its last output.
        if ((i2 & 3) == 2 && current.getSkipping()) {
            current.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1102387735, i2, -1, "com.example.pos.dlg.dialog.harness.DialogStackHost (DialogStackHost.kt:15)");
            }
            // The current frame is null when the stack is empty, since DialogStackImpl publishes
            // lastOrNull of its list.
            State frameState = SnapshotStateKt.collectAsState(stack.getFramesFlow(), null, current, 0, 1);
            DialogFrame activeFrame = currentFrame(frameState);
            current.startReplaceableGroup(1218208797);
            Object rememberedDismissable = current.rememberedValue();
            Composer.Companion companion = Composer.Companion;

            // Each of the three functions takes the frame as a parameter, so each is built once
            // with no keys and reused for every frame on later compositions.
            if (rememberedDismissable == companion.getEmpty()) {
                rememberedDismissable = (Function1) frame -> isFrameDismissable((DialogFrame) frame);
                current.updateRememberedValue(rememberedDismissable);
            }
            Function1 dismissableFn = (Function1) rememberedDismissable;
            current.endReplaceableGroup();
            current.startReplaceableGroup(1218213204);
            Object rememberedKey = current.rememberedValue();
            if (rememberedKey == companion.getEmpty()) {
                rememberedKey = (Function1) frame -> frameKey((DialogFrame) frame);
                current.updateRememberedValue(rememberedKey);
            }
            Function1 keyFn = (Function1) rememberedKey;
            current.endReplaceableGroup();
            current.startReplaceableGroup(1218215874);
            Object rememberedDismiss = current.rememberedValue();
            if (rememberedDismiss == companion.getEmpty()) {
                rememberedDismiss = (Function1) frame -> dismissFrame((DialogFrame) frame);
                current.updateRememberedValue(rememberedDismiss);
            }
            current.endReplaceableGroup();
            FrameDialogKt.FrameDialog(activeFrame, dismissableFn, keyFn, (Function1) rememberedDismiss,
                    DialogStackHostComposables.INSTANCE.getLambda1(),
                    current,
                    28080);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        ScopeUpdateScope updateScope = current.endRestartGroup();
        if (updateScope != null) {
            // Registers how to rerun this host with the same stack and flags when its scope is
            // invalidated.
            updateScope.updateScope((composer2, changed) -> renderHost(stack, i, (Composer) composer2, (Integer) changed));
        }
    }

    private static final DialogFrame currentFrame(State state) {
        return (DialogFrame) state.getValue();
    }

    private static final boolean isFrameDismissable(DialogFrame frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        // Evaluated each time it is asked, so a frame whose dismissable reads live state, such as
        // a DialogBase's isCancelable, reflects changes.
        return (Boolean) frame.getDismissable().invoke();
    }

    private static final Object frameKey(DialogFrame frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        Integer id = frame.getId();
        // Frames with an id are keyed by it. Frames without one, such as progress and alert
        // frames, fall back to their identity hash, so two distinct id-less frames normally get
        // different keys.
        return id == null ? Integer.valueOf(System.identityHashCode(frame)) : id;
    }

    private static final Unit dismissFrame(DialogFrame frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        // Calls the frame's onDismissRequest, which DialogStackImpl fills with a removing default
        // when none was passed.
        frame.getOnDismissRequest().invoke();
        return Unit.INSTANCE;
    }

    private static final Unit renderHost(DialogStack dialogStack, int i, Composer composer, int changed) {
        // Passes the original flags, with the lowest bit set, through updateChangedFlags for the
        // rerun.
        DialogStackHost(dialogStack, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
        return Unit.INSTANCE;
    }

    /**
     * Replaces whatever the view showed with the themed dialog host; every frame later pushed on
     * stack appears through this view.
     */
    public static final void installDialogStackHost(ComposeView view, DialogStack stack) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(stack, "stack");
        view.setContent(ComposableLambdaKt.composableLambdaInstance(1674250161, true, new Function2() {
            public final void render(Composer composer, int i) {
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1674250161, i, -1, "com.example.pos.dlg.dialog.harness.installDialogStackHost.<anonymous> (DialogStackHost.kt:35)");
                }
                // ThemedContent receives the host as a composable lambda created within the
                // current composer.
                ThemedContent.Content(ComposableLambdaKt.composableLambda(composer, -1775978684, true, new Function2() {
                    public final void render(Composer composer, int i) {
                        if ((i & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1775978684, i, -1, "com.example.pos.dlg.dialog.harness.installDialogStackHost.<anonymous>.<anonymous> (DialogStackHost.kt:36)");
                        }
                        DialogStackHostKt.DialogStackHost(stack, composer, 0);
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
                this.render((Composer) obj, ((Number) obj2).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}
