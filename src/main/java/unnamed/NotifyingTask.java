/*
 * Sets its kind from the run it is built with, and on its first completion records the outcome and
 * notifies each listener.
 */
package unnamed;

import java.util.ArrayList;

public class NotifyingTask extends AbstractSequence {
    public int pendingCount;

    public NotifyingTask(TaskRun loader) {
        super(loader);
        // A null or non-primary run gives kind 3.
        if (loader instanceof PrimaryTaskRun) {
            this.kind = 2;
        } else {
            this.kind = 3;
        }
    }

    @Override // unnamed.AbstractSequence
    public final void complete(int outcome) {
        // Repeated calls change nothing and notify no one again.
        if (!this.completed) {
            this.completed = true;
            this.outcome = outcome;
            for (TaskListener listener : (ArrayList<TaskListener>) this.listeners) {
                listener.onUpdate(this);
            }
        }
    }
}
