package sberpay;

/**
 * Receives the steps of a SberPay connection, each tagged with its session id.
 */
public interface SberPayCallback {
    void onSuccess(String sessionId, String message);

    void onFailure(String sessionId, String errorMsg);

    void onStatus(String sessionId, String statusMsg);
}
