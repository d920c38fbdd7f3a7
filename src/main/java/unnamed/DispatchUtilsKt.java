/*
 * Resumes a coroutine continuation with a result in one of three ways: hands it to its dispatcher,
 * queues it on the current thread's unconfined event loop, or runs it right away on this thread.
 * resumeCancellableWith picks among these using isDispatchNeeded and the thread-local event loop.
 * dispatch and isDispatchNeeded wrap any dispatcher failure in a CoroutineException and throw it
 * unchecked. UNDEFINED and REUSABLE_CLAIMED are shared marker values used by other code.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public abstract class DispatchUtilsKt {

    /**
     * Marker value that other code can reach only through getUndefined.
     */
    private static final StateValue UNDEFINED = new StateValue("UNDEFINED");

    public static final StateValue REUSABLE_CLAIMED = new StateValue("REUSABLE_CLAIMED");

    public static final StateValue getUndefined() {
        return UNDEFINED;
    }

    public static final void resumeCancellableWith(Object obj, Continuation continuation) {
        boolean hasMore;
        if (continuation instanceof DispatchedContinuation) {
            DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
            // A failed result is wrapped as CompletedExceptionally so the stored state carries the
            // exception; a successful result is stored as is.
            Throwable failure = ResultValues.exceptionOrNull(obj);
            Object object;
            if (failure == null) {
                object = obj;
            } else {
                object = new CompletedExceptionally(failure, false);
            }
            CoroutineDispatcher coroutineDispatcher = dispatchedContinuation.dispatcher;
            CoroutineContext context = dispatchedContinuation.continuation.getContext();
            // When the dispatcher will run it elsewhere, the state and mode are saved on the
            // continuation first, so the dispatched run resumes with this result.
            if (isDispatchNeeded(coroutineDispatcher, context)) {
                dispatchedContinuation._state = object;
                dispatchedContinuation.resumeMode = 1;
                dispatch(coroutineDispatcher, context, dispatchedContinuation);
                return;
            }
            ThreadLocalEventLoop.INSTANCE.getClass();
            EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
            // If an unconfined loop is already running on this thread, the continuation is queued
            // on that loop rather than run inside the current call.
            if (eventLoop.isUnconfinedLoopActive()) {
                dispatchedContinuation._state = object;
                dispatchedContinuation.resumeMode = 1;
                eventLoop.dispatchUnconfined(dispatchedContinuation);
                return;
            }
            // Marks the loop as in use for the inline run; each exit path below drops the count
            // once, including the path where handleFatalException itself throws.
            eventLoop.incrementUseCount(true);
            try {
                Job job = (Job) dispatchedContinuation.continuation.getContext().get(Job.Key);
                // A cancelled job resumes the continuation with its cancellation exception instead
                // of the given result; with no job, or an active job, the result goes through.
                if (job == null || job.isActive()) {
                    Continuation delegate = dispatchedContinuation.continuation;
                    Object countOrElement = dispatchedContinuation.countOrElement;
                    CoroutineContext delegateContext = delegate.getContext();
                    // Installs the delegate's thread context elements for the call; when there are
                    // none, no undispatched completion is looked up.
                    Object threadState = ThreadContextKt.updateThreadContext(delegateContext, countOrElement);
                    CoroutineStackFrameReceiver undispatched = threadState != ThreadContextKt.NO_THREAD_ELEMENTS ? CoroutineContextUtils.updateUndispatchedCompletion(delegate, delegateContext, threadState) : null;
                    try {
                        dispatchedContinuation.continuation.resumeWith(obj);
                    } finally {
                        // With no undispatched completion the context is always restored here;
                        // otherwise that completion's clearThreadContext answer decides whether it
                        // is restored.
                        if (undispatched == null || undispatched.clearThreadContext()) {
                            ThreadContextKt.restoreThreadContext(delegateContext, threadState);
                        }
                    }
                } else {
                    dispatchedContinuation.resumeWith(ResultUtils.createFailure(job.getCancellationException()));
                }
                // Drains the unconfined queue, including continuations queued by the resume above,
                // until processUnconfinedEvent reports nothing left.
                do {
                    hasMore = eventLoop.processUnconfinedEvent();
                } while (hasMore);
            } catch (Throwable exception) {
                // Any failure from the inline run or from draining goes to handleFatalException,
                // and the use count is still dropped if that handler throws.
                try {
                    dispatchedContinuation.handleFatalException(exception);
                } catch (Throwable fatal) {
                    eventLoop.decrementUseCount(true);
                    throw fatal;
                }
            }
            // Reached after a normal run and after a handled failure.
            eventLoop.decrementUseCount(true);
        } else {
            // A continuation that is not a DispatchedContinuation has no dispatcher here, so it is
            // resumed directly with the raw result.
            continuation.resumeWith(obj);
        }
    }

    public static final void dispatch(CoroutineDispatcher dispatcher, CoroutineContext coroutineContext, Runnable runnable) {
        try {
            try {
                dispatcher.dispatch(coroutineContext, runnable);
            } catch (Throwable exception) {
                // Any throwable from the dispatcher is wrapped with the dispatcher and context for
                // diagnosis.
                throw new CoroutineException(exception, dispatcher, coroutineContext);
            }
        } catch (Throwable thrown) {
            // Goes through rethrow so the method throws without declaring a checked exception.
            throw rethrow(thrown);
        }
    }

    /**
     * Uses the same wrapping as dispatch, applied to the dispatcher's answer about whether it
     * needs to dispatch.
     */
    public static final boolean isDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext coroutineContext) {
        try {
            try {
                return dispatcher.isDispatchNeeded(coroutineContext);
            } catch (Throwable exception) {
                throw new CoroutineException(exception, dispatcher, coroutineContext);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
