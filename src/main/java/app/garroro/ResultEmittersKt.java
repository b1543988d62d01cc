package app.garroro;

import payment.terminal.ResultCallback;
import payment.terminal.TerminalError;
import payment.terminal.TransactionOutcome;

public abstract class ResultEmittersKt {
    public static void emitError(ResultCallback callback, TerminalError error) {
        callback.onResult(new TransactionOutcome.Failure(error));
    }
    public static void emitProgress(ResultCallback callback, String message) {
        // A plain message is reported as Progress, not Failure, without a countdown.
        callback.onResult(new TransactionOutcome.Progress(message, null, 2, null));
    }
}
