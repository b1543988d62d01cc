package app.garroro;

import payment.terminal.ResultCallback;
import payment.terminal.TerminalError;
import payment.terminal.TransactionOutcome;

public abstract class ResultEmittersKt {
    public static void emitError(ResultCallback callback, TerminalError error) {
        callback.onResult(new TransactionOutcome.Failure(error));
    }
    public static void emitMessage(ResultCallback callback, String message) {
        // A plain message is reported as Declined, not Failure, so it reads as a refusal rather
        // than an error.
        callback.onResult(new TransactionOutcome.Declined(message, null, 2, null));
    }
}
