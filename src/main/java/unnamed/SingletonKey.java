/*
 * Every instance equals every other instance, and hashCode depends only on the class object, so
 * all instances hash the same.
 */
package unnamed;

import java.util.Arrays;

public final class SingletonKey
    implements KeyMarker
{

    public SingletonKey()
    {
    }

    @Override
    public final boolean equals(Object obj)
    {
        return obj instanceof SingletonKey;
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode((new Object[] {
            SingletonKey.class
        }));
    }
}
