package dialog.harness;

import K6.F_2;

import L.m_2;

import T.c_2;

import X6.a_2;
import X6.p_2;

import Y6.I_2;
import Y6.s_2;

import android.content.DialogInterface;
import android.os.Bundle;

import handler.DialogHandler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DialogStackAdaptersKt {

    /**
     * The order matters. saveState runs before pushFrame, so the bundle pushed as the frame's args
     * already holds the id, title and message that saveFrames stores.
     */
    public static final void showDialog(final DialogStack dialogStack, int i, Bundle args, final DialogBase dialog, DialogHandler handler) {
        s_2.f(dialogStack, "<this>");
        s_2.f(args, "args");
        s_2.f(dialog, "dlgBase");
        if (handler != null) {
            dialog.setDialogHandler(handler);
        }
        dialog.setDialogId(i);
        dialog.setArguments(args);
        // args is the same bundle just set as the dialog's arguments, so saveState writes into
        // both.
        dialog.saveState(args);

        // A dismiss request runs the dialog's cancel action. Once the frame exists, that action is
        // the dismissOnce closure installed below.
        final DialogFrame frame = dialogStack.pushFrame(
                Integer.valueOf(i),
                args,
                dialog,
                () -> isDialogCancelable(dialog),
                () -> dismissDialog(dialog),
                c_2.c(732021532, true, new p_2() {
                    private static final F_2 cancelDialog(DialogBase dialogBase) {
                        dialogBase.runCancelAction();
                        return F_2.a;
                    }

                    public final void render(m_2 composer, int i2) {
                        if ((i2 & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (L.p_2.G()) {
                            L.p_2.S(732021532, i2, -1, "com.example.pos.dlg.dialog.harness.show.<anonymous> (DialogStackAdapters.kt:40)");
                        }
                        final DialogBase dialogBase = dialog;
                        composer.e(1461494396);
                        boolean changed = composer.k(dialog);
                        final DialogBase captured = dialog;
                        Object cached = composer.f();
                        // Remember the cancel callback until the dialog instance changes
                        if (changed || cached == m_2.a.a()) {
                            cached = (a_2) () -> cancelDialog(captured);
                            composer.I(cached);
                        }
                        a_2 cancelAction = (a_2) cached;
                        composer.N();
                        DialogBaseContentKt.DialogBaseContent(dialogBase, cancelAction, composer, 0);
                        if (L.p_2.G()) {
                            L.p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }));

        // Null means this id is already on the stack. The dialog is not shown and its cancel
        // action is left as it was.
        if (frame == null) {
            return;
        }
        final AtomicBoolean ab = new AtomicBoolean(false);
        // Installed only after the push because it needs the frame. The shared flag lets removal
        // and the dismiss action run at most once, however many times cancel fires.
        dialog.setCancelAction(() -> dismissOnce(ab, dialogStack, frame, dialog));
    }

    private static final boolean isDialogCancelable(DialogBase dialogBase) {
        return dialogBase.isCancelable();
    }

    private static final F_2 dismissDialog(DialogBase dialogBase) {
        dialogBase.runCancelAction();
        return F_2.a;
    }

    /**
     * Order: the frame is removed first, then the dialog's own dismiss action runs.
     */
    private static final F_2 dismissOnce(AtomicBoolean ab, DialogStack dialogStack, DialogFrame frame, DialogBase dialogBase) {
        if (ab.compareAndSet(false, true)) {
            dialogStack.removeFrame(frame);
            a_2 onDismiss = dialogBase.getDismissAction();
            if (onDismiss != null) {
                onDismiss.c();
            }
        }
        return F_2.a;
    }

    /**
     * Mask 7 defaults id, args and source. With no id, alerts are never deduplicated or saved.
     */
    public static final void showAlert(final DialogStack dialogStack, final AlertDialogBuilder alertDialogBuilder) {
        s_2.f(dialogStack, "<this>");
        s_2.f(alertDialogBuilder, "builder");
        final a_2 onDismiss = alertDialogBuilder.getOnDismiss()::invoke;
        final DialogInterface.OnCancelListener cancelListener = alertDialogBuilder.getCancelListener();

        final AtomicBoolean ab = new AtomicBoolean(false);
        final I_2 frameRef = new I_2();

        a_2 dismissAlert = () -> dismissAlertOnce(ab, onDismiss, frameRef, dialogStack);

        // Replaces the builder's dismiss handler with dismissAlert. The original handler, captured
        // above, still runs from inside it.
        alertDialogBuilder.withOnDismiss(dismissAlert);

        // dismissAlert exists before the frame does, so it reaches the frame through frameRef,
        // which is filled here.
        frameRef.a = DialogStack.DialogStackDefaults.show(dialogStack,
                null,
                null,
                null,
                () -> isAlertCancelable(alertDialogBuilder),
                () -> cancelAlert(cancelListener, alertDialogBuilder, dismissAlert),
                c_2.c(127024853, true, new p_2() {
                    public final void render(m_2 composer, int i) {
                        if ((i & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (L.p_2.G()) {
                            L.p_2.S(127024853, i, -1, "com.example.pos.dlg.dialog.harness.showAlert.<anonymous> (DialogStackAdapters.kt:101)");
                        }
                        alertDialogBuilder.composeContent(composer, 0);
                        if (L.p_2.G()) {
                            L.p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }),
                7, null);
    }

    /**
     * Runs at most once per alert. The builder's original onDismiss runs before the frame is
     * removed.
     */
    private static final F_2 dismissAlertOnce(AtomicBoolean ab, a_2 dismiss, I_2 _frame, DialogStack dialogStack) {
        if (ab.compareAndSet(false, true)) {
            dismiss.c();
            DialogFrame f = (DialogFrame) _frame.a;
            if (f != null) {
                dialogStack.removeFrame(f);
            }
        }
        return F_2.a;
    }

    private static final boolean isAlertCancelable(AlertDialogBuilder builder) {
        return builder.isCancelable();
    }

    /**
     * Back or outside dismissal: the cancel listener sees the builder's dialog first, then the
     * normal dismissal runs.
     */
    private static final F_2 cancelAlert(DialogInterface.OnCancelListener cancelListener, AlertDialogBuilder alertDialogBuilder, a_2 dismiss) {
        if (cancelListener != null) {
            cancelListener.onCancel(alertDialogBuilder.getDialog());
        }
        dismiss.c();
        return F_2.a;
    }

    /**
     * Mask 4 defaults only the source to null. The same dismiss closure serves as onDismissRequest
     * and is handed to the content, so the content can close its own frame.
     */
    public static final void showCompose(final DialogStack dialogStack, int i, Bundle args, final DialogContent dialogContent, final boolean cancelable) {
        s_2.f(dialogStack, "<this>");
        s_2.f(args, "args");
        s_2.f(dialogContent, "content");

        final AtomicBoolean ab = new AtomicBoolean(false);
        final I_2 frameRef = new I_2();

        a_2 dismiss = () -> dismissComposeOnce(ab, frameRef, dialogStack);

        frameRef.a = DialogStack.DialogStackDefaults.show(dialogStack,
                Integer.valueOf(i),
                args,
                null,
                () -> cancelableFlag(cancelable),
                dismiss,
                c_2.c(-737976042, true, new p_2() {
                    public final void render(m_2 composer, int i2) {
                        if ((i2 & 3) == 2 && composer.u()) {
                            composer.B();
                            return;
                        }
                        if (L.p_2.G()) {
                            L.p_2.S(-737976042, i2, -1, "com.example.pos.dlg.dialog.harness.showCompose.<anonymous> (DialogStackAdapters.kt:134)");
                        }
                        dialogContent.render(dismiss, composer, 0);
                        if (L.p_2.G()) {
                            L.p_2.R();
                        }
                    }

                    @Override
                    public Object p(Object obj, Object obj2) {
                        this.render((m_2) obj, ((Number) obj2).intValue());
                        return F_2.a;
                    }
                }),
                4, null);
    }

    private static final boolean cancelableFlag(boolean cancelable) {
        return cancelable;
    }

    /**
     * The shared flag makes every later call a no-op, whether it comes from the stack or from the
     * content.
     */
    private static final F_2 dismissComposeOnce(AtomicBoolean ab, I_2 frameRef, DialogStack dialogStack) {
        if (ab.compareAndSet(false, true)) {
            DialogFrame f = (DialogFrame) frameRef.a;
            if (f != null) {
                dialogStack.removeFrame(f);
            }
        }
        return F_2.a;
    }
}
