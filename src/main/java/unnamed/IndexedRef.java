/*
 * Immutable pairing of a RefOwner with an integer index, plus one shared static dispatcher
 * instance.
 */
package unnamed;

public final class IndexedRef {

    public static final ActionDispatcher DEFAULT_CONFIG = new ActionDispatcher((byte) 23);

    public final int index;
    public final RefOwner owner;

    public IndexedRef(RefOwner owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
