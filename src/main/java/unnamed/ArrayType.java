/*
 * Pairs a ClassId element type with an array nesting depth and compares both fields for equality
 * and hashing. The text form wraps the element in one kotlin/Array layer per dimension.
 */
package unnamed;

/**
 * Representation of an array type that takes into account the dimension count of the array.
 */
public final class ArrayType {
    public final ClassId elementType;
    public final int dimensions;

    public ArrayType(ClassId elementType, int dimensions) {
        this.elementType = elementType;
        this.dimensions = dimensions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArrayType)) return false;

        ArrayType self = this;
        ArrayType b = (ArrayType) o;

        return self.elementType.equals(b.elementType) && self.dimensions == b.dimensions;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal instances hash alike.
        int result = elementType.hashCode();
        result = 31 * result + Integer.hashCode(dimensions);

        return result;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder();

        // Example: dimensions 2 gives kotlin/Array<kotlin/Array<E>>, where E is the element's
        // string form; dimensions 0 gives just E.
        for (int i = 0; i < dimensions; i++) {
            s.append("kotlin/Array<");
        }

        s.append(elementType);

        for (int i = 0; i < dimensions; i++) {
            s.append(">");
        }

        return s.toString();
    }
}
