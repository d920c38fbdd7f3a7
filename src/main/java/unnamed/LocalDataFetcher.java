/*
 * Hands a model to a load callback in one of two ways picked by the mode byte. Mode 0 treats the
 * model as a File and delivers its contents as a ByteBuffer; any other mode passes the model
 * through unchanged. Loading runs synchronously inside loadData, and cleanup and cancel do
 * nothing.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class LocalDataFetcher implements SourceFetcher {

    public final byte mode;

    public final Object model;

    public LocalDataFetcher(Object obj, byte b) {
        this.mode = b;
        this.model = obj;
    }

    private final void releaseFileData() {
    }

    private final void abortFileLoad() {
    }

    private final void releaseValue() {
    }

    private final void abortValueLoad() {
    }

    @Override
    public final Class getDataClass() {
        // Must agree with loadData: ByteBuffer for mode 0, otherwise the model's runtime class.
        switch (this.mode) {
            case 0:
                return ByteBuffer.class;
            default:
                return this.model.getClass();
        }
    }

    @Override
    public final void cleanup() {
        byte b = this.mode;
    }

    @Override
    public final void loadData(LoadPriority priority, LoadCallback dataCallback) {
        byte b = this.mode;
        Object obj = this.model;
        switch (b) {
            case 0:
                try {
                    dataCallback.onDataReady(FileUtils2.fromFile((File) obj));
                    return;
                } catch (IOException e) {
                    // Level 3 is Log.DEBUG; the message is written only when that tag allows debug
                    // output, but the failure always reaches the callback.
                    if (Log.isLoggable("ByteBufferFileLoader", 3)) {
                        Log.d("ByteBufferFileLoader", "Failed to obtain ByteBuffer for file", e);
                    }
                    dataCallback.onLoadFailed(e);
                    return;
                }
            default:
                dataCallback.onDataReady(obj);
                return;
        }
    }

    @Override
    public final void cancel() {
        byte b = this.mode;
    }

    @Override
    public final int getDataSource() {
        // Both branches return 1, so every mode reports the same data source.
        switch (this.mode) {
            case 0:
                return 1;
            default:
                return 1;
        }
    }
}
