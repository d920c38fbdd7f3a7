/*
 * Wraps a string key so equality, hashing and toString all derive from that string; two wrappers
 * with equal keys are interchangeable as map or set keys.
 */
package unnamed;

public final class OpaqueKeyWrapper {
    public final String key;

    public OpaqueKeyWrapper(String str) {
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof OpaqueKeyWrapper) {
            OpaqueKeyWrapper opaqueKeyWrapper = (OpaqueKeyWrapper) obj;
            // A null key makes equals and hashCode throw NullPointerException.
            return this.key.equals(opaqueKeyWrapper.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("OpaqueKey(key=").append(this.key).append(')').toString();
    }
}
