/*
 * A map that accepts only TypedKey keys and TypedValue2 values. Lookup, containment and removal
 * first test the argument's type and answer false, null or the given default without consulting
 * the parent. build hands out a cached EntrySetView and replaces it only when the storage has
 * changed.
 */
package unnamed;

public final class TypedKeyMap extends MapBuilder {
    /**
     * The view last returned by build; it must be set before build runs, since build reads its
     * storage.
     */
    public EntrySetView cachedEntrySet;

    @Override
    public final boolean containsKey(Object obj) {
        return (obj instanceof TypedKey) && super.containsKey((TypedKey) obj);
    }

    @Override
    public final boolean containsValue(Object obj) {
        return (obj instanceof TypedValue2) && super.containsValue((TypedValue2) obj);
    }

    @Override
    public final Object get(Object key) {
        return (key instanceof TypedKey) ? (TypedValue2) super.get((TypedKey) key) : null;
    }

    @Override
    public final Object getOrDefault(Object key, Object defaultValue) {
        // The default is cast to TypedValue2 only on the TypedKey path, so a default of another
        // type throws there.
        return (key instanceof TypedKey) ? (TypedValue2) super.getOrDefault((TypedKey) key, (TypedValue2) defaultValue) : defaultValue;
    }

    @Override
    public final Object remove(Object key) {
        return (key instanceof TypedKey) ? (TypedValue2) super.remove((TypedKey) key) : null;
    }

    // Rebuilds the cached map only when the underlying storage has changed.
    @Override
    public final EntrySetView build() {
        Storage storage = this.storage;
        EntrySetView entrySetView = this.cachedEntrySet;
        // A reference comparison: the same storage object reuses the cached view as it is.
        if (storage != entrySetView.storage) {
            // A new ChangeToken replaces the old one before the view is rebuilt.
            this.changeToken = new ChangeToken((byte) 14);
            this.cachedEntrySet = new EntrySetView(this.storage, size());
        }
        return this.cachedEntrySet;
    }

    public TypedKeyMap(BaseMap map) {
        super(map);
    }
}
