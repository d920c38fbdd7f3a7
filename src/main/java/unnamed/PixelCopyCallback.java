/*
 * Receives the outcome of a PixelCopy request and keeps the target bitmap only when the copy
 * succeeded. It then stops the handler thread used for the copy and posts the result through the
 * given handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final ResultCallback callback;
    public final Handler handler;
    public final HandlerThread handlerThread;

    public PixelCopyCallback(Bitmap bitmap, HandlerThread handlerThread, Handler handler, ResultCallback callback) {
        this.bitmap = bitmap;
        this.handlerThread = handlerThread;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Bitmap bitmap = this.bitmap;
        // A failed copy releases the bitmap and hands null on
        Bitmap result = null;
        // PixelCopy reports success as 0, and any other code counts as a failure.
        if (copyResult == 0) {
            if (bitmap != null) {
                result = bitmap;
            }
        } else if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        // quitSafely lets messages that are already due on that thread run before its looper
        // stops.
        handlerThread.quitSafely();
        // The outcome, either the bitmap or null, reaches the callback as a runnable posted on the
        // handler.
        handler.post(new CopyResultRunnable(this, result, (byte) 10, false));
    }
}
