/*
 * A single-use RunnableFuture: run calls compute once on the current thread and stores its result
 * or thrown Exception, and both get methods wait on doneSignal before reporting. lock makes cancel
 * and run agree on whether work has begun, and doneSignal's own monitor guards its b flag, read as
 * the done state.
 */
package unnamed;

import android.os.SystemClock;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ComputeFuture implements RunnableFuture {
    public final w90 startSignal = new w90(0);
    public final w90 doneSignal = new w90(0);
    public final Object lock = new Object();
    /**
     * Set only under lock; once true, run returns without computing and get throws
     * CancellationException.
     */
    public boolean cancelled;
    public Thread runner;
    public Object result;
    public Exception exception;

    public final void signalDone() {
        doneSignal.b();
    }

    public abstract Object compute() throws IOException;

    public void onCancel() {
    }

    @Override
    public final boolean cancel(boolean interrupt) {
        // cancel succeeds at most once and returns false once doneSignal.b is set.
        synchronized (lock) {
            if (cancelled) {
                return false;
            }
            synchronized (doneSignal) {
                if (doneSignal.b) {
                    return false;
                }
            }
            cancelled = true;
            onCancel();
            // With a runner, cancel only interrupts it if asked, and run's finally sets
            // doneSignal. With none, both signals are set here so waiting get calls wake and see
            // cancelled.
            if (runner != null) {
                if (interrupt) {
                    runner.interrupt();
                }
            } else {
                startSignal.d();
                doneSignal.d();
            }
            return true;
        }
    }

    @Override
    public final boolean isCancelled() {
        return cancelled;
    }

    @Override
    public final boolean isDone() {
        synchronized (doneSignal) {
            return doneSignal.b;
        }
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        doneSignal.a();
        // Cancellation is reported ahead of a stored exception.
        if (cancelled) {
            throw new CancellationException();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // Example: 2 SECONDS becomes 2000 ms, while anything under 1 ms becomes 0, so only the
        // current flag is checked.
        long millis = TimeUnit.MILLISECONDS.convert(timeout, unit);
        boolean finished = false;
        synchronized (doneSignal) {
            if (millis <= 0) {
                finished = doneSignal.b;
            } else {
                w90 done = doneSignal;
                done.a.getClass();
                long now = SystemClock.elapsedRealtime();
                long end = millis + now;
                // On overflow of the deadline, wait without a limit.
                if (end < now) {
                    done.a();
                } else {
                    while (!done.b && now < end) {
                        done.a.getClass();
                        // wait may return early, so the loop rechecks b and the clock and waits
                        // only the remaining end - now each round.
                        done.wait(end - now);
                        done.a.getClass();
                        now = SystemClock.elapsedRealtime();
                    }
                }
                finished = done.b;
            }
        }
        if (!finished) {
            throw new TimeoutException();
        }
        if (cancelled) {
            throw new CancellationException();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }

    @Override
    public final void run() {
        synchronized (lock) {
            if (cancelled) {
                return;
            }
            // Recorded under lock, so a concurrent cancel either stops run before this point or
            // finds this thread to interrupt.
            runner = Thread.currentThread();
        }
        startSignal.d();
        try {
            result = compute();
        } catch (Exception e) {
            exception = e;
        } finally {
            synchronized (lock) {
                doneSignal.d();
                runner = null;
                // Clears any interrupt status left by cancel, so it does not stay on the thread
                // after run returns.
                Thread.interrupted();
            }
        }
    }
}
