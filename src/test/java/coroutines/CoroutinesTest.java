/*
 * Tests the coroutine-starting helpers in CoroutineRunnersKt and CoroutineStartersKt from Java.
 * Plain lambdas serve as suspend blocks: a Function2 of the block's argument and its continuation
 * that returns a value without suspending. Each test starts a block, then checks what a recording
 * Completion was resumed with, or what the start call threw. Failures are read by passing the
 * stored result to ResultKt.throwOnFailure, which rethrows the exception held in a failed Kotlin
 * Result and returns normally for a plain value.
 */
package coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.ScopeCoroutine;

import org.junit.Test;

public class CoroutinesTest {
    /** A completion that keeps what it is resumed with. */
    static final class Completion implements Continuation<Object> {
        /**
         * Returned as the coroutine's context; a CoroutineDispatcher passed here acts as the whole
         * context, because a dispatcher is itself a context element.
         */
        final CoroutineContext context;
        /**
         * The raw object handed to resumeWith: the value itself on success, or a failure wrapper
         * that throwOnFailure rethrows.
         */
        Object result;
        /**
         * Counts resumeWith calls, so a test can prove that a completion was never resumed.
         */
        int resumed;

        Completion(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
            resumed++;
        }
    }

    /**
     * The block throws at once instead of returning, so the failure comes from the block's own
     * invocation; both arguments are ignored.
     */
    private static Function2<Object, Continuation<Object>, Object> failing() {
        return (r, continuation) -> {
            throw new IllegalStateException("block failed");
        };
    }

    @Test
    public void startUndispatchedRunsTheBlockAtOnceAndHandsOnItsResultOrFailure() {
        // A one-element array lets the lambda record its thread, since captured locals must be
        // effectively final.
        Thread[] ranOn = new Thread[1];
        Completion done = new Completion(EmptyCoroutineContext.INSTANCE);
        // The block returns its value directly, so it finishes inside this call and done receives
        // "order" + " done".
        CoroutineRunnersKt.startUndispatched((r, continuation) -> {
            ranOn[0] = Thread.currentThread();
            return r + " done";
        }, "order", done);
        // The same thread shows the block ran without being dispatched elsewhere.
        assertSame(Thread.currentThread(), ranOn[0]);
        assertEquals("order done", done.result);

        Completion failed = new Completion(EmptyCoroutineContext.INSTANCE);
        CoroutineRunnersKt.startUndispatched(failing(), "order", failed);
        // The block's exception arrives as a failed result on the completion, not as a throw from
        // startUndispatched.
        assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(failed.result));
    }

    @Test
    public void runInCoroutineReturnsTheValueOrThrowsTheFailure() {
        Completion outer = new Completion(EmptyCoroutineContext.INSTANCE);
        // The ScopeCoroutine wraps outer; runInCoroutine hands back the block's value itself: 21 *
        // 2 = 42.
        Object value = CoroutineRunnersKt.runInCoroutine(new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, outer),
                21, (r, continuation) -> (Integer) r * 2);
        assertEquals(42, value);
        // A failing block makes runInCoroutine throw to its caller.
        assertThrows(IllegalStateException.class, () -> CoroutineRunnersKt.runInCoroutine(
                new ScopeCoroutine<>(EmptyCoroutineContext.INSTANCE, outer), 21, failing()));
        // Neither run resumed outer: the value was returned and the failure thrown, not passed on
        // to the outer continuation.
        assertEquals(0, outer.resumed);
    }

    @Test
    public void startersRunTheBlockToCompletion() {
        Completion first = new Completion(EmptyCoroutineContext.INSTANCE);
        // The continuation is created without interception around the block with argument "run",
        // and completes into first.
        CoroutineStartersKt.startCoroutine(
                IntrinsicsKt.createCoroutineUnintercepted((r, c) -> "first " + r, "run", first), first);
        assertEquals("first run", first.result);

        Completion second = new Completion(EmptyCoroutineContext.INSTANCE);
        // With an empty context there is no dispatcher, so second holds "second run" by the time
        // the call returns, as the next assertion checks.
        CoroutineStartersKt.startCoroutineCancellable((r, c) -> "second " + r, "run", second, null);
        assertEquals("second run", second.result);
    }

    @Test
    public void aDispatcherFailureReachesTheCompletionAndTheCaller() {
        // A dispatcher whose dispatch always throws, so starting through it cannot hand the work
        // to any thread.
        CoroutineDispatcher broken = new CoroutineDispatcher() {
            @Override
            public void dispatch(CoroutineContext context, Runnable block) {
                throw new IllegalStateException("no thread");
            }
        };
        // The dispatcher is the completion's whole context, so startCoroutineCancellable must go
        // through its dispatch.
        Completion done = new Completion(broken);
        // The dispatch failure is thrown to the caller of startCoroutineCancellable.
        assertThrows(IllegalStateException.class,
                () -> CoroutineStartersKt.startCoroutineCancellable((r, c) -> "never", "run", done, null));
        // The same kind of failure is also delivered to the completion as a failed result.
        assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(done.result));
    }
}
