/*
 * Wraps a scheduled future as a coroutine DisposableHandle, so disposing it cancels the pending
 * task.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class FutureDisposable implements DisposableHandle {
    private final Future<?> future;

    public FutureDisposable(ScheduledFuture scheduledFuture) {
        super();
        this.future = scheduledFuture;
    }

    @Override
    public final void dispose() {
        // cancel(false) doesn't interrupt a task that has already started; it only stops one that
        // is still waiting to run.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
