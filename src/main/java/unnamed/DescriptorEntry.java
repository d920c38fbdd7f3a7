/*
 * Pairs a type parameter with its annotation map and computes the parameter's type lazily, through
 * a deferred initializer built over this entry.
 */
package unnamed;

import java.util.Map;

public final class DescriptorEntry implements TypedSource {
	public final TypeBuilder containingDeclaration;
	public final AnnotationType typeParameter;
	public final Map annotations;
	public final LazyHolder lazyType;

	public DescriptorEntry(TypeBuilder containingDeclaration, AnnotationType typeParameter, Map annotations) {
		// Fails fast with a NullPointerException on a null type parameter.
		typeParameter.getClass();
		this.containingDeclaration = containingDeclaration;
		this.typeParameter = typeParameter;
		this.annotations = annotations;
		DeferredComputation initializer = new DeferredComputation(this, (byte) 3);
		this.lazyType = DbChanges.lazy(LazyMode.PUBLICATION, initializer);
	}

	@Override
	public final AnnotationType getInfo() {
		return this.typeParameter;
	}

	@Override
	public final Map getExtras() {
		return this.annotations;
	}

	@Override
	public final SourceElement getSource() {
		// No source element is ever attached.
		return SourceElement.NO_SOURCE;
	}

	@Override
	public final KotlinType getType() {
		Object value = this.lazyType.getValue();
		// The lazily computed type must be non-null; a null result throws here.
		value.getClass();
		return (KotlinType) value;
	}
}
