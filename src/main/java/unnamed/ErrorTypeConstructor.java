/*
 * Builds a class descriptor for an error class. The constructor creates one error constructor
 * whose return type is an error type over an error scope, then configures the class with that
 * scope and that single constructor. Member scopes are always fresh error scopes keyed by the name
 * and the substitution, both substitute methods return the same instance, and toString gives the
 * plain name.
 */
package unnamed;

public final class ErrorTypeConstructor extends ClassDescriptorBase {
    public ErrorTypeConstructor(DescriptorName name) {
        super(ErrorUtils.errorModule, name, 3, 1, EmptyListImpl.INSTANCE, StorageContexts.DEFAULT);
        ErrorClassConstructor error = new ErrorClassConstructor(this, null, AnnotationSets.EMPTY, true, 1, ElementSources.NO_SOURCE);
        error.initialize(EmptyListImpl.INSTANCE, VisibilityLevels.DEFAULT_VISIBILITY);
        // The scope's metadata pairs the constructor's identifier with an empty second entry;
        // getMemberScope puts the substitution string in that place instead.
        String[] metadataNames = new String[]{error.getName().identifier, ""};
        ErrorDescriptorScope scope = ErrorUtils.createErrorScope(9, metadataNames);
        ErrorConstructor errorConstructor = ErrorUtils.createErrorConstructor(ErrorKind.ERROR_CLASS, new String[0]);
        error.returnType = new ErrorTypeInstance(errorConstructor, scope, ErrorKind.ERROR_CLASS, EmptyListImpl.INSTANCE, false, new String[0]);
        configure(scope, ListUtils.listOf(error), error);
    }

    @Override
    public final String toString() {
        return getName().asString();
    }

    @Override
    public final DescriptorScope getMemberScope(Substitution substitution, TypeRefiner refiner) {
        String[] metadataNames = new String[]{getName().identifier, substitution.toString()};
        return ErrorUtils.createErrorScope(9, metadataNames);
    }

    @Override
    public final SubstitutableDescriptor substituteClassifier(Substitutor substitutor) {
        return this;
    }

    @Override
    public final DeclarationNode substitute(Substitutor substitutor) {
        return this;
    }
}
