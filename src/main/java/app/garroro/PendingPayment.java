/*
 * Immutable record of an unfinished payment or refund: terminal process id, amount, refund flag
 * and document UUID. GarroroPrefs builds it from stored JSON and returns null instead when nothing
 * is stored.
 */
package app.garroro;

/**
 * Незавершённый платёж Garroro, хранимый в настройках.
 */
public final class PendingPayment {
    private final String processId;
    private final double amount;
    private final boolean refund;
    private final String docUuid;

    public PendingPayment(String processId, double amount, boolean refund,
                          String docUuid) {
        this.processId = processId; this.amount = amount;
        this.refund = refund; this.docUuid = docUuid;
    }

    public double getAmount() { return amount; }
    public String getDocUuid() { return docUuid; }
    public String getProcessId() { return processId; }
    public boolean isRefund() { return refund; }
}
