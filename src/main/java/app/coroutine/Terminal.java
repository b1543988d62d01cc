package app.coroutine;

/**
 * All durations passed in are in seconds.
 */
public interface Terminal {
    Object awaitResponse(long intervalSeconds, long maxWaitSeconds, O6.e_2 completion);

    Object awaitStatus(long timeoutSeconds, O6.e_2 completion);

    /**
     * Both compute methods return a long.
     */
    long computeBackoff(long maxWaitSeconds, int maxAttempts);

    long computeRetryDelay(long intervalSeconds, long maxWaitSeconds, int maxAttempts);
}
