// Stand-in for ImageViewTouch (not served by any registry): only the members this project calls.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn through a matrix: the base matrix fits the image to the view as the display
 * type says, and a zoom scale (1 = fitted) is applied about a point on top of it.
 */
public class ImageViewTouchBase extends ImageView {
    public enum DisplayType { NONE, FIT_TO_SCREEN, FIT_IF_BIGGER }

    protected final Matrix suppMatrix = new Matrix();
    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;
    private final float minScale = 1f;
    private final float maxScale = 4f;

    public ImageViewTouchBase(Context context) {
        this(context, null);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType type) {
        if (type != displayType) {
            displayType = type;
            suppMatrix.reset();
            updateMatrix();
        }
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScale() {
        float[] v = new float[9];
        suppMatrix.getValues(v);
        return v[Matrix.MSCALE_X];
    }

    /** Zooms about the view centre; the stand-in applies the scale at once. */
    public void zoomTo(float scale, float durationMs) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    protected void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(minScale, Math.min(maxScale, scale));
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        if (scale <= minScale) {
            suppMatrix.reset();
        }
        updateMatrix();
    }

    protected void scrollBy(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (suppMatrix == null) {
            return; // called by ImageView's constructor for android:src, before the fields exist
        }
        suppMatrix.reset();
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        Matrix m = new Matrix();
        if (d != null && vw > 0 && vh > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float fit = Math.min((float) vw / d.getIntrinsicWidth(), (float) vh / d.getIntrinsicHeight());
            if (displayType == DisplayType.NONE || (displayType == DisplayType.FIT_IF_BIGGER && fit > 1f)) {
                fit = 1f;
            }
            m.setScale(fit, fit);
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(r);
            m.postTranslate((vw - r.width()) / 2f, (vh - r.height()) / 2f);
        }
        m.postConcat(suppMatrix);
        setImageMatrix(m);
    }
}
