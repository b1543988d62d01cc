package payment.terminal;

import kotlin.jvm.internal.Intrinsics;
/**
 * Identifies a transaction on a terminal. receiptNumber may be null, and the loggers send it as an
 * empty string. transactionId is logged under "rrn".
 */
public final class TransactionReference {
    private final String receiptNumber;
    private final String terminalId;
    private final String transactionId;

    public TransactionReference(String terminalId, String receiptNumber, String transactionId) {
        Intrinsics.checkNotNullParameter(terminalId, "terminalId");
        Intrinsics.checkNotNullParameter(transactionId, "transactionId");
        this.receiptNumber = receiptNumber;
        this.terminalId = terminalId;
        this.transactionId = transactionId;
    }

    public final String getReceiptNumber() {
        return this.receiptNumber;
    }

    public final String getTerminalId() {
        return this.terminalId;
    }

    public final String getTransactionId() {
        return this.transactionId;
    }
}
