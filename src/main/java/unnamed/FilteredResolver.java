/*
 * A TransformingResolver that resolves a type by applying delegate to it and returns the
 * delegate's SortableItem.
 */
package unnamed;

import java.util.List;

public class FilteredResolver extends TransformingResolver {
    public final Mapper delegate;

    public FilteredResolver(List transformers, Mapper delegate) {
        super(transformers);
        this.delegate = delegate;
    }

    @Override
    public final SortableItem resolve(Loader unresolvedType) {
        SortableItem baseType = (SortableItem) this.delegate.apply(unresolvedType);
        // An excluded item is returned directly. For other items the declaration check and the
        // checks against the four Kind names are evaluated, and each branch also yields baseType.
        if (!TypeBuilder.isExcluded(baseType)) {
            Declaration enhancement = baseType.getOwner().getDeclaration();
            return enhancement != null && TypeBuilder.resolveTarget(enhancement) != null ? baseType : (TypeBuilder.matches(baseType, Kind.PRIMARY.qualifiedName()) || TypeBuilder.matches(baseType, Kind.SECONDARY.qualifiedName()) || TypeBuilder.matches(baseType, Kind.TERTIARY.qualifiedName()) || TypeBuilder.matches(baseType, Kind.QUATERNARY.qualifiedName())) ? baseType : baseType;
        } else {
            return baseType;
        }
    }
}
