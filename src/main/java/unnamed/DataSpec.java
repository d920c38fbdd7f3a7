/*
 * Immutable description of a byte range to read from a Uri, with HTTP method, optional body,
 * request headers, a cache key and flags. The constructor checks the offsets and length, and the
 * shorter constructors fill in a GET request with no body or headers. buildUpon copies every field
 * into a DataSpecBuilder for edits. subrange derives a spec that starts later in the same resource
 * and keeps all other fields.
 */
package unnamed;

import android.net.Uri;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DataSpec {
    public static final int NONE;
    public final long absolutePosition;
    public final int flags;
    public final byte[] httpBody;
    public final byte httpMethod;
    public final Map httpRequestHeaders;
    public final String key;
    public final long length;
    public final long position;
    public final Uri uri;

    static {
        // Loading the class registers the "media3.datasource" module name with the media3 library
        // info.
        NONE = 0;
        androidx.media3.common.MediaLibraryInfo.registerModule("media3.datasource");
    }

    public DataSpec(Uri uri, long position, int httpMethod, byte[] httpBody, Map httpRequestHeaders, long absolutePosition, long length, String key, int flags) {
        // position may be negative, but only as far as absolutePosition makes up for it. For
        // example, position -10 with absolutePosition 10 passes, and with absolutePosition 5 it
        // fails.
        MathUtils3.checkArgument(position + absolutePosition >= 0);
        MathUtils3.checkArgument(absolutePosition >= 0);
        // A length of 0 is rejected; -1 is the only marker for an unknown length.
        MathUtils3.checkArgument(length > 0 || length == -1);
        uri.getClass();
        this.uri = uri;
        this.position = position;
        this.httpMethod = (byte) httpMethod;
        // An empty body array is stored as null, so a non-null httpBody always has at least one
        // byte.
        this.httpBody = (httpBody == null || httpBody.length == 0) ? null : httpBody;
        // The headers are copied into a new map and wrapped read-only, so later changes to the
        // caller's map are not seen here.
        this.httpRequestHeaders = Collections.unmodifiableMap(new HashMap(httpRequestHeaders));
        this.absolutePosition = absolutePosition;
        this.length = length;
        this.key = key;
        this.flags = flags;
    }

    /**
     * The builder receives the same body array and the same read-only header map, not copies of
     * them.
     */
    public final DataSpecBuilder buildUpon() {
        DataSpecBuilder builder = new DataSpecBuilder();
        builder.uri = this.uri;
        builder.position = this.position;
        builder.httpMethod = this.httpMethod;
        builder.httpBody = this.httpBody;
        builder.httpRequestHeaders = this.httpRequestHeaders;
        builder.absolutePosition = this.absolutePosition;
        builder.length = this.length;
        builder.key = this.key;
        builder.flags = this.flags;
        return builder;
    }

    /**
     * The remaining length shrinks by the offset. For example, length 100 with offset 30 gives 70,
     * and an unknown length (-1) stays -1.
     */
    public final DataSpec subrange(long offset) {
        long length = this.length;
        return subrange(offset, length != -1 ? length - offset : -1L);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DataSpec[");
        byte b = this.httpMethod;
        String method;
        // Method codes map as 1 to GET, 2 to POST and 3 to HEAD; any other code goes to
        // ErrorReporter2.fail() and this returns null.
        if (b != 1) {
            if (b != 2) {
                if (b != 3) {
                    ErrorReporter2.fail();
                    return null;
                }
                method = "HEAD";
            } else {
                method = "POST";
            }
        } else {
            method = "GET";
        }
        sb.append(method);
        sb.append(" ");
        sb.append(this.uri);
        sb.append(", ");
        sb.append(this.absolutePosition);
        sb.append(", ");
        sb.append(this.length);
        sb.append(", ");
        sb.append(this.key);
        sb.append(", ");
        sb.append(this.flags);
        sb.append("]");
        return sb.toString();
    }

    public DataSpec(Uri uri) {
        this(uri, 0L, -1L);
    }

    public final DataSpec subrange(long offset, long length) {
        // A zero offset with an unchanged length returns this same instance instead of allocating
        // a new one.
        if (offset == 0 && this.length == length) {
            return this;
        }
        // Only absolutePosition moves by the offset; position, the body, the headers, the key and
        // the flags carry over unchanged.
        return new DataSpec(this.uri, this.position, this.httpMethod, this.httpBody, this.httpRequestHeaders, this.absolutePosition + offset, length, this.key, this.flags);
    }

    public DataSpec(Uri uri, long absolutePosition, long length) {
        // Uses method code 1 (GET), no body, empty headers, no key and flags 0, with position 0.
        this(uri, 0L, 1, null, Collections.EMPTY_MAP, absolutePosition, length, null, 0);
    }
}
