/*
 * Wraps a suspend block as a coroutine that is created up front but only runs once startCoroutine
 * is called. The constructor builds an unintercepted continuation with this object as both
 * receiver and completion. startCoroutine then intercepts that continuation and resumes it with
 * Unit through the dispatch policy. On failure it completes this coroutine with the failure before
 * rethrowing it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineRunner extends CoroutineBase {

    private final Continuation<Unit> continuation;

    public CoroutineRunner(CoroutineContext parentContext, SuspendBlock block) {
        super(parentContext, false);
        this.continuation = IntrinsicsKt.createCoroutineUnintercepted(block, this, this);
    }

    @Override
    public final void startCoroutine() {
        try {
            Continuation<Unit> frame = this.continuation;
            try {
                Continuation intercepted = IntrinsicsKt.intercepted(frame);
                DispatchPolicy.resumeCancellable(Unit.INSTANCE, intercepted);
                return;
            } catch (Throwable throwable) {
                Throwable cause = throwable;
                // A CoroutineException is unwrapped, so both the recorded failure and the rethrown
                // one are its cause rather than the wrapper.
                if (cause instanceof CoroutineException) {
                    cause = ((CoroutineException) cause).getCause();
                }
                resumeWith(ResultHelper.createFailure(cause));
                throw cause;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
