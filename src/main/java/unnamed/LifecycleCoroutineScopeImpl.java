/*
 * Ties a coroutine scope to a lifecycle by cancelling the Job in its context once the lifecycle
 * registry reports DESTROYED. The constructor checks this at once. Later, each state-change
 * callback checks it again and detaches this observer before cancelling.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;

public final class LifecycleCoroutineScopeImpl implements LifecycleEventObserver, CoroutineScope {
    public final Lifecycle lifecycle;
    public final CoroutineContext coroutineContext;

    public LifecycleCoroutineScopeImpl(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        // A scope created on a lifecycle that is already destroyed starts out cancelled. A context
        // with no Job has nothing to cancel.
        if (((LifecycleRegistry) lifecycle).state == LifecycleState.DESTROYED) {
            Job job = (Job) getCoroutineContext().get(Job.Key);
            if (job != null) {
                job.cancel(null);
            }
        }
    }

    @Override 
    public final CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    @Override 
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        Lifecycle lifecycle = this.lifecycle;
        // compareTo <= 0 matches DESTROYED and any state ordered before it. The observer is
        // removed before the Job is cancelled.
        if (((LifecycleRegistry) lifecycle).state.compareTo(LifecycleState.DESTROYED) <= 0) {
            lifecycle.removeObserver(this);
            Job job = (Job) getCoroutineContext().get(Job.Key);
            if (job != null) {
                job.cancel(null);
            }
        }
    }
}
