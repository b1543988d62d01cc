package payment.terminal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
/**
 * Result of a terminal operation. Success carries a PaymentResult, Progress a message and an
 * optional countdown in seconds, and Failure a TerminalError.
 */
public abstract class TransactionOutcome {

    public TransactionOutcome(DefaultConstructorMarker marker) {
        this();
    }

    private TransactionOutcome() {
    }

    public static final class Success extends TransactionOutcome {
        private final PaymentResult result;

        public Success(PaymentResult result) {
            super(null);
            Intrinsics.checkNotNullParameter(result, "result");
            this.result = result;
        }

        public final PaymentResult getResult() {
            return this.result;
        }
    }

    public static final class Progress extends TransactionOutcome {
        private final String message;
        /**
         * Null when the progress message comes without a countdown.
         */
        private final Integer secondsLeft;

        public Progress(String message, Integer secondsLeft) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.secondsLeft = secondsLeft;
        }

        public final String getMessage() {
            return this.message;
        }

        public final Integer getSecondsLeft() {
            return this.secondsLeft;
        }

        // Default-argument constructor: bit 2 of the mask leaves secondsLeft null.
        public Progress(String message, Integer secondsLeft, int mask, DefaultConstructorMarker marker) {
            // Example: a mask of 2 gives a null secondsLeft even when one is passed. Other mask bits
            // leave it as given.
            this(message, (mask & 2) != 0 ? null : secondsLeft);
        }
    }

    public static final class Failure extends TransactionOutcome {
        private final TerminalError error;

        public Failure(TerminalError error) {
            super(null);
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public final TerminalError getError() {
            return this.error;
        }
    }
}
