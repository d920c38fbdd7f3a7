/*
 * Wraps a CancellableWaiter only to label it as WaiterEB(...) in text form.
 */
package unnamed;

public final class WaiterEventWrapper {

	public WaiterEventWrapper(CancellableWaiter waiter) {
		this.waiter = waiter;
	}

	public final CancellableWaiter waiter;

	@Override
	public final String toString() {
		return "WaiterEB(" + waiter + ")";
	}
}
