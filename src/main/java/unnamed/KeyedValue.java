/*
 * Immutable key–task pair whose equality and hash depend on the key alone, so pairs with equal
 * keys collide in sets and maps.
 */
package unnamed;

public final class KeyedValue {
    public final Object key;
    public final Task value;

    public KeyedValue(Object key, Task value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || KeyedValue.class != obj.getClass()) return false;
        // The task value is ignored here, and a null key makes both equals and hashCode throw
        // NullPointerException.
        return key.equals(((KeyedValue) obj).key);
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }
}
