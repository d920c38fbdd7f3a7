/*
 * Continuation for awaiting a job. When it is cancelled, it reports the awaited job's own failure
 * ahead of the parent's cancellation cause.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class JobAwaitContinuation extends Continuation2 {
    private final CoroutineJob job;

    public JobAwaitContinuation(Continuation<Object> continuation, CoroutineJob job) {
        super(1, continuation);
        this.job = job;
    }

    @Override
    public final String getDebugName() {
        return "AwaitContinuation";
    }

    @Override
    public final Throwable getContinuationCancellationCause(CoroutineJob parent) {
        Throwable cause;
        Object state = this.job.getState();
        if ((state instanceof CompletedStateHolder) && (cause = ((CompletedStateHolder) state).getRootCause()) != null) {
            return cause;
        }
        if (state instanceof ExceptionalCompletion) {
            return ((ExceptionalCompletion) state).cause;
        }
        return parent.getCancellationCause();
    }
}
