package com.lornenex.nativecore.media.metadata;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Frame and metadata reader over the app's native media library (libyqmedia). Not thread-safe: one
 * caller at a time, then {@link #release()}.
 */
public final class YqMediaMetadataRetriever {

    static {
        System.loadLibrary("yqmedia");
    }

    /** Native instance pointer; 0 once released. */
    @AccessedByNative
    private long mNativeContext;

    public YqMediaMetadataRetriever() {
        native_setup();
    }

    public void setDataSource(String path) {
        _setDataSource(path, null, null);
    }

    /** Opens an http source with extra request headers. */
    public void setDataSourceWithHeaders(String path, Map<String, String> headers) {
        String[] keys = null;
        String[] values = null;
        if (headers != null) {
            keys = new String[headers.size()];
            values = new String[headers.size()];
            int i = 0;
            for (Map.Entry<String, String> e : headers.entrySet()) {
                keys[i] = e.getKey();
                values[i] = e.getValue();
                i++;
            }
        }
        _setDataSource(path, keys, values);
    }

    /** The frame at or near {@code timeUs}, or null. */
    public Bitmap getFrameAtTime(long timeUs) {
        return decode(_getFrameAtTime(timeUs, 0, 0));
    }

    /** The frame at or near {@code timeUs} scaled to width x height, or null. */
    public Bitmap getScaledFrameAtTime(int width, int height, long timeUs) {
        return decode(_getFrameAtTime(timeUs, width, height));
    }

    /** Container metadata (duration, video_width, video_height, bitrate, ...), or null. */
    public Metadata getMetadata() {
        HashMap<String, String> values = _getMetadata();
        return values == null ? null : new Metadata(values);
    }

    public void release() {
        _release();
    }

    private static Bitmap decode(byte[] encoded) {
        return encoded == null ? null : BitmapFactory.decodeByteArray(encoded, 0, encoded.length);
    }

    /** Metadata keys and values as the native reader reports them. */
    public static final class Metadata {
        public final Map<String, String> values;

        Metadata(Map<String, String> values) {
            this.values = values;
        }
    }

    private native void native_setup();

    private native void _setDataSource(String path, String[] keys, String[] values);

    /** Returns the frame encoded as PNG, scaled when width and height are positive. */
    private native byte[] _getFrameAtTime(long timeUs, int width, int height);

    private native HashMap<String, String> _getMetadata();

    private native void _release();
}
