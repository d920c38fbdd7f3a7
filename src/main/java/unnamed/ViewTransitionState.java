/*
 * Holds one bitmap transition's drawable, start and current bounds, timing, interpolator, listener
 * and alpha, scale and frame values; the constructor applies the initial alpha and bounds to the
 * drawable when there is one.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Interpolator;

public final class ViewTransitionState {
    public final BitmapDrawable drawable;
    public long duration;
    public Interpolator interpolator;
    public CommitHintBinding listener;
    public long startTime;
    public final Rect startBounds;
    public final Rect bounds;
    public int frameIndex;
    public float alpha = 1.0f;
    public float scale = 1.0f;
    public boolean visible;
    public boolean started;

    public ViewTransitionState(BitmapDrawable bitmapDrawable, Rect rect) {
        this.drawable = bitmapDrawable;
        this.startBounds = rect;
        // A copy, so moving bounds later leaves startBounds as given.
        this.bounds = new Rect(rect);
        if (bitmapDrawable != null) {
            // Alpha 1.0 maps to 255, fully opaque.
            bitmapDrawable.setAlpha((int) (this.alpha * 255.0f));
            bitmapDrawable.setBounds(this.bounds);
        }
    }
}
