/*
 * Shows the terminal-related alert dialogs through DialogUtils and builds the error text for a
 * failed terminal operation. Button labels and fixed texts come from string resources resolved by
 * stringRes, while callers supply titles, messages and the callbacks wired to the buttons.
 */
package dialog.terminal;

import com.mellelor.pos.R;

import payment.terminal.Terminal;
import payment.terminal.TerminalError;

import android.content.Context;

import com.mellelor.pos.lib.LibApp;

import dialog.harness.DialogUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class TerminalDialogs {
    public static final void showConfirm(Context ctx, Function0 onConfirm) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        // In every DialogUtils.showMessageFull call here the second argument is the message and
        // the third is the title. Resource R.string.close labels the second button, which has no
        // callback in this dialog.
        DialogUtils.showMessageFull(ctx, stringRes(R.string.terminal_operation_message), stringRes(R.string.terminal_operation_title), true, null, stringRes(R.string.terminal_operation_positive), onConfirm, stringRes(R.string.close), null, null, null);
    }

    public static final void showRetry(Context ctx, String title, String message, Function0 onRetry) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onRetry, "onRetry");
        // The retry button calls onRetry; the close button gets no callback.
        DialogUtils.showMessageFull(ctx, message, title, true, null, stringRes(R.string.terminal_retry), onRetry, stringRes(R.string.close), null, null, null);
    }

    public static final void showMessage(Context ctx, String title, String message) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        DialogUtils.showTitleAndMessage(ctx, title, message);
    }

    public static final void showCheckStatus(Context ctx, String title, String message, Function0 onCheckStatus, Function0 onTreatUnpaid) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(onCheckStatus, "onCheckStatus");
        Intrinsics.checkNotNullParameter(onTreatUnpaid, "onTreatUnpaid");
        // Appends the unpaid hint on a new line, so a message of "Timeout" becomes "Timeout", a
        // line break, then the hint text. Both buttons carry callbacks, check first and unpaid
        // second, and no close button is offered.
        DialogUtils.showMessageFull(ctx, message + "\n" + stringRes(R.string.terminal_unpaid_hint), title, false, null, stringRes(R.string.terminal_check), onCheckStatus, stringRes(R.string.terminal_unpaid), onTreatUnpaid, null, null);
    }

    /**
     * Resolves through LibApp.getContext(), not a caller's Context, so it can be used where no Context is
     * passed in.
     */
    private static final String stringRes(int resId) {
        String string = LibApp.getContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Picks the text by error source. POS yields a fixed string with no terminal detail, while
     * NETWORK and TERMINAL format terminal.getModel() into their strings through the given ctx.
     * Any other source value reaches the default branch and throws NoWhenBranchMatchedException.
     */
    public static final String terminalErrorMessage(Context ctx, Terminal terminal, TerminalError error) {
        String string;
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(error, "error");
        switch (error.getSource()) {
            case POS:
                // Uses stringRes, so the POS text resolves through LibApp's context and ignores
                // ctx.
                string = stringRes(R.string.terminal_error_pos);
                break;
            case NETWORK:
                string = ctx.getString(R.string.terminal_error_network, terminal.getModel());
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                break;
            case TERMINAL:
                string = ctx.getString(R.string.terminal_error_terminal, terminal.getModel());
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return string;
    }
}
