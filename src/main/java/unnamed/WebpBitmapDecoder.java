/*
 * Decodes the first frame of a WebP image held in a ByteBuffer into a pooled bitmap holder,
 * downsampled toward the requested size. Each call builds and clears its own frame decoder, while
 * the pools and the animation helper are shared across calls.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpImage;

import java.nio.ByteBuffer;

public final class WebpBitmapDecoder {
    public static final DecoderOption DISABLE_BITMAP_OPTION = DecoderOption.of(Boolean.FALSE, "com.bumptech.glide.integration.webp.decoder.AnimatedWebpBitmapDecoder.DisableBitmap");
    public final ByteArrayPool arrayPool;
    public final BitmapReusePool bitmapPool;
    public final LazyRegistry animationDecoder;

    public WebpBitmapDecoder(ByteArrayPool arrayPool, BitmapReusePool bitmapPool) {
        this.arrayPool = arrayPool;
        this.bitmapPool = bitmapPool;
        this.animationDecoder = new LazyRegistry(bitmapPool, arrayPool, (byte) 26);
    }

    public final BitmapHolder decode(ByteBuffer byteBuffer, int width, int height) {
        // Copying advances the buffer's position to its limit, and the same buffer is then handed
        // to the frame decoder.
        byte[] bytes = new byte[byteBuffer.remaining()];
        byteBuffer.get(bytes, 0, bytes.length);
        WebpImage image = WebpImage.create(bytes);
        // The sample size is derived from the image's own dimensions and the requested width and
        // height.
        WebpFrameDecoder frameDecoder = new WebpFrameDecoder(this.animationDecoder, image, byteBuffer, CollectionUtils.sampleSize(image.getWidth(), image.getHeight(), width, height), LevelValue.LOW);
        try {
            // Advancing first positions the decoder on the first frame before it is read.
            frameDecoder.advance();
            Bitmap frame = frameDecoder.nextFrame();
            return BitmapHolder.obtain(this.bitmapPool, frame);
        } finally {
            // Runs even if decoding throws.
            frameDecoder.clear();
        }
    }
}
