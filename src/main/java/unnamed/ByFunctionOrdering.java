/*
 * Orders objects by passing each one through a mapping function and comparing the two results with
 * a wrapped ordering. Equality and hash code depend on the function and the inner ordering
 * together, so two instances built from equal parts are equal.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class ByFunctionOrdering extends Ordering implements Serializable {
    private static final long serialVersionUID = 0;
    public final Mapper2 function;
    public final Ordering ordering;

    public ByFunctionOrdering(Mapper2 mapper2, Ordering ordering) {
        super(0);
        this.function = mapper2;
        this.ordering = ordering;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Mapper2 mapper2 = this.function;
        // Both arguments are mapped before the inner ordering sees them, so the mapper runs twice
        // per call and must accept every value the caller compares.
        return this.ordering.compare(mapper2.apply(obj), mapper2.apply(obj2));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ByFunctionOrdering) {
            ByFunctionOrdering byFunctionOrdering = (ByFunctionOrdering) obj;
            if (this.function.equals(byFunctionOrdering.function) && this.ordering.equals(byFunctionOrdering.ordering)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.function, this.ordering});
    }

    @Override // java.lang.Object
    public final String toString() {
        // The text takes the form inner ordering, then onResultOf with the function in
        // parentheses.
        return this.ordering + ".onResultOf(" + this.function + ")";
    }
}
