/*
 * Reads the data object of a terminal status reply into status, sub-status, message, transaction
 * id and optional cheque info, with absent strings becoming empty. The in-progress status set is
 * exposed both as a static field and through Companion. getMethod and getTransactionRef look
 * inside the cheque info for the payment method and a reference value.
 */
package app.garroro;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class TransactionStatus {
    /** Companion (object TransactionStatus.Companion). */
    public static final Companion Companion = new Companion();

    public static final int $stable = 8;

    /**
     * The set contains the empty string, which the constructor produces when status is missing, so
     * such a reply falls in this set.
     */
    private static final Set<String> PENDING_STATUSES = SetsKt.setOf("", "Initialize", "WaitUser");
    public static final Set<String> pendingStatuses = PENDING_STATUSES;

    private final String status;
    private final JSONObject chequeInfo;
    private final String subStatus;
    private final String message;
    private final String transactionId;

    public TransactionStatus(JSONObject data) {
        this.status        = data.optString("status", "");
        this.subStatus     = data.optString("subStatus", "");
        this.message       = data.optString("message", "");
        this.transactionId = data.optString("transactionId", "");
        this.chequeInfo    = data.optJSONObject("chequeInfo");
    }

    public JSONObject getChequeInfo() { return chequeInfo; }
    public String getMessage() { return message; }
    public String getMethod() {
        JSONObject info = chequeInfo;
        // Without cheque info the method is an empty string, never null, so comparisons with
        // "card" are simply false.
        String m = info != null ? info.optString("method", "") : null;
        return m != null ? m : "";
    }
    public String getTransactionRef() {
        // A non-empty transaction id wins. Otherwise card payments use the RRN from the cheque
        // info and every other method uses the order number. For example, with no transactionId
        // and method "card", chequeInfo.rrn is returned; without cheque info the result is empty.
        if (transactionId.length() > 0) return transactionId;
        JSONObject info = chequeInfo;
        if (info == null) return "";
        String ref;
        if (Intrinsics.areEqual(getMethod(), "card")) {
            ref = info.optString("rrn", "");
        } else {
            ref = info.optString("orderNumber", "");
        }
        return ref;
    }
    public String getStatus() { return status; }
    public String getSubStatus() { return subStatus; }

    /** Companion (object TransactionStatus.Companion). */
    public static final class Companion {
        public Set<String> getPendingStatuses() { return TransactionStatus.PENDING_STATUSES; }
        private Companion() {}
    }
}
