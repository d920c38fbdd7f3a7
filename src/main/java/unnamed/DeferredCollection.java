/*
 * Lazily yields a collection from a member scope, chosen by mode: either all contributed
 * descriptors with accept-all filters, or the supertypes of the scope's class descriptor.
 */
package unnamed;

import java.util.Collection;

public final class DeferredCollection extends Lambda implements Task {
	public final byte mode;
	public final ClassMemberScope source;

	public DeferredCollection(ClassMemberScope scope, byte b) {
		super(0);
		this.mode = b;
		this.source = scope;
	}

	@Override
	public final Object invoke() {
		switch (this.mode) {
			case 0:
				return this.source.getContributedDescriptors(DescriptorKindFilter.ALL, NameFilters.ACCEPT_ALL);
			default:
				DefaultScope refiner = this.source.refiner;
				ClassDescriptorImpl descriptor = this.source.classDescriptor;
				// These getClass calls only force a NullPointerException on null values; the
				// refiner is not otherwise used.
				refiner.getClass();
				descriptor.getClass();
				Collection supertypes = ((TypeProjection) descriptor.getTypeConstructor()).getSupertypes();
				supertypes.getClass();
				return supertypes;
		}
	}

}
