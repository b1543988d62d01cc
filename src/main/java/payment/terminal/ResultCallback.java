package payment.terminal;

/**
 * Receives the outcome of a Terminal operation: Success, Progress or Failure.
 */
public interface ResultCallback {
    void onResult(TransactionOutcome outcome);
}
