/*
 * Runs a coroutine to completion on the calling thread. joinBlocking drives an optional event loop
 * between parks, and afterCompletion wakes the parked thread when the coroutine finishes on
 * another thread; the final state is returned, or an exceptional completion's cause is rethrown.
 */
package unnamed;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;

public final class BlockingCoroutine extends BaseCoroutine {
    private final EventLoopBase eventLoop;
    private final Thread blockedThread;

    public BlockingCoroutine(CoroutineContext coroutineContext, Thread thread, EventLoopBase eventLoop) {
        super(coroutineContext, true);
        this.blockedThread = thread;
        this.eventLoop = eventLoop;
    }

    @Override // unnamed.BaseCoroutine
    public final void afterCompletion(Object obj) {
        // Completing on the blocked thread itself needs no unpark, since that thread is already
        // inside the joinBlocking loop.
        if (!Intrinsics.areEqual(Thread.currentThread(), this.blockedThread)) {
            LockSupport.unpark(this.blockedThread);
        }
    }

    public final Object joinBlocking() {
        CompletedExceptionally completedExceptionally;
        EventLoopBase eventLoop = this.eventLoop;
        if (eventLoop != null) {
            int i = EventLoopBase.initMarker;
            // The use count is raised before the loop and lowered in the finally block, so it
            // stays balanced even when an event or cancellation throws.
            eventLoop.incrementUseCount(false);
        }
        try {
            while (true) {
                EventLoopBase eventLoop2 = this.eventLoop;
                // Without an event loop the thread parks with no timeout and relies on
                // afterCompletion's unpark; with one it parks only until the loop's next due
                // event.
                long parkNanos = eventLoop2 != null ? eventLoop2.processNextEvent() : Long.MAX_VALUE;
                if (isCompleted()) {
                    break;
                }
                LockSupport.parkNanos(this, parkNanos);
                if (Thread.interrupted()) {
                    // An interrupt does not end the wait: it cancels the coroutine, and the loop
                    // keeps going until that cancellation completes it.
                    cancelCoroutine(new InterruptedException());
                }
            }
        } finally {
            EventLoopBase eventLoop3 = this.eventLoop;
            if (eventLoop3 != null) {
                int i2 = EventLoopBase.initMarker;
                eventLoop3.decrementUseCount(false);
            }
        }
        Object state = JobStates.unboxState(getState());
        if (state instanceof CompletedExceptionally) {
            completedExceptionally = (CompletedExceptionally) state;
        } else {
            completedExceptionally = null;
        }
        if (completedExceptionally != null) {
            // rethrowUnchecked always throws, so this throw is never reached; it only tells the
            // compiler the method exits here.
            throw rethrowUnchecked(completedExceptionally.cause);
        }
        return state;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
