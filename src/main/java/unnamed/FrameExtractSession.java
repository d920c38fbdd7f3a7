/*
 * Lazily opens a platform MediaMetadataRetriever and a native retriever for one media path, and
 * hands the same instance back on later calls so repeated extractions share one data source. A
 * retriever is stored only after its data source is set, so a failed open leaves nothing behind
 * and the next call retries. Invalidating one retriever releases it so the next open builds a
 * fresh one, and closing releases both and makes further opens throw.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.lornenex.nativecore.media.metadata.YqMediaMetadataRetriever;

import java.io.Closeable;
import java.util.Map;

/**
 * 同一路径下复用多次抽取的 {@link MediaMetadataRetriever} / {@link YqMediaMetadataRetriever}。
 * 打开、失效与关闭均由内部锁保护。
 */
public final class FrameExtractSession implements Closeable {

    private static final String TAG = "FrameExtractSession";

    public final String path;
    /**
     * All mutable fields are read and written only inside synchronized blocks on this object.
     */
    public final Object lock = new Object();

    /**
     * Once close sets this, both open methods throw IllegalStateException. The invalidate methods
     * still run but find nothing to release.
     */
    public boolean closed;
    /**
     * Record whether each retriever is currently open; close logs both flags before clearing them.
     */
    public boolean systemBound;
    public boolean nativeBound;

    public MediaMetadataRetriever systemRetriever;
    public YqMediaMetadataRetriever nativeRetriever;

    public FrameExtractSession(String normalizedPath) {
        // The path goes through CacheUtils.stripFilePrefix once here, and both retrievers are
        // given this stored value.
        path = CacheUtils.stripFilePrefix(normalizedPath);
    }

    public final MediaMetadataRetriever openSystemRetriever() {
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("FrameExtractSession already closed");
            }
            // An open retriever is reused, so the data source is set at most once per retriever
            // instance.
            MediaMetadataRetriever current = systemRetriever;
            if (current != null) {
                return current;
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // Paths that CacheUtils.isHttpUrl accepts get a fixed browser-style User-Agent
                // header; any other path is passed without headers.
                if (CacheUtils.isHttpUrl(path)) {
                    Map<String, String> headers = kotlin.collections.MapsKt.mapOf(new kotlin.Pair(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36"
                    ));
                    retriever.setDataSource(path, headers);
                } else {
                    retriever.setDataSource(path);
                }
                // The fields are assigned only after setDataSource returns, so a throwing open
                // leaves systemRetriever null.
                systemRetriever = retriever;
                systemBound = true;
                Logger2.log(Log.INFO, TAG, "会话打开 SYSTEM_AV pathLen=" + path.length() + " http=" + CacheUtils.isHttpUrl(path));
                return retriever;
            } catch (Throwable e) {
                // A failed retriever is released, any error from that release is swallowed, and
                // the original failure is rethrown to the caller.
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
                throw e;
            }
        }
    }

    public final YqMediaMetadataRetriever openNativeRetriever() {
        synchronized (lock) {
            if (closed) {
                throw new IllegalStateException("FrameExtractSession already closed");
            }
            // Same reuse, header choice and failure handling as openSystemRetriever, applied to
            // the native retriever.
            YqMediaMetadataRetriever current = nativeRetriever;
            if (current != null) {
                return current;
            }
            YqMediaMetadataRetriever nr = new YqMediaMetadataRetriever();
            try {
                if (CacheUtils.isHttpUrl(path)) {
                    Map<String, String> headers = kotlin.collections.MapsKt.mapOf(new kotlin.Pair(
                            "User-Agent",
                            "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36"
                    ));
                    nr.setDataSourceWithHeaders(path, headers);
                } else {
                    nr.setDataSource(path);
                }
                nativeRetriever = nr;
                nativeBound = true;
                Logger2.log(Log.INFO, TAG, "会话打开 NATIVE_RETRIEVER pathLen=" + path.length() + " http=" + CacheUtils.isHttpUrl(path));
                return nr;
            } catch (Throwable e) {
                try {
                    nr.release();
                } catch (Throwable ignored) {
                }
                throw e;
            }
        }
    }

    /**
     * Releases and forgets only the system retriever so the next openSystemRetriever creates a new
     * one. It does nothing when none is open, and it does not check closed.
     */
    public final void invalidateSystem(String reason) {
        synchronized (lock) {
            MediaMetadataRetriever r = systemRetriever;
            if (r == null) {
                return;
            }
            Logger2.log(Log.WARN, TAG, "会话失效 SYSTEM_AV reason=".concat(reason));
            try {
                r.release();
            } catch (Throwable ignored) {
            }
            systemRetriever = null;
            systemBound = false;
        }
    }

    /**
     * Counterpart of invalidateSystem for the native retriever; the system retriever stays open.
     */
    public final void invalidateNative(String reason) {
        synchronized (lock) {
            YqMediaMetadataRetriever r = nativeRetriever;
            if (r == null) {
                return;
            }
            Logger2.log(Log.WARN, TAG, "会话失效 NATIVE_RETRIEVER reason=".concat(reason));
            try {
                r.release();
            } catch (Throwable ignored) {
            }
            nativeRetriever = null;
            nativeBound = false;
        }
    }

    /**
     * Can be called more than once: the first call marks the session closed, releases both
     * retrievers while ignoring release errors, and clears them, and any later call returns at
     * once.
     */
    @Override
    public final void close() {
        synchronized (lock) {
            if (closed) {
                return;
            }
            closed = true;
            MediaMetadataRetriever r1 = systemRetriever;
            YqMediaMetadataRetriever r2 = nativeRetriever;
            if (r1 != null) {
                try {
                    r1.release();
                } catch (Throwable ignored) {
                }
            }
            if (r2 != null) {
                try {
                    r2.release();
                } catch (Throwable ignored) {
                }
            }
            systemRetriever = null;
            nativeRetriever = null;
            // The message is built before the bound flags are reset, so it reports what was open
            // at close time.
            Logger2.log(Log.DEBUG, TAG, "会话关闭 systemWasBound=" + systemBound + " nativeWasBound=" + nativeBound
                    + " pathLen=" + path.length());
            systemBound = false;
            nativeBound = false;
        }
    }
}
