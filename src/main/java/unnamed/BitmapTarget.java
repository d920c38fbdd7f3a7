/*
 * Glide target that keeps the loaded bitmap and posts itself to a handler as message 1 at a preset
 * time; the bitmap is dropped when Glide clears the load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget {
   public Bitmap bitmap;
   public final Handler handler;
   public final int width;
   public final long timestamp;

   public BitmapTarget(Handler handler, int width, long timestamp) {
      this.handler = handler;
      this.width = width;
      this.timestamp = timestamp;
   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      this.bitmap = (Bitmap) resource;
      Handler handler = this.handler;
      // sendMessageAtTime reads timestamp as uptime milliseconds; the receiver gets this object
      // and reads bitmap from it.
      handler.sendMessageAtTime(handler.obtainMessage(1, this), this.timestamp);
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      this.bitmap = null;
   }
}
