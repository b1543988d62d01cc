package payment.terminal;

/**
 * Receives the end of a provider transaction: pan on success, a reason on error.
 */
public interface StatusListener {
    void onSuccess(String pan);
    void onError(String reason);
}
