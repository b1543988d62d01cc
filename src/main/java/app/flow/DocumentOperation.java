/*
 * Runs one terminal transaction tied to a document UUID behind a countdown dialog, then routes the
 * outcome to caller callbacks. Each transaction goes through runWithProgress, which shows the
 * dialog, logs the start and hands a status callback to a submit function that calls the terminal.
 * handleStatus then updates or closes the dialog and dispatches to a success or error handler. The
 * onResult field carries the payment callback so that a later status check, started from a retry
 * dialog, can report its result. Resolvable errors lead to that check; other errors lead to a
 * plain message or, for deletion, a repeat.
 */
package app.flow;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.pos.util.ActivityChecks;
import app.pos.util.PrintUtils;

import payment.terminal.PaymentResult;
import payment.terminal.ResultCallback;
import payment.terminal.Terminal;
import payment.terminal.TerminalError;
import payment.terminal.TerminalLogger;
import payment.terminal.TransactionOutcome;

import android.app.Activity;

import com.mellelor.pos.BaseActivity;
import com.mellelor.pos.R;

import dialog.harness.CountdownDialog;

import dialog.terminal.TerminalDialogs;

import org.json.JSONObject;

final class DocumentOperation {
    private final BaseActivity ctx;
    private final String docUuid;
    /**
     * Set by startPaymentFlow, or replaced in handleFailure. resolveDocument reads it once when it
     * starts, so a later change doesn't reach a check already running.
     */
    private PaymentCallback onResult;
    private final Terminal terminal;

    public DocumentOperation(BaseActivity ctx, Terminal terminal, String docUuid) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(terminal, "terminal");
        Intrinsics.checkNotNullParameter(docUuid, "docUuid");
        this.ctx = ctx;
        this.terminal = terminal;
        this.docUuid = docUuid;
    }

    /**
     * Does nothing, with no dialog and no log, when isContextUsable is false. submit receives a
     * ResultCallback and must pass it to the terminal. Every status the terminal reports then goes
     * to handleStatus together with this same dialog.
     */
    private final void runWithProgress(String progressText, String logAction, double amount, Function1 onSuccess, Function1 onError, Function1 submit) {
        if (!isContextUsable()) {
            return;
        }
        CountdownDialog pd = new CountdownDialog(ctx, this.terminal.getModel());
        pd.showWithText(progressText);
        TerminalLogger.logStart(this.terminal, logAction, amount);
        submit.invoke((ResultCallback) status -> handleStatus(pd, this, logAction, onSuccess, onError, status));
    }

    // Progress updates the dialog; a final outcome closes it, is logged and is forwarded.
    private static final void handleStatus(CountdownDialog pd, DocumentOperation operation, String logAction, Function1 onSuccess, Function1 onError, TransactionOutcome status) {
        if (status instanceof TransactionOutcome.Progress) {
            pd.updateStatus((TransactionOutcome.Progress) status);
        } else if (status instanceof TransactionOutcome.Success) {
            pd.dismiss();
            TransactionOutcome.Success success = (TransactionOutcome.Success) status;
            TerminalLogger.logSuccess(operation.terminal, logAction, success.getResult());
            onSuccess.invoke(success.getResult());
        } else {
            // An outcome that is neither Progress, Success nor Failure raises
            // NoWhenBranchMatchedException instead of being ignored.
            if (!(status instanceof TransactionOutcome.Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            pd.dismiss();
            TransactionOutcome.Failure failure = (TransactionOutcome.Failure) status;
            TerminalLogger.logFailure(operation.terminal, logAction, failure.getError());
            onError.invoke(failure.getError());
        }
    }

    /**
     * Stores onSuccess in onResult before starting, so a status check started from a later retry
     * dialog reports to the same callback. A user-cancelled error is ignored. Any other error goes
     * to onError when one is given, and otherwise to showError with no extra text.
     */
    public final void startPaymentFlow(String progressText, String logAction, double amount, PaymentCallback onSuccess, ErrorCallback onError, Function1 submit) {
        this.onResult = onSuccess;
        runWithProgress(progressText, logAction, amount, result -> {
            printStatus((PaymentResult) result);
            onSuccess.onPayment((PaymentResult) result);
            return Unit.INSTANCE;
        }, error -> {
            TerminalError terminalError = (TerminalError) error;
            if (terminalError.isUserCancel()) {
                return Unit.INSTANCE;
            }
            if (onError != null) {
                onError.onError(terminalError);
            } else {
                showError(terminalError, null);
            }
            return Unit.INSTANCE;
        }, submit);
    }

    /**
     * Returns true whenever the terminal is disconnected or the context isn't an Activity. The
     * activity's liveness decides only for a connected terminal with an Activity context.
     */
    private final boolean isContextUsable() {
        if (!this.terminal.isConnected()) {
            return true;
        }
        BaseActivity baseActivity = this.ctx;
        if (!(baseActivity instanceof Activity)) {
            baseActivity = null;
        }
        if (baseActivity == null) {
            return true;
        }
        return ActivityChecks.isAlive(baseActivity);
    }

    /**
     * Prints only when the receipt text is non-null and non-empty, as a one-element list with the
     * flag set to true.
     */
    private final void printStatus(PaymentResult result) {
        if (result.getReceiptText() != null && result.getReceiptText().length() != 0) {
            PrintUtils.print(CollectionsKt.arrayListOf(new String[]{result.getReceiptText()}), Boolean.TRUE);
        }
    }

    /**
     * The detail joins the failed-message string, ". " and the error message. A resolvable error
     * replaces onResult with a callback that ignores the result and calls onDeleted, then offers a
     * status check. Otherwise the retry dialog repeats deleteDocument with the same amount,
     * metadata and callback.
     */
    private final void handleFailure(TerminalError error, double amount, JSONObject meta, DeleteCallback onDeleted) {
        String title = TerminalDialogs.terminalErrorMessage(this.ctx, this.terminal, error);
        String detail = TerminalActions.getString(R.string.message_failed) + ". " + error.getMessage();
        if (error.isResolvable()) {
            this.onResult = result -> onDeleted.onDeleted();
            showRetryDialog(title, detail);
            return;
        }
        TerminalDialogs.showRetry(this.ctx, title, detail, () -> {
            deleteDocument(amount, meta, onDeleted);
            return Unit.INSTANCE;
        });
    }

    /**
     * Captures onResult once, then asks the terminal for the status of docUuid, with 0.0 as the
     * logged amount. A found result is printed and passed to that callback if it is present.
     * Errors other than a user cancel go to showError, which may open another retry dialog.
     */
    private final void resolveDocument() {
        PaymentCallback callback = this.onResult;
        runWithProgress(TerminalActions.getString(R.string.message_resolving_txn), "resolve", 0.0, result -> {
            printStatus((PaymentResult) result);
            if (callback != null) {
                callback.onPayment((PaymentResult) result);
            }
            return Unit.INSTANCE;
        }, error -> {
            if (!((TerminalError) error).isUserCancel()) {
                showError((TerminalError) error, null);
            }
            return Unit.INSTANCE;
        }, listener -> {
            this.terminal.checkStatus(this.docUuid, (ResultCallback) listener);
            return Unit.INSTANCE;
        });
    }

    /**
     * The first action starts a status check, and the second resets the terminal.
     */
    private final void showRetryDialog(String title, String message) {
        TerminalDialogs.showCheckStatus(this.ctx, title, message, () -> {
            resolveDocument();
            return Unit.INSTANCE;
        }, () -> {
            this.terminal.reset();
            return Unit.INSTANCE;
        });
    }

    /**
     * Sends the amount, metadata and document UUID through payWithMetadata. Success prints the
     * receipt and calls onDeleted. Errors other than a user cancel go to handleFailure, which can
     * call this method again.
     */
    public final void deleteDocument(double amount, JSONObject meta, DeleteCallback onDeleted) {
        Intrinsics.checkNotNullParameter(meta, "meta");
        Intrinsics.checkNotNullParameter(onDeleted, "onDeleted");
        runWithProgress(TerminalActions.getString(R.string.message_refunding), "delete", amount, result -> {
            printStatus((PaymentResult) result);
            onDeleted.onDeleted();
            return Unit.INSTANCE;
        }, error -> {
            if (!((TerminalError) error).isUserCancel()) {
                handleFailure((TerminalError) error, amount, meta, onDeleted);
            }
            return Unit.INSTANCE;
        }, listener -> {
            this.terminal.payWithMetadata(amount, meta, this.docUuid, (ResultCallback) listener);
            return Unit.INSTANCE;
        });
    }

    public final void showError(TerminalError error, String extraMessage) {
        Intrinsics.checkNotNullParameter(error, "error");
        // The extra message is appended on a new line, for example "Declined" and "Call bank" give
        // "Declined\nCall bank".
        String message = (extraMessage == null || extraMessage.length() == 0) ? error.getMessage() : error.getMessage() + "\n" + extraMessage;
        String title = TerminalDialogs.terminalErrorMessage(this.ctx, this.terminal, error);
        // Non-resolvable errors get a plain message; resolvable ones get the check-status or reset
        // dialog.
        if (!error.isResolvable()) {
            TerminalDialogs.showMessage(this.ctx, title, message);
        } else {
            showRetryDialog(title, message);
        }
    }
}
