package payment.terminal;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
/**
 * Result of a terminal operation. Success carries a PaymentResult, Declined a message and an
 * optional code, and Failure a TerminalError.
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

    public static final class Declined extends TransactionOutcome {
        private final String message;
        /**
         * Null when the decline came without a code.
         */
        private final Integer code;

        public Declined(String message, Integer code) {
            super(null);
            Intrinsics.checkNotNullParameter(message, "message");
            this.message = message;
            this.code = code;
        }

        public final String getMessage() {
            return this.message;
        }

        public final Integer getCode() {
            return this.code;
        }

        // Default-argument constructor: bit 2 of the mask leaves the code null.
        public Declined(String message, Integer code, int mask, DefaultConstructorMarker marker) {
            // Example: a mask of 2 gives a null code even when one is passed. Other mask bits
            // leave the code as given.
            this(message, (mask & 2) != 0 ? null : code);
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
