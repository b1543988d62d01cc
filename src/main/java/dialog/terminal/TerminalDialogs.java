package dialog.terminal;

import payment.terminal.Terminal;
import payment.terminal.TerminalError;

import android.content.Context;

import com.mellelor.pos.lib.LibApp;

import dialog.harness.DialogUtils;

public abstract class TerminalDialogs {
    public static final void showConfirm(Context ctx, X6.a_2 onConfirm) {
        Y6.s_2.f(ctx, "ctx");
        Y6.s_2.f(onConfirm, "onConfirm");
        // In every DialogUtils.showMessageFull call here the second argument is the message and
        // the third is the title. Resource 2131952260 labels the second button, which has no
        // callback in this dialog.
        DialogUtils.showMessageFull(ctx, stringRes(2131953206), stringRes(2131953208), true, null, stringRes(2131953207), onConfirm, stringRes(2131952260), null, null, null);
    }

    public static final void showRetry(Context ctx, String title, String message, X6.a_2 onRetry) {
        Y6.s_2.f(ctx, "ctx");
        Y6.s_2.f(title, "title");
        Y6.s_2.f(message, "message");
        Y6.s_2.f(onRetry, "onRetry");
        DialogUtils.showMessageFull(ctx, message, title, true, null, stringRes(2131953215), onRetry, stringRes(2131952260), null, null, null);
    }

    public static final void showMessage(Context ctx, String title, String message) {
        Y6.s_2.f(ctx, "ctx");
        Y6.s_2.f(title, "title");
        Y6.s_2.f(message, "message");
        DialogUtils.showTitleAndMessage(ctx, title, message);
    }

    public static final void showCheckStatus(Context ctx, String title, String message, X6.a_2 onCheckStatus, X6.a_2 onTreatUnpaid) {
        Y6.s_2.f(ctx, "ctx");
        Y6.s_2.f(title, "title");
        Y6.s_2.f(message, "message");
        Y6.s_2.f(onCheckStatus, "onCheckStatus");
        Y6.s_2.f(onTreatUnpaid, "onTreatUnpaid");
        // A fixed line is appended after the caller's message. Unlike the other calls, this one
        // passes false as the fourth argument and gives the second button the onTreatUnpaid
        // callback.
        DialogUtils.showMessageFull(ctx, message + "\n" + stringRes(2131953229), title, false, null, stringRes(2131953166), onCheckStatus, stringRes(2131953224), onTreatUnpaid, null, null);
    }

    /**
     * Resolves through LibApp.p(), not a caller's Context, so it can be used where no Context is
     * passed in.
     */
    private static final String stringRes(int resId) {
        String string = LibApp.p().getString(resId);
        Y6.s_2.e(string, "getString(...)");
        return string;
    }

    public static final String terminalErrorMessage(Context ctx, Terminal terminal, TerminalError error) {
        String string;
        Y6.s_2.f(ctx, "ctx");
        Y6.s_2.f(terminal, "terminal");
        Y6.s_2.f(error, "error");
        // The NETWORK and TERMINAL texts are formatted with the terminal model through ctx; the
        // POS text takes no argument. Any other source throws instead of returning a message.
        switch (error.getSource()) {
            case POS:
                string = stringRes(2131953185);
                break;
            case NETWORK:
                string = ctx.getString(2131953184, terminal.getModel());
                Y6.s_2.e(string, "getString(...)");
                break;
            case TERMINAL:
                string = ctx.getString(2131953186, terminal.getModel());
                Y6.s_2.e(string, "getString(...)");
                break;
            default:
                throw new K6.r_2();
        }
        return string;
    }
}
