/*
 * Combines a list of Guava predicates into one that holds only when every predicate in the list
 * accepts the input, with list-based equality and a Predicates.and(...) string form.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import com.google.common.base.Predicate;

public final class AndPredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0;
    public final List predicates;

    public AndPredicate(List list) {
        this.predicates = list;
    }

    @Override // unnamed.Predicate
    public final boolean apply(Object obj) {
        // Evaluates in list order and stops at the first rejecting predicate, so later ones are
        // not called; an empty list yields true.
        int i = 0;
        while (true) {
            List list = this.predicates;
            if (i >= list.size()) {
                return true;
            }
            if (!((Predicate) list.get(i)).apply(obj)) {
                return false;
            }
            i++;
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.predicates.equals(((AndPredicate) obj).predicates);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Offsets the list hash by a fixed constant, so equal lists still give equal hashes as
        // equals requires.
        return this.predicates.hashCode() + 306654252;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator it = this.predicates.iterator();
        // i marks the first element; a comma precedes each later one, so two predicates print as
        // Predicates.and(a,b).
        int i = 1;
        while (it.hasNext()) {
            Object next = it.next();
            if (i == 0) {
                sb.append(',');
            }
            sb.append(next);
            i = 0;
        }
        sb.append(')');
        return sb.toString();
    }
}
