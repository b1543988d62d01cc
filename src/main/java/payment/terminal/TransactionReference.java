package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
/**
 * Identifies a transaction on a terminal and its payment method. method may be null, and the loggers send it as an
 * empty string. transactionId is logged under "rrn".
 */
public final class TransactionReference {
    private final String method;
    private final String terminalId;
    private final String transactionId;

    public TransactionReference(String terminalId, String method, String transactionId) {
        Intrinsics.checkNotNullParameter(terminalId, "terminalId");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        this.method = method;
        this.terminalId = terminalId;
        this.transactionId = transactionId;
    }

    public final String getMethod() {
        return this.method;
    }

    public final String getTerminalId() {
        return this.terminalId;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }
}
