package payment.terminal;

/**
 * Receives the outcome of a Terminal operation: Success, Declined or Failure.
 */
public interface ResultCallback {
    void onResult(TransactionOutcome outcome);
}
