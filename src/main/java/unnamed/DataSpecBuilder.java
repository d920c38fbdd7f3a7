package unnamed;

import android.net.Uri;

import java.util.Map;

/**
 * Holds the values of a DataSpec; DataSpec.buildUpon fills it.
 */
public final class DataSpecBuilder {
    public Uri uri;
    public long position;
    public int httpMethod;
    public byte[] httpBody;
    public Map httpRequestHeaders;
    public long absolutePosition;
    public long length;
    public String key;
    public int flags;
}
