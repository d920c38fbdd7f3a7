/*
 * get returns the value given at construction. The only constructor sets kind to 1, so get always
 * takes the default branch.
 */
package unnamed;

public final class ValueSupplier implements LayoutListener
{

    public final byte kind;
    public final Object value;

    public ValueSupplier(Object obj)
    {
        kind = 1;
        value = obj;
    }

    @Override
    public final Object get()
    {
        switch (kind)
        {
        case 0:
            throw null;

        default:
            return value;
        }
    }
}
