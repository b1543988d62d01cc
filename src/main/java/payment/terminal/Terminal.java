/*
 * Contract for a payment terminal: plain payments, payments with metadata and payments tied to a
 * reference, plus reset and status checks by document UUID. Outcomes are delivered to a
 * ResultCallback.
 */
package payment.terminal;

import org.json.JSONObject;

public interface Terminal {
    String getId();
    String getModel();

    void pay(double amount, String docUuid, ResultCallback callback);
    void payWithMetadata(double amount, JSONObject meta, String docUuid, ResultCallback callback);
    void payWithReference(double amount, TransactionReference ref, boolean includeImmediate, String docUuid, ResultCallback callback);
    void reset();

    void checkStatus(String docUuid, ResultCallback callback);
    boolean isConnected();
}
