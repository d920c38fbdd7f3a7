/*
 * Stands in for a type that is computed on first use. The resolver task runs through a lazy value
 * tied to the scheduler, and each type accessor forces that value and forwards the call to the
 * result.
 */
package unnamed;

import java.util.List;

public final class DelegatingKotlinType extends KotlinType {

	public final Scheduler source;
	public final Task resolver;
	public final NotNullLazyValue lazyDelegate;

	public DelegatingKotlinType(Scheduler source, Task delegateResolver) {
		this.source = source;
		this.resolver = delegateResolver;
		this.lazyDelegate = new NotNullLazyValue(source, delegateResolver);
	}

	@Override
	public final BuiltIns getBuiltIns() {
		return getDelegate().getBuiltIns();
	}

	@Override
	public final List getArguments() {
		return getDelegate().getArguments();
	}

	@Override
	public final ChainedTypeMap getMemberScope() {
		return getDelegate().getMemberScope();
	}

	@Override
	public final TypeProjection getConstructor() {
		return getDelegate().getConstructor();
	}

	@Override
	public final boolean isMarkedNullable() {
		return getDelegate().isMarkedNullable();
	}

	@Override
	public final KotlinType refine(DefaultScope kotlinTypeRefiner) {
		// Refining wraps the refiner and this type in a new deferred task, so the delegate is not
		// computed at this point.
		DeferredComputation delegateResNew = new DeferredComputation(kotlinTypeRefiner, this, (byte) 26);
		return new DelegatingKotlinType(this.source, delegateResNew);
	}

	@Override
	public final UnwrappedType unwrapAll() {
		KotlinType delegate = this.getDelegate();
		// Peels nested delegating types until it reaches a non-delegating one, which must be an
		// UnwrappedType or the cast throws.
		while (delegate instanceof DelegatingKotlinType) {
			delegate = ((DelegatingKotlinType) delegate).getDelegate();
		}
		delegate.getClass();
		return (UnwrappedType) delegate;
	}

	public final KotlinType getDelegate() {
		return (KotlinType) this.lazyDelegate.invoke();
	}

	@Override
	public final String toString() {
		LazyValue lazyValue = this.lazyDelegate;
		// Prints a placeholder while the value is not computed or is still computing, so printing
		// never starts the computation.
		return (lazyValue.state != LazyValueState.NOT_COMPUTED && lazyValue.state != LazyValueState.COMPUTING) ? this.getDelegate().toString() : "<Not computed yet>";
	}
}
