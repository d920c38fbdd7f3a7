/*
 * Base for qualifiers described by a kind, a body and a universal flag. Subclasses supply getBody,
 * and the defaults give kind 3 and universal true. Equality, hashing and text are final and built
 * from those three values.
 */
package unnamed;

public abstract class QualifierType {
    public abstract uo2 getBody();

    public int getKind() {
        return 3;
    }

    public boolean isUniversal() {
        return true;
    }

    public QualifierType simplify(ap2 scope) {
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof QualifierType)) {
                return false;
            }

            QualifierType other = (QualifierType) o;
            return isUniversal() == other.isUniversal()
                    && getKind() == other.getKind()
                    && getBody().equals(other.getBody());
        }

        return true;
    }

    @Override
    public final int hashCode() {

        int hash = f05.z(getKind());
        // When pk5.m accepts the body, the constant 19 stands in for it; otherwise a universal
        // value adds 17 in place of the body's hash.
        if (pk5.m(getBody())) {
            hash = hash * 31 + 19;
        } else {
            hash = hash * 31 + (isUniversal() ? 17 : getBody().hashCode());
        }

        return hash;
    }

    @Override
    public final String toString() {
        // A universal value prints *, kind 1 prints the body alone, and other kinds print
        // vz4.n(kind), a space, then the body.
        if (isUniversal()) {
            return "*";
        } else if (getKind() == 1) {
            return getBody().toString();
        } else {
            return new StringBuilder(vz4.n(getKind())).append(" ").append(getBody()).toString();
        }
    }
}
