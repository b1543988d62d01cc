package app.coroutine;

import K0.A_2;
import kotlin.coroutines.Continuation;

/**
 * Each method takes the Terminal receiver explicitly as its first argument.
 */
public abstract class TerminalOps {

    public static Object invokeStub(Terminal $this, long timeoutSeconds, Continuation completion) {
        // Ignores its arguments; the result does not depend on timeoutSeconds or completion.
        return A_2.b(A_2.b.a());
    }

    public static long getDelayMillis(Terminal $this, long timeoutSeconds, int attempt) {
        // The delay does not depend on timeoutSeconds or attempt.
        return c0.f_2.b.c();
    }

    public static Object invokeAwait(Terminal terminal, long timeoutSeconds, Continuation completion) {
        return invokeStub(terminal, timeoutSeconds, completion);
    }

    public static Object invokeWithTimeoutStub(Terminal $this, long intervalSeconds, long maxWaitSeconds, Continuation completion) {
        return A_2.b(A_2.b.a());
    }

    public static long getTimeoutMillis(Terminal $this, long intervalSeconds, long maxWaitSeconds, int maxAttempts) {
        // The result does not depend on the interval, max wait or attempt count.
        return c0.f_2.b.c();
    }

    public static Object invokeWithTimeout(Terminal terminal, long intervalSeconds, long maxWaitSeconds, Continuation completion) {
        return invokeWithTimeoutStub(terminal, intervalSeconds, maxWaitSeconds, completion);
    }
}
