/*
 * Delivers one lifecycle event to a single observer. While the observer runs, minimumState holds
 * the lower of its old value and the event's target; afterwards it is set to the target.
 */
package unnamed;

public final class LifecycleDispatcher {
	public LifecycleState minimumState;
	public StateObserver observer;

	public final void dispatchEvent(LifecycleOwner owner, LifecycleEvent event) {
		LifecycleState state = event.getTargetState();
		LifecycleState newState = state.compareTo(this.minimumState) < 0 ? state : this.minimumState;
		this.minimumState = newState;
		this.observer.onStateChanged(owner, event);
		this.minimumState = state;
	}
}
