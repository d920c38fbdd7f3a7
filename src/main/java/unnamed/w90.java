package unnamed;

import androidx.media3.common.util.Clock;

/**
 * A condition threads wait on until it is opened; ComputeFuture holds one for its start and one
 * for its end. b tells whether it is open, a is the clock it runs on.
 */
public final class w90 {
    public final Clock a;
    public boolean b;

    public w90(int unused) {
        this.a = Clock.DEFAULT;
    }

    /** Waits until open. */
    public final synchronized void a() throws InterruptedException {
        while (!b) {
            wait();
        }
    }

    /** Waits until open; an interrupt meanwhile is kept for the thread afterwards. */
    public final synchronized void b() {
        boolean interrupted = false;
        while (!b) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    /** Opens the condition and wakes every waiter; false when it was open already. */
    public final synchronized boolean d() {
        if (b) {
            return false;
        }
        b = true;
        notifyAll();
        return true;
    }
}
