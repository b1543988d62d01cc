package app.coroutine;

import kotlin.coroutines.Continuation;

/**
 * All durations passed in are in seconds.
 */
public interface Terminal {
    Object awaitResponse(long intervalSeconds, long maxWaitSeconds, Continuation completion);

    Object awaitStatus(long timeoutSeconds, Continuation completion);

    /**
     * Both compute methods return a long.
     */
    long computeBackoff(long maxWaitSeconds, int maxAttempts);

    long computeRetryDelay(long intervalSeconds, long maxWaitSeconds, int maxAttempts);
}
