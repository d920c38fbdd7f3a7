package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Holds the values a RequestSpec is built from; RequestSpec.toBuilder fills it back.
 */
public final class RequestSpecBuilder {
    public long position;
    public CacheKeySource cacheKey;
    public Uri uri;
    public Map headers;
    public long length;
    public long flags;
    public long version;
}
