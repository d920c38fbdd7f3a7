package unnamed;

import android.util.LruCache;

/**
 * An LruCache whose removal first runs LruCache's own entryRemoved, then hands the removed entry
 * to its owner.
 */
public final class ThumbnailCache extends LruCache
{

    public final byte kind;
    public Object owner;

    public ThumbnailCache(int i)
    {
        super(i);
        kind = 0;
    }
    @Override
    public final void entryRemoved(boolean flag, Object obj, Object obj1, Object obj2)
    {
        switch (kind)
        {
        case 0:
            super.entryRemoved(flag, obj, obj1, obj2);
            ((CombineTransform)owner).invoke(obj, obj1, obj2);
            return;

        }
    }
}
