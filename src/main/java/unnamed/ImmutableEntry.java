/*
 * Holds a map entry whose key and value are fixed at construction. getKey and getValue return the
 * stored objects, and setValue always throws UnsupportedOperationException. Both fields are public
 * but final.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableEntry extends MapEntryBase
    implements Serializable
{

    private static final long serialVersionUID = 0L;
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object obj, Object obj1)
    {
        super(0);
        key = obj;
        value = obj1;
    }

    @Override
    public final Object getKey()
    {
        return key;
    }

    @Override
    public final Object getValue()
    {
        return value;
    }

    @Override
    public final Object setValue(Object obj)
    {
        throw new UnsupportedOperationException();
    }
}
