/*
 * A map whose values come from a MapValue built on first use. lookup, get, getDelegate and asNode
 * all read the same lazily created holder, so the value is built only when one of them is first
 * called. Both constructors create the holder in PUBLICATION mode from the same initializer
 * variant.
 */
package unnamed;

public class LazyValueMap extends AbstractLazyMap implements KeyedLookup {

    /**
     * Holds the MapValue behind every read; built by initializer variant 0.
     */
    public final LazyHolder lazyValue;

    public LazyValueMap(MapDescriptor descriptor, String name, String signature, Object receiver) {
        super(descriptor, name, signature, null, receiver);
        LazyInitializer initializer = new LazyInitializer(this, (byte) 0);
        LazyMode mode = LazyMode.PUBLICATION;
        lazyValue = LazyFactory.create(mode, initializer);
        LazyFactory.create(mode, new LazyInitializer(this, (byte) 1));
    }

    @Override
    public final Object lookup(Object key) {
        return get(key);
    }

    @Override
    public final MapValue getDelegate() {
        return (MapValue) lazyValue.getValue();
    }

    /**
     * Forces the lazy value, then asks it for the key's value; lookup uses this path too.
     */
    @Override
    public final Object get(Object key) {
        return ((MapValue) lazyValue.getValue()).valueFor(key);
    }

    @Override
    public final NodeView asNode() {
        return (MapValue) lazyValue.getValue();
    }

    public LazyValueMap(MapDescriptor descriptor, ProtoSource source) {
        super(descriptor, source);
        LazyInitializer initializer = new LazyInitializer(this, (byte) 0);
        LazyMode mode = LazyMode.PUBLICATION;
        lazyValue = LazyFactory.create(mode, initializer);
        LazyFactory.create(mode, new LazyInitializer(this, (byte) 1));
    }

}
