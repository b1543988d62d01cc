/*
 * Puts three kinds of dialog on a DialogStack: a DialogBase, an alert built by AlertDialogBuilder,
 * and a plain DialogContent. Each wraps its content in a composable lambda for the frame. Each
 * also builds a dismiss path guarded by its own AtomicBoolean, so repeated cancel or dismiss
 * requests remove the frame only once. That path reaches the frame through a captured value or
 * through a Ref filled in after the push, because the callbacks handed to the stack are built
 * before the frame exists.
 */
package dialog.harness;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import compose.runtime.internal.ComposableLambdaKt;

import android.content.DialogInterface;
import android.os.Bundle;

import handler.DialogHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DialogStackAdaptersKt {

    public static final void showDialog(final DialogStack dialogStack, int dialogId, Bundle args, final DialogBase dialog, DialogHandler handler) {
        Intrinsics.checkNotNullParameter(dialogStack, "<this>");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(dialog, "dlgBase");
        // A null handler leaves whatever handler the dialog already had.
        if (handler != null) {
            dialog.setDialogHandler(handler);
        }
        dialog.setDialogId(dialogId);
        dialog.setArguments(args);
        // saveState writes id, title and message into the same bundle that becomes the frame's
        // args, so saveFrames later saves them with the rest; setDialogId must run first for the
        // right id to be written.
        dialog.saveState(args);

        // The dialog is the frame's source, so findFrameSource with this id returns it.
        // Cancelability is read on each call, so later setCancelable calls take effect. A dismiss
        // request goes through runCancelAction to the action set below.
        final DialogFrame frame = dialogStack.pushFrame(
                Integer.valueOf(dialogId),
                args,
                dialog,
                () -> isDialogCancelable(dialog),
                () -> dismissDialog(dialog),
                ComposableLambdaKt.composableLambdaInstance(732021532, true, new Function2() {
                    private static final Unit cancelDialog(DialogBase dialogBase) {
                        dialogBase.runCancelAction();
                        return Unit.INSTANCE;
                    }

                    public final void render(Composer composer, int i2) {
                        if ((i2 & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(732021532, i2, -1, "com.example.pos.dlg.dialog.harness.show.<anonymous> (DialogStackAdapters.kt:40)");
                        }
                        final DialogBase dialogBase = dialog;
                        composer.startReplaceableGroup(1461494396);
                        boolean changed = composer.changedInstance(dialog);
                        final DialogBase captured = dialog;
                        Object cached = composer.rememberedValue();
                        // Remember the cancel callback until the dialog instance changes
                        if (changed || cached == Composer.Companion.getEmpty()) {
                            cached = (Function0) () -> cancelDialog(captured);
                            composer.updateRememberedValue(cached);
                        }
                        Function0 cancelAction = (Function0) cached;
                        composer.endReplaceableGroup();
                        // DialogBaseContent gets the remembered callback, which calls
                        // runCancelAction and so reaches the once-only dismiss installed after the
                        // push.
                        DialogBaseContentKt.DialogBaseContent(dialogBase, cancelAction, composer, 0);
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

        // A null frame means the stack refused the push, as DialogStackImpl does for an id already
        // present; the dialog's cancel action is then left as it was.
        if (frame == null) {
            return;
        }
        final AtomicBoolean dismissed = new AtomicBoolean(false);
        // Installed only after the push succeeds, because the action needs the frame it removes.
        dialog.setCancelAction(() -> dismissOnce(dismissed, dialogStack, frame, dialog));
    }

    private static final boolean isDialogCancelable(DialogBase dialogBase) {
        return dialogBase.isCancelable();
    }

    private static final Unit dismissDialog(DialogBase dialogBase) {
        dialogBase.runCancelAction();
        return Unit.INSTANCE;
    }

    /**
     * Removes the frame before running the dialog's dismiss action, and only on the first call;
     * later calls return at once.
     */
    private static final Unit dismissOnce(AtomicBoolean dismissed, DialogStack dialogStack, DialogFrame frame, DialogBase dialogBase) {
        if (dismissed.compareAndSet(false, true)) {
            dialogStack.removeFrame(frame);
            Function0 onDismiss = dialogBase.getDismissAction();
            if (onDismiss != null) {
                onDismiss.invoke();
            }
        }
        return Unit.INSTANCE;
    }

    public static final void showAlert(final DialogStack dialogStack, final AlertDialogBuilder alertDialogBuilder) {
        Intrinsics.checkNotNullParameter(dialogStack, "<this>");
        Intrinsics.checkNotNullParameter(alertDialogBuilder, "builder");
        // Binds the builder's original dismiss callback before withOnDismiss replaces it, so
        // dismissAlert calls the original rather than itself.
        final Function0 onDismiss = alertDialogBuilder.getOnDismiss()::invoke;
        final DialogInterface.OnCancelListener cancelListener = alertDialogBuilder.getCancelListener();

        final AtomicBoolean dismissed = new AtomicBoolean(false);
        // Filled with the frame once show returns; dismissAlert reads it at call time because the
        // lambda is created before the frame exists.
        final Ref.ObjectRef frameRef = new Ref.ObjectRef();

        Function0 dismissAlert = () -> dismissAlertOnce(dismissed, onDismiss, frameRef, dialogStack);

        alertDialogBuilder.withOnDismiss(dismissAlert);

        // Mask 7 is 1+2+4, so the alert frame has no id, args or source; it takes no part in the
        // duplicate-id check or in saveFrames.
        frameRef.element = DialogStack.DialogStackDefaults.show(dialogStack,
                null,
                null,
                null,
                () -> isAlertCancelable(alertDialogBuilder),
                () -> cancelAlert(cancelListener, alertDialogBuilder, dismissAlert),
                ComposableLambdaKt.composableLambdaInstance(127024853, true, new Function2() {
                    public final void render(Composer composer, int i) {
                        if ((i & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(127024853, i, -1, "com.example.pos.dlg.dialog.harness.showAlert.<anonymous> (DialogStackAdapters.kt:101)");
                        }
                        alertDialogBuilder.composeContent(composer, 0);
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
                7, null);
    }

    /**
     * Runs the original dismiss callback first and then removes the frame, once per alert.
     */
    private static final Unit dismissAlertOnce(AtomicBoolean dismissed, Function0 dismiss, Ref.ObjectRef frameRef, DialogStack dialogStack) {
        if (dismissed.compareAndSet(false, true)) {
            dismiss.invoke();
            DialogFrame f = (DialogFrame) frameRef.element;
            if (f != null) {
                dialogStack.removeFrame(f);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Read on each dismissability check, so the builder's current setting applies.
     */
    private static final boolean isAlertCancelable(AlertDialogBuilder builder) {
        return builder.isCancelable();
    }

    /**
     * A dismiss request passes the builder's dialog to the cancel listener, when there is one, and
     * then goes through the same once-only dismiss.
     */
    private static final Unit cancelAlert(DialogInterface.OnCancelListener cancelListener, AlertDialogBuilder alertDialogBuilder, Function0 dismiss) {
        if (cancelListener != null) {
            cancelListener.onCancel(alertDialogBuilder.getDialog());
        }
        dismiss.invoke();
        return Unit.INSTANCE;
    }

    public static final void showCompose(final DialogStack dialogStack, int dialogId, Bundle args, final DialogContent dialogContent, final boolean cancelable) {
        Intrinsics.checkNotNullParameter(dialogStack, "<this>");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(dialogContent, "content");

        final AtomicBoolean dismissed = new AtomicBoolean(false);
        final Ref.ObjectRef frameRef = new Ref.ObjectRef();

        Function0 dismiss = () -> dismissComposeOnce(dismissed, frameRef, dialogStack);

        // Mask 4 drops only source, so this frame keeps its id and args. A second showCompose with
        // the same id is refused by DialogStackImpl, and saveFrames stores the args.
        frameRef.element = DialogStack.DialogStackDefaults.show(dialogStack,
                Integer.valueOf(dialogId),
                args,
                null,
                () -> cancelableFlag(cancelable),
                dismiss,
                ComposableLambdaKt.composableLambdaInstance(-737976042, true, new Function2() {
                    public final void render(Composer composer, int i2) {
                        if ((i2 & 3) == 2 && composer.getSkipping()) {
                            composer.skipToGroupEnd();
                            return;
                        }
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-737976042, i2, -1, "com.example.pos.dlg.dialog.harness.showCompose.<anonymous> (DialogStackAdapters.kt:134)");
                        }
                        // The content receives the same dismiss function as the frame, so it can
                        // close itself through the once-only path.
                        dialogContent.render(dismiss, composer, 0);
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
                4, null);
    }

    /**
     * Returns the value captured when showCompose was called, so it cannot change while the frame
     * is shown.
     */
    private static final boolean cancelableFlag(boolean cancelable) {
        return cancelable;
    }

    private static final Unit dismissComposeOnce(AtomicBoolean dismissed, Ref.ObjectRef frameRef, DialogStack dialogStack) {
        if (dismissed.compareAndSet(false, true)) {
            DialogFrame f = (DialogFrame) frameRef.element;
            if (f != null) {
                dialogStack.removeFrame(f);
            }
        }
        return Unit.INSTANCE;
    }
}
