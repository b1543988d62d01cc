/*
 * Runs a suspending two-argument block (receiver plus continuation) directly on the calling thread
 * instead of dispatching it, then routes its outcome. startUndispatched delivers the outcome to a
 * completion continuation. The two runInCoroutine variants hand it to a ScopeCoroutine and return
 * the value, rethrow the failure, or return the suspension marker so the caller suspends too. All
 * three treat COROUTINE_SUSPENDED as meaning the result comes later.
 */
package coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.TimeoutCancellationException;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

public abstract class CoroutineRunnersKt {
    public static final void startUndispatched(Function2 block, Object receiver, Continuation completion) {
        Object result;
        // The debug probe may wrap completion; the wrapped continuation is both passed to the
        // block and resumed, so probes see the coroutine's whole lifecycle.
        Continuation actualCompletion = DebugProbesKt.probeCoroutineCreated(completion);
        try {
            CoroutineContext context = completion.getContext();
            // Installs the context's thread-local elements for the block's synchronous part; the
            // finally block restores the old values even if the block throws.
            Object oldValue = ThreadContextKt.updateThreadContext(context, null);
            try {
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, actualCompletion);
            } finally {
                ThreadContextKt.restoreThreadContext(context, oldValue);
            }
        } catch (Throwable e) {
            actualCompletion.resumeWith(ResultKt.createFailure(e));
            return;
        }
        // On suspension the block resumes actualCompletion itself later, so resuming here as well
        // would complete it twice.
        if (result != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            actualCompletion.resumeWith(result);
        }
    }

    public static final Object runInCoroutine(ScopeCoroutine coroutine, Object receiver, Function2 block) {
        Object result;
        try {
            // A synchronous throw is wrapped as a failed state so it goes through the same
            // completion path as a returned value.
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, coroutine);
        } catch (Throwable th) {
            result = new CompletedExceptionally(th, false);
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
        // The scope still has to wait for child jobs, so the caller suspends and the coroutine's
        // completion delivers the final value later.
        if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        if (state instanceof CompletedExceptionally) {
            // Writing throw lets the compiler treat this path as ending; sneakyThrow itself never
            // returns.
            throw sneakyThrow(((CompletedExceptionally) state).cause);
        }
        // unboxState strips the job's internal state wrapping and gives the plain result value.
        return JobSupportKt.unboxState(state);
    }

    public static final Object runInCoroutineChecked(ScopeCoroutine coroutine, Object receiver, Function2 block) {
        Object result;
        try {
            result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(receiver, coroutine);
        } catch (Throwable th) {
            result = new CompletedExceptionally(th, false);
        }
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
        if (state == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        if (!(state instanceof CompletedExceptionally)) {
            return JobSupportKt.unboxState(state);
        }
        Throwable cause = ((CompletedExceptionally) state).cause;
        // Only this coroutine's own timeout is swallowed; the block's own failure is still thrown.
        if ((cause instanceof TimeoutCancellationException) && ((TimeoutCancellationException) cause).coroutine == coroutine) {
            // A timeout raised for this coroutine still yields whatever the block produced: if the
            // block returns 42 while cancelled by its own timeout, the call returns 42 rather than
            // throwing.
            if (result instanceof CompletedExceptionally) {
                throw sneakyThrow(((CompletedExceptionally) result).cause);
            }
            return result;
        }
        throw sneakyThrow(cause);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
