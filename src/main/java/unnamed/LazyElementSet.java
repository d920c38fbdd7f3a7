/*
 * Presents the annotations of a source declaration as a set of elements that are resolved only
 * when asked for. The constructor builds a per-annotation cache from the environment's registry
 * store. Iteration maps each annotation through that cache, appends the element resolved for the
 * declaration itself, and filters the result with a null check. Lookup by type tries the cached
 * element for a matching annotation first and otherwise asks the resolver.
 */
package unnamed;

import java.util.Iterator;

/**
 * An element set that lazily resolves elements from the annotations of its source.
 */
public final class LazyElementSet implements ElementSet {
    public final Environment context;
    public final AnnotatedDeclaration source;
    public final boolean ownsSource;
    // Caches the element resolved for each annotation.
    public final Cache cache;

    public LazyElementSet(Environment context, AnnotatedDeclaration source, boolean ownsSource) {
        this.context = context;
        this.source = source;
        this.ownsSource = ownsSource;
        // The cast requires context.registry to be a Registry, or construction throws
        // ClassCastException.
        this.cache = ((Registry) context.registry).store.create(new SharedFunction(this, (byte) 24));
    }

    @Override
    public boolean contains(AnnotationType type) {
        return ElementSets.contains(this, type);
    }

    @Override
    public boolean isEmpty() {
        // Emptiness depends on the source's annotations and its declaration-level element.
        if (source.getAnnotations().isEmpty()) {
            // With no annotations the set can still hold the declaration-level element, so
            // iteration alone decides.
            return !iterator().hasNext();
        }
        return false;
    }

    @Override
    public Iterator iterator() {
        AnnotatedDeclaration source = this.source;
        SharedSequence annotations = CollectionUtils.asSequence(source.getAnnotations());
        Cache cache = this.cache;
        MappedSequence cached = new MappedSequence(annotations, cache);
        ResolvedSource declaration = Resolver.resolve(ElementKind.DECLARATION, source, this.context);
        // Annotation elements come first, in source order, followed by the declaration element.
        FlatSequence all = Sequences.flatten(ArrayUtils.sequenceOf(new ElementSequence[]{cached, new SharedSequence(declaration, (byte) 3)}));
        NullCheck nullCheck = new NullCheck((byte) 22);
        FilteredSequence nonNull = new FilteredSequence(all, false, nullCheck);
        return new FilteredIterator(nonNull);
    }

    @Override
    public TypedSource resolve(AnnotationType type) {
        AnnotatedDeclaration source = this.source;
        // Try the annotation present on the source first.
        DeclaredAnnotation annotation = source.findAnnotation(type);
        if (annotation != null) {
            TypedSource fromCache = (TypedSource) cache.get(annotation);
            // A cache miss falls through to the resolver instead of returning null.
            if (fromCache != null) {
                return fromCache;
            }
        }
        return Resolver.resolve(type, source, this.context);
    }
}
