/*
 * Holds three arbitrary values in final fields as a serializable value object, with field-by-field
 * equality, a hash built from the three fields in order, and a parenthesized text form.
 */
package unnamed;

import java.io.Serializable;

/**
 * Equal triples get equal hashes because equals and hashCode compare the same three fields in the
 * same order.
 */
public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof Triple)) return false;
        Triple other = (Triple) o;
        // first, second and third all go
        // through Intrinsics.areEqual.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, other.first)
                && kotlin.jvm.internal.Intrinsics.areEqual(second, other.second)
                && kotlin.jvm.internal.Intrinsics.areEqual(third, other.third);
    }

    @Override
    public int hashCode() {
        // A null first, second or third hashes as 0. Example: Integers 1, 2,
        // 3 give (1*31+2)*31+3 = 1026.
        int h1 = (first == null) ? 0 : first.hashCode();
        h1 = h1 * 31 + ((second == null) ? 0 : second.hashCode());
        return h1 * 31 + ((third == null) ? 0 : third.hashCode());
    }

    @Override
    public String toString() {
        // Null fields print as "null", giving for example (1, null, 3).
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
