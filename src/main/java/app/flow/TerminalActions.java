package app.flow;

import Y6.s_2;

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
     * Nothing runs until the user confirms, and each confirmation creates a new DocumentOperation.
     */
    public static final void deleteDocument(BaseActivity ctx, Terminal terminal, String docUuid, double amount, JSONObject meta, DeleteCallback onDeleted) {
        s_2.f(ctx, "ctx");
        s_2.f(terminal, "terminal");
        s_2.f(docUuid, "docUuid");
        s_2.f(meta, "meta");
        s_2.f(onDeleted, "onDeleted");
        TerminalDialogs.showConfirm(ctx, () -> {
            new DocumentOperation(ctx, terminal, docUuid).deleteDocument(amount, meta, onDeleted);
            return K6.F_2.a;
        });
    }

    public static final String getString2(int resId) {
        return resolveString(resId);
    }

    private static final String resolveString(int resId) {
        String string = LibApp.p().getString(resId);
        s_2.e(string, "getString(...)");
        return string;
    }

    public static void startPayment$default(BaseActivity ctx, Terminal payment, String docUuid, double amount, PaymentCallback onSuccess, ErrorCallback onError, int mask, Object unused) {
        // Bit 32 (1 << 5) marks the sixth parameter, onError, as omitted, which forces it to null.
        if ((mask & 32) != 0) {
            onError = null;
        }
        startPaymentInternal(ctx, payment, docUuid, amount, onSuccess, onError);
    }

    public static final void showDocumentError(BaseActivity ctx, Terminal terminal, String docUuid, TerminalError error, String extraMessage) {
        s_2.f(ctx, "ctx");
        s_2.f(terminal, "terminal");
        s_2.f(docUuid, "docUuid");
        s_2.f(error, "error");
        new DocumentOperation(ctx, terminal, docUuid).showError(error, extraMessage);
    }

    /**
     * Passes mask 32, so there is no error callback and failures are shown through showError.
     */
    public static final void startPayment(BaseActivity ctx, Terminal terminal, String docUuid, double amount, PaymentCallback onSuccess) {
        s_2.f(ctx, "ctx");
        s_2.f(terminal, "terminal");
        s_2.f(docUuid, "docUuid");
        s_2.f(onSuccess, "onSuccess");
        startPayment$default(ctx, terminal, docUuid, amount, onSuccess, null, 32, null);
    }

    /**
     * onError may be null; startPaymentFlow then falls back to showError.
     */
    public static final void startPaymentInternal(BaseActivity ctx, Terminal terminal, String docUuid, double amount, PaymentCallback onSuccess, ErrorCallback onError) {
        s_2.f(ctx, "ctx");
        s_2.f(terminal, "terminal");
        s_2.f(docUuid, "docUuid");
        s_2.f(onSuccess, "onSuccess");
        new DocumentOperation(ctx, terminal, docUuid).startPaymentFlow(resolveString(R.string.message_waiting_for_payment), "payment", amount, onSuccess, onError, listener -> {
            terminal.pay(amount, docUuid, (ResultCallback) listener);
            return K6.F_2.a;
        });
    }

    /**
     * Uses the refunding text and log action "refund", and passes ref and printReceipt through to
     * the terminal.
     */
    public static final void startRefund(BaseActivity ctx, Terminal terminal, String docUuid, double amount, TransactionReference ref, boolean printReceipt, PaymentCallback onSuccess, ErrorCallback onError) {
        s_2.f(ctx, "ctx");
        s_2.f(terminal, "terminal");
        s_2.f(docUuid, "docUuid");
        s_2.f(ref, "ref");
        s_2.f(onSuccess, "onSuccess");
        new DocumentOperation(ctx, terminal, docUuid).startPaymentFlow(resolveString(R.string.message_refunding), "refund", amount, onSuccess, onError, listener -> {
            terminal.payWithReference(amount, ref, printReceipt, docUuid, (ResultCallback) listener);
            return K6.F_2.a;
        });
    }
}
