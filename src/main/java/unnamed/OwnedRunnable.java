/*
 * Holds an ag6 task in a Runnable that can record an exclusive owner thread, and prints as the
 * task's own string.
 */
package unnamed;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final ag6 task;

    public void assignOwnerThread(Thread thread) {
        this.setExclusiveOwnerThread(thread);
    }

    public OwnedRunnable(ag6 task) {
        this.task = task;
    }

    public void run() {
    }

    public String toString() {
        return this.task.toString();
    }
}
