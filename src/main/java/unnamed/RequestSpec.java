/*
 * Immutable request description built from a RequestSpecBuilder. toBuilder copies all seven fields
 * back into a fresh builder, so a changed copy can be made.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class RequestSpec {
    public static final AtomicLong idSource;
    public final long flags;
    public final long position;
    public final long version;
    public final long length;
    public final CacheKeySource cacheKey;
    public final Uri uri;
    public final Map headers;

    public RequestSpec(RequestSpecBuilder builder) {
        super();
        this.position = builder.position;
        this.cacheKey = builder.cacheKey;
        this.uri = builder.uri;
        // The headers map is assigned by reference in both directions, so a spec and any builder
        // made from it share one map.
        this.headers = builder.headers;
        this.length = builder.length;
        this.flags = builder.flags;
        this.version = builder.version;
    }

    public final RequestSpecBuilder toBuilder() {
        var builder = new RequestSpecBuilder();
        builder.position = this.position;
        builder.cacheKey = this.cacheKey;
        builder.uri = this.uri;
        builder.headers = this.headers;
        builder.length = this.length;
        builder.flags = this.flags;
        builder.version = this.version;
        return builder;
    }

    static {
        // Shared counter, starting at 0, common to every RequestSpec.
        idSource = new AtomicLong();
    }
}
