/*
 * A key wrapping a class reference. Equality and hash come from that reference, and the class's
 * default type serves as the key's type and appears in its text form.
 */
package unnamed;

public final class ClassKey implements TypedKey {
    public final ReflectClass jClass;

    public ClassKey(ReflectClass jClass) {
        this.jClass = jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        ClassKey classKey = obj instanceof ClassKey ? (ClassKey) obj : null;
        // An argument that is not a ClassKey is compared as null against the wrapped class.
        return this.jClass.equals(classKey != null ? classKey.jClass : null);
    }

    @Override
    public final SortableItem getType() {
        SimpleTypeRef type = this.jClass.getDefaultType();
        // getClass() here serves only as a null check before the type is returned.
        type.getClass();
        return type;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        SimpleTypeRef type = this.jClass.getDefaultType();
        type.getClass();
        return "Class{" + type + "}";
    }
}
