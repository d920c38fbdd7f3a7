/*
 * Wraps a Runnable as a coroutine event-loop delayed task: scheduledTime goes to the base class,
 * run executes the block, and toString appends the block to the base description.
 */
package unnamed;

import kotlinx.coroutines.EventLoopImplBase.DelayedTask;

public final class DelayedRunnable extends DelayedTask {
    private final Runnable block;

    @Override
    public final void run() {
        block.run();
    }

    @Override
    public final String toString() {
       return new StringBuilder(super.toString()).append(block).toString();
    }

    public DelayedRunnable(Runnable block, long scheduledTime) {
        super(scheduledTime);
        this.block = block;
    }
}
