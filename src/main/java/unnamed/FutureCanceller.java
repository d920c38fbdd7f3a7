/*
 * Cancels the wrapped scheduled future when an error is reported.
 */
package unnamed;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

public final class FutureCanceller implements ErrorListener {

    private final Future<?> future;

    public FutureCanceller(ScheduledFuture future) {
        this.future = future;
    }

    @Override
    public final void onError(Throwable th) {
        // Passing false lets a task that is already running finish instead of interrupting it.
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "CancelFutureOnCancel[" + this.future + ']';
    }
}
