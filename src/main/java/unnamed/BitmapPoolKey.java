/*
 * Key for pooled bitmaps that matches on size and Bitmap.Config; once recycled it hands itself
 * back to the pool it was built with, so one key object can be filled with new values and used for
 * a later lookup.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolKey implements BitmapPoolEntry {
    public Bitmap.Config config;
    public int size;
    public final BitmapPool pool;

    @Override // unnamed.BitmapPoolEntry
    public void recycle() {
        this.pool.offer(this);
    }

    public BitmapPoolKey(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof BitmapPoolKey)) {
            return false;
        }
        BitmapPoolKey bitmapPoolKey = (BitmapPoolKey) other;
        // Two keys match when their sizes are equal and CoroutineRunner2.areEqual accepts their
        // configs.
        return this.size == bitmapPoolKey.size && CoroutineRunner2.areEqual(this.config, bitmapPoolKey.config);
    }

    @Override
    public int hashCode() {
        // A null config adds 0, so a key with size 4 and no config hashes to 124.
        return (this.size * 31) + (this.config != null ? this.config.hashCode() : 0);
    }

    @Override
    public String toString() {
        return ColorFormatter.format(this.size, this.config);
    }
}
