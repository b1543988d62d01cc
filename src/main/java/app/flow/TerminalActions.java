/*
 * Static entry points that build a DocumentOperation for a context, terminal and document UUID,
 * then start a payment, refund, deletion or error display. Payment and refund pass
 * startPaymentFlow a submit function that calls the matching terminal method, with progress text
 * taken from string resources. Deletion first waits for a confirm dialog.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import payment.terminal.ResultCallback;
import payment.terminal.Terminal;
import payment.terminal.TerminalError;
import payment.terminal.TransactionReference;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;
import com.mellelor.pos.lib.LibApp;

import dialog.terminal.TerminalDialogs;

import org.json.JSONObject;

public abstract class TerminalActions {

    /**
     * A DocumentOperation is created only after the user confirms; if the user declines, nothing
     * starts.
     */
    public static final void deleteDocument(BaseActivity ctx, Terminal terminal, String docUuid, double amount, JSONObject meta, DeleteCallback onDeleted) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(onDeleted, "onDeleted");
        TerminalDialogs.showConfirm(ctx, () -> {
            new DocumentOperation(ctx, terminal, docUuid).deleteDocument(amount, meta, onDeleted);
            return Unit.INSTANCE;
        });
    }

    /**
     * Public wrapper over resolveString, used by DocumentOperation for its progress and error
     * texts.
     */
    public static final String getString(int resId) {
        return resolveString(resId);
    }

    private static final String resolveString(int resId) {
        // Resolves against the context returned by LibApp.getContext, not against the passed
        // activity.
        String string = LibApp.getContext().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Bit 32 of mask marks onError as defaulted and replaces it with null. For example,
     * startPayment passes mask 32, so its errors always fall back to showError. Other bits and the
     * last argument are ignored.
     */
    public static void startPayment$default(BaseActivity ctx, Terminal payment, String docUuid, double amount, PaymentCallback onSuccess, ErrorCallback onError, int mask, Object unused) {
        if ((mask & 32) != 0) {
            onError = null;
        }
        startPaymentInternal(ctx, payment, docUuid, amount, onSuccess, onError);
    }

    /**
     * Each call builds a fresh DocumentOperation whose onResult is unset. A status check started
     * from its retry dialog therefore prints any receipt but reports to no callback.
     */
    public static final void showDocumentError(BaseActivity ctx, Terminal terminal, String docUuid, TerminalError error, String extraMessage) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        Intrinsics.checkNotNullParameter(error, "error");
        new DocumentOperation(ctx, terminal, docUuid).showError(error, extraMessage);
    }

    /**
     * Takes no error callback and always goes through startPayment$default with mask 32.
     */
    public static final void startPayment(BaseActivity ctx, Terminal terminal, String docUuid, double amount, PaymentCallback onSuccess) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        startPayment$default(ctx, terminal, docUuid, amount, onSuccess, null, 32, null);
    }

    public static final void startPaymentInternal(BaseActivity ctx, Terminal terminal, String docUuid, double amount, PaymentCallback onSuccess, ErrorCallback onError) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        new DocumentOperation(ctx, terminal, docUuid).startPaymentFlow(resolveString(R.string.message_waiting_for_payment), "payment", amount, onSuccess, onError, listener -> {
            terminal.pay(amount, docUuid, (ResultCallback) listener);
            return Unit.INSTANCE;
        });
    }

    /**
     * Refunds against an existing TransactionReference. printReceipt goes to the terminal, while
     * DocumentOperation still prints any receipt text returned in the result.
     */
    public static final void startRefund(BaseActivity ctx, Terminal terminal, String docUuid, double amount, TransactionReference ref, boolean printReceipt, PaymentCallback onSuccess, ErrorCallback onError) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        Intrinsics.checkNotNullParameter(ref, "ref");
        Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
        new DocumentOperation(ctx, terminal, docUuid).startPaymentFlow(resolveString(R.string.message_refunding), "refund", amount, onSuccess, onError, listener -> {
            terminal.payWithReference(amount, ref, printReceipt, docUuid, (ResultCallback) listener);
            return Unit.INSTANCE;
        });
    }
}
