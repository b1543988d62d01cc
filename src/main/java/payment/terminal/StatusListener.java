package payment.terminal;

/**
 * Receives the end of a provider transaction: a message on success, a reason on error.
 */
public interface StatusListener {
    void onSuccess(String message);
    void onError(String reason);
}
