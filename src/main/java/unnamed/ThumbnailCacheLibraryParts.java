// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.java); nothing in the app
// builds these kinds. Kinds 1 and 2 of ThumbnailCache, moved here unchanged: copies of library
// internals (an image library's bitmap LruCache that returns evicted bitmaps to its pool, and
// the cast framework's media-queue item cache that records evicted item ids).
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

import java.util.ArrayList;

/**
 * One cache class serving three owners. The constructor picks kind, and kind decides what happens
 * on removal.
 */
public final class ThumbnailCache extends LruCache
{

    public final byte kind;
    public Object owner;

    /**
     * Holds at most 20 entries, counted by LruCache's default size of 1 per entry.
     */
    public ThumbnailCache(CacheHolder cacheholder)
    {
        super(20);
        kind = 2;
        owner = cacheholder;
    }

    public ThumbnailCache(CacheOwner cacheowner, int i)
    {
        super(i);
        kind = 1;
        owner = cacheowner;
    }

    public final void entryRemoved(boolean flag, Object obj, Object obj1, Object obj2)
    {
        switch (kind)
        {
        // The old bitmap goes back to the pool on any removal, eviction or replacement alike. The
        // new value is ignored.
        case 1:
            Integer integer = (Integer)obj;
            obj = (Bitmap)obj1;
            obj1 = (Bitmap)obj2;
            if (obj != null)
            {
                ((BitmapRecycler) ((CacheOwner) (owner)).store.pool).release((Bitmap)obj);
            }
            return;
        }
        Integer integer1 = (Integer)obj;
        obj = (MediaQueueItem)obj1;
        obj1 = (MediaQueueItem)obj2;
        // Only items evicted for space are recorded. Explicit removals and replacements, where the
        // flag is false, are not.
        if (flag)
        {
            ArrayList arraylist = ((CacheHolder) (owner)).evictedItemIds;
            CloseableUtil.checkNotNull(arraylist);
            arraylist.add(integer1);
        }
    }
}
