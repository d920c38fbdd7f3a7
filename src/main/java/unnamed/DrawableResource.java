/*
 * Wraps a drawable as a cacheable resource and uses a type byte to pick its handling: 0 is an
 * animated GIF, 1 is any other drawable, and other values are treated as animated WebP. prepare
 * warms the first frame's bitmap. release stops an animated drawable and hands its frames, targets
 * and decoder buffers back to their pools. getSize estimates the bytes the resource holds. get
 * returns a fresh drawable from the shared constant state where one exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableResource implements CacheableResource, Preparable {
   /**
    * The type byte decides the casts used in prepare, release, resourceClass and getSize, so it
    * must match the drawable's real class.
    */
   public final byte type;
   public final Drawable drawable;

   public DrawableResource(Drawable drawable, byte type) {
      this.type = type;
      // The null check runs before the field is stored, so drawable is never null afterwards.
      BuiltInSerializer.checkNotNull(drawable, "Argument must not be null");
      this.drawable = drawable;
   }

   private final void noOp() {
   }

   @Override
   public void prepare() {
      byte type = this.type;
      Drawable drawable = this.drawable;
      switch (type) {
         case 0:
            ((GifFrameSequence) ((AnimatedGifDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
            return;
         case 2:
            ((WebpFrameSequence) ((AnimatedWebpDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
            return;
         default:
            // The default case covers type 1 and any value other than 0 and 2. A BitmapDrawable or
            // GIF gets its bitmap warmed, and any other drawable is left alone.
            if (drawable instanceof BitmapDrawable) {
               ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
            } else if (drawable instanceof AnimatedGifDrawable) {
               ((GifFrameSequence) ((AnimatedGifDrawable) drawable).state.frameLoader).firstFrame.prepareToDraw();
            }
            return;
      }
   }

   @Override
   public final void release() {
      byte type = this.type;
      Drawable drawable = this.drawable;
      switch (type) {
         // The drawable is stopped and marked recycled first. The first frame then goes back to
         // the bitmap pool, the three frame targets are cleared through the request manager, and
         // the decoder's buffers are recycled.
         case 0: {
            AnimatedGifDrawable gif = (AnimatedGifDrawable) drawable;
            gif.stop();
            gif.recycled = true;
            GifFrameSequence sequence = (GifFrameSequence) gif.state.frameLoader;
            ImageRequestManager manager = sequence.requestManager;
            sequence.callbacks.clear();
            Bitmap firstFrame = sequence.firstFrame;
            if (firstFrame != null) {
               sequence.bitmapPool.putBitmap(firstFrame);
               sequence.firstFrame = null;
            }

            sequence.running = false;
            GifFrameTarget current = sequence.current;
            if (current != null) {
               manager.clearTarget(current);
               sequence.current = null;
            }

            GifFrameTarget next = sequence.next;
            if (next != null) {
               manager.clearTarget(next);
               sequence.next = null;
            }

            GifFrameTarget pending = sequence.pending;
            if (pending != null) {
               manager.clearTarget(pending);
               sequence.pending = null;
            }

            GifFrameDecoder decoder = sequence.decoder;
            DecoderBufferProvider provider = decoder.bufferProvider;
            // Dropping the header and, below, the raw data and parser releases the decoder's
            // references to the GIF source.
            decoder.header = null;
            byte[] block = decoder.block;
            if (block != null) {
               // Arrays go back to the shared pool only when the provider has one; otherwise they
               // are just left unreferenced.
               SharedArrayPool pool = (SharedArrayPool) provider.arrayPool;
               if (pool != null) {
                  pool.recycleArray(block);
               }
            }

            int[] pixels = decoder.pixels;
            if (pixels != null) {
               SharedArrayPool pool = (SharedArrayPool) provider.arrayPool;
               if (pool != null) {
                  pool.recycleArray(pixels);
               }
            }

            Bitmap previousImage = decoder.previousImage;
            if (previousImage != null) {
               ((BitmapRecycler) provider.bitmapPool).putBitmap(previousImage);
            }

            decoder.previousImage = null;
            decoder.rawData = null;
            decoder.parser = null;
            byte[] workBuffer = decoder.workBuffer;
            if (workBuffer != null) {
               SharedArrayPool pool = (SharedArrayPool) provider.arrayPool;
               if (pool != null) {
                  pool.recycleArray(workBuffer);
               }
            }

            sequence.cleared = true;
            return;
         }
         // A plain drawable owns no pooled frames or decoder here, so there is nothing to release.
         case 1:
            break;
         default: {
            AnimatedWebpDrawable webp = (AnimatedWebpDrawable) drawable;
            webp.stop();
            webp.recycled = true;
            WebpFrameSequence sequence = (WebpFrameSequence) webp.state.frameLoader;
            ImageRequestManager manager = sequence.requestManager;
            sequence.callbacks.clear();
            Bitmap firstFrame = sequence.firstFrame;
            if (firstFrame != null) {
               sequence.bitmapPool.putBitmap(firstFrame);
               sequence.firstFrame = null;
            }

            sequence.running = false;
            WebpFrameTarget current = sequence.current;
            if (current != null) {
               manager.clearTarget(current);
               sequence.current = null;
            }

            WebpFrameTarget next = sequence.next;
            if (next != null) {
               manager.clearTarget(next);
               sequence.next = null;
            }

            WebpFrameTarget pending = sequence.pending;
            if (pending != null) {
               manager.clearTarget(pending);
               sequence.pending = null;
            }

            // The WebP decoder frees its own buffers through clear, unlike the GIF path, which
            // recycles each array by hand.
            sequence.decoder.clear();
            sequence.cleared = true;
            break;
         }
      }
   }

   @Override
   public final Class resourceClass() {
      byte type = this.type;
      // Type 0 maps to AnimatedGifDrawable and type 1 to the drawable's runtime class; every other
      // value maps to AnimatedWebpDrawable.
      return type != 0 ? (type != 1 ? AnimatedWebpDrawable.class : this.drawable.getClass()) : AnimatedGifDrawable.class;
   }

   @Override
   public final Object get() {
      Drawable drawable = this.drawable;
      // newDrawable gives each caller its own instance that shares the constant state; without a
      // constant state the same drawable object is returned.
      Drawable.ConstantState constantState = drawable.getConstantState();
      if (constantState == null) {
         return drawable;
      }

      return constantState.newDrawable();
   }

   @Override
   public final int getSize() {
      byte type = this.type;
      Drawable drawable = this.drawable;
      int size;
      int firstFrameSize;
      switch (type) {
         case 0: {
            GifFrameSequence sequence = (GifFrameSequence) ((AnimatedGifDrawable) drawable).state.frameLoader;
            GifFrameDecoder decoder = sequence.decoder;
            // The GIF size is raw data limit plus block bytes plus four bytes per pixel entry,
            // plus the first frame. For example, a limit of 5000, a 256-byte block and 10000
            // pixels give 5256 + 40000, and firstFrameSize is added on top.
            int bufferBytes = decoder.rawData.limit() + decoder.block.length;
            size = decoder.pixels.length * 4 + bufferBytes;
            firstFrameSize = sequence.firstFrameSize;
            break;
         }
         case 1: {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            // The size assumes four bytes per pixel: a 100 by 50 drawable gives 20000. Max with 1
            // keeps zero or negative intrinsic sizes, such as -1 for width, from producing a size
            // below 1.
            return Math.max(1, drawable.getIntrinsicHeight() * intrinsicWidth * 4);
         }
         default: {
            WebpFrameSequence sequence = (WebpFrameSequence) ((AnimatedWebpDrawable) drawable).state.frameLoader;
            size = sequence.decoder.frameBuffer.getSizeInBytes();
            firstFrameSize = sequence.firstFrameSize;
            break;
         }
      }

      return size + firstFrameSize;
   }
}
