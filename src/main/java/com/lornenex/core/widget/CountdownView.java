/*
 * Draws a circular countdown badge: a filled disc, a thin ring, an arc whose sweep is arcProgress
 * times 360 degrees starting at the top, and a fixed label centred on top. Two ValueAnimators can
 * drive arcProgress and numProgress linearly down to zero, and each frame redraws the view.
 * Detaching cancels both animators and resets both values to 1, so a reattached view shows a full
 * arc. Window focus is kept in an AtomicBoolean that setCountdownListener reads to report a pause.
 * Measuring wraps to the circle's diameter plus a small margin unless the parent gives an exact
 * size.
 */
package com.lornenex.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lornenex.core.R;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AttachStateListener;
import unnamed.CountdownListener;

public class CountdownView extends View {
    /**
     * strokeWidth and radius start in dp and are converted to pixels in the constructor, so after
     * construction they hold pixels.
     */
    public float strokeWidth = 2;
    public float radius = 18f;
    /**
     * Degrees for drawArc, where angles run clockwise from 3 o'clock, so 270 starts the arc at 12
     * o'clock.
     */
    public int startAngle = 270;
    /**
     * Fraction of a full circle from 0 to 1: 1 draws the whole ring, and 0.25 draws a 90 degree
     * sweep.
     */
    public float arcProgress = 1f;
    public float numProgress = 1f;
    public ValueAnimator arcAnimator;
    public ValueAnimator numAnimator;
    /**
     * Starts true, so setCountdownListener reports no pause before the first focus callback
     * arrives.
     */
    public final AtomicBoolean windowFocused = new AtomicBoolean(true);
    public final int arcColor;
    public final int ringColor;
    public final int fillColor;
    public final int textColor;
    public final Paint arcPaint;
    public final Paint fillPaint;
    public final Paint ringPaint;
    public final Paint textPaint;
    public final RectF arcRect;

    /**
     * Cancels any earlier arc animator and builds a new one from the current arcProgress to 0, so
     * a countdown picks up where it stopped. Duration scales with what remains, at 5 seconds per
     * full circle: arcProgress 0.4 gives 2000 ms. The animator is returned unstarted.
     */
    private ValueAnimator getArcAnim() {
        if (arcAnimator != null) {
            arcAnimator.cancel();
            arcAnimator = null;
        }
        arcAnimator = ValueAnimator.ofFloat(arcProgress, 0f);
        arcAnimator.setInterpolator(new LinearInterpolator());
        arcAnimator.setDuration((long) (arcProgress * 5 * 1000f));
        // Each frame writes back into arcProgress, and postInvalidate asks for a redraw from
        // whichever thread runs the animator.
        arcAnimator.addUpdateListener(animation -> {
            arcProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        return arcAnimator;
    }

    /**
     * Same scheme as getArcAnim but for numProgress, which has its own animator and duration.
     */
    private ValueAnimator getNumAnim() {
        if (numAnimator != null) {
            numAnimator.cancel();
            numAnimator = null;
        }
        numAnimator = ValueAnimator.ofFloat(numProgress, 0f);
        numAnimator.setInterpolator(new LinearInterpolator());
        numAnimator.setDuration((long) (numProgress * 5 * 1000f));
        numAnimator.addUpdateListener(animation -> {
            numProgress = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        return numAnimator;
    }

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // dp to px conversion: at density 3, strokeWidth 2 becomes 6 px and radius 18 becomes 54
        // px.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, getResources().getDisplayMetrics());
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        startAngle = 270;
        arcColor = getContext().getColor(R.color.color_FCE8B6);
        ringColor = getContext().getColor(R.color.color_F0F0F0);
        fillColor = getContext().getColor(R.color.white);
        textColor = getContext().getColor(R.color.color_7C7C7C);
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        // The ring uses half the arc's stroke, so where the arc is drawn over it, the arc fully
        // covers it.
        ringPaint.setStrokeWidth(strokeWidth / 2);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        ringPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Bounds are centred on the origin because onDraw first moves the origin to the view's
        // centre.
        arcRect = new RectF(-radius, -radius, radius, radius);
        addOnAttachStateChangeListener(new AttachStateListener(context, (byte) 2));
    }

    @Override
    public final void onDetachedFromWindow() {
        // The cleanup sits in a try so that super.onDetachedFromWindow always runs even if
        // cancelling throws.
        try {
            if (numAnimator != null) {
                numAnimator.cancel();
                numAnimator = null;
            }
            if (arcAnimator != null) {
                arcAnimator.cancel();
                arcAnimator = null;
            }
            arcProgress = 1;
            numProgress = 1;
            invalidate();
        } catch (Exception ignore) {

        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With the origin at the centre, every shape can be drawn at (0,0) using the symmetric
        // arcRect.
        canvas.translate(getMeasuredWidth() / 2f, getMeasuredHeight() / 2f);
        {
            canvas.save();
            // For example, arcProgress 0.5 gives 180 degrees, running clockwise from the top to
            // the bottom.
            float sweepAngle = arcProgress * 360;
            float arcStartAngle = startAngle;
            // Drawing order matters: the fill goes first, then the ring, then the arc, which
            // paints over the ring.
            canvas.drawCircle(0, 0, radius, fillPaint);
            canvas.drawCircle(0, 0, radius, ringPaint);
            canvas.drawArc(arcRect, arcStartAngle, sweepAngle, false, arcPaint);
            canvas.restore();
        }
        canvas.save();
        {
            String content = "跳过";
            Paint paint = textPaint;
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            if (!TextUtils.isEmpty(content)) {
                // ascent is negative and descent positive, so this offset puts the text's vertical
                // middle on the origin: ascent -30 and descent 8 give a baseline at y = 11.
                canvas.drawText(content, 0, 0 - ((fontMetrics.ascent + fontMetrics.descent) / 2), paint);
            }
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Despite its name, this local holds a diameter: (radius + stroke/2) * 2 + 4dp. At density
        // 3 that is (54 + 3) * 2 + 12 = 126 px.
        int radius = (int) ((this.radius + strokeWidth / 2) * 2 + minSize);
        // Both AT_MOST and UNSPECIFIED take the wrapped size, even when it is larger than an
        // AT_MOST limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSpecSize : radius;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSpecSize : radius;
        this.setMeasuredDimension(width, height);
    }

    @Override
    public final void onWindowFocusChanged(boolean focus) {
        super.onWindowFocusChanged(focus);
        // Read later by setCountdownListener.
        windowFocused.set(focus);
        windowFocused.get();
    }

    /**
     * Calls onPause at once only when the window has lost focus. When the window has focus, or the
     * listener is null, nothing happens.
     */
    public void setCountdownListener(CountdownListener countdownListener) {
        if (!windowFocused.get() && countdownListener != null) {
            countdownListener.onPause();
        }
    }
}
