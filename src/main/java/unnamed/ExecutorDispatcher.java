/*
 * Runs coroutine work on a wrapped Executor and, when that executor is a ScheduledExecutorService,
 * also uses it for delays and timeouts. All three entry points handle RejectedExecutionException
 * the same way: they cancel the Job found in the coroutine context with a CancellationException
 * that carries the rejection as its cause, then hand the work elsewhere. Delays and timeouts go to
 * DefaultDelayExecutor, and plain dispatch goes to IoDispatcher. Equality, hashing and text all
 * follow the wrapped executor, and close shuts it down only when it is an ExecutorService.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;

public final class ExecutorDispatcher extends CoroutineContextElement implements DelayScheduler {
    private final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
        AsyncInflateTask.configureExecutor(executor);
    }

    @Override
    public final void scheduleResume(long j, Continuation2 continuation2) {
        Executor executor = this.executor;
        // Only a ScheduledExecutorService can run delayed work; for any other Executor the
        // reference stays null and the delay falls through to DefaultDelayExecutor below.
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture scheduleImpl = null;
        if (scheduledExecutorService != null) {
            ResumeRunnable resumeRunnable = new ResumeRunnable(this, continuation2);
            CoroutineContext coroutineContext = continuation2.getContext();
            try {
                scheduleImpl = scheduledExecutorService.schedule(resumeRunnable, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                // A rejected schedule leaves scheduleImpl null, so after the job is cancelled the
                // continuation is still handed to the fallback scheduler.
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobElement job = (JobElement) coroutineContext.get(JobElement.Key);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }
        if (scheduleImpl != null) {
            // Cancelling the continuation cancels the pending future, so a dropped coroutine does
            // not stay queued in the executor.
            continuation2.invokeOnCancellation(new FutureCanceller(scheduleImpl));
        } else {
            DefaultDelayExecutor.INSTANCE.scheduleResume(j, continuation2);
        }
    }

    @Override
    public final CancelHandle scheduleTimeout(long j, Runnable runnable, CoroutineContext coroutineContext) {
        Executor executor = this.executor;
        ScheduledExecutorService scheduledExecutorService = executor instanceof ScheduledExecutorService ? (ScheduledExecutorService) executor : null;
        ScheduledFuture scheduleImpl = null;
        if (scheduledExecutorService != null) {
            try {
                scheduleImpl = scheduledExecutorService.schedule(runnable, j, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellation = new CancellationException("The task was rejected");
                cancellation.initCause(e);
                JobElement job = (JobElement) coroutineContext.get(JobElement.Key);
                if (job != null) {
                    job.cancel(cancellation);
                }
            }
        }
        // A scheduled future is wrapped so the caller can cancel it; without one, the timeout
        // comes from DefaultDelayExecutor.
        return scheduleImpl != null ? new FutureDisposable(scheduleImpl) : DefaultDelayExecutor.INSTANCE.scheduleTimeout(j, runnable, coroutineContext);
    }

    @Override
    public final void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        try {
            this.executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(e);
            JobElement job = (JobElement) coroutineContext.get(JobElement.Key);
            if (job != null) {
                job.cancel(cancellation);
            }
            DispatcherHolder dispatcherHolder = DispatcherHolder.INSTANCE;
            // The job is already cancelled at this point, but the runnable is still dispatched on
            // IoDispatcher, so the task is not simply dropped.
            IoDispatcher.INSTANCE.dispatch(coroutineContext, runnable);
        }
    }

    @Override
    public final void close() {
        Executor executor = this.executor;
        // A plain Executor has no lifecycle, so close does nothing for it.
        ExecutorService executorService = executor instanceof ExecutorService ? (ExecutorService) executor : null;
        if (executorService != null) {
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Two dispatchers are equal only when they wrap the very same executor instance, which
        // matches the identity hash below.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == this.executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }
}
