package unnamed;

public final class ValueSupplier implements LayoutListener
{

    public final byte kind;
    public final Object value;

    /**
     * The job key is not kept. Only the kind tag distinguishes this constructor.
     */
    public ValueSupplier(JobKey jobkey, Object obj)
    {
        kind = 0;
        value = obj;
    }

    /**
     * Supplier that hands back the given value unchanged on every get().
     */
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
