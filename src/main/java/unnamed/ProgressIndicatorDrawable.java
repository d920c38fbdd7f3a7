/*
 * Progress drawable whose level (0 to 10000) is turned into indicatorState.fraction, either
 * directly or through a spring, with the shape drawing delegated to an IndicatorDrawer. The
 * constructor sets up the spring and an endlessly repeating one-second animator. draw loads the
 * offset and color into the shared ArcState, then calls the drawer's stop-indicator, segment and
 * track steps in that order. setVisible reads the system animator scale, which decides whether
 * onLevelChange snaps or animates.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class ProgressIndicatorDrawable extends ArcStateDrawable {
    public float targetFraction;
    public ValueAnimator secondaryAnimator;
    public TimeInterpolator interpolator;
    public TimeInterpolator startInterpolator;
    public TimeInterpolator endInterpolator;
    public final IndicatorDrawer drawer;
    public final ArcState indicatorState;
    public final SpringAnimator springAnimation;
    public final ValueAnimator repeatAnimator;
    public boolean animationsDisabled = false;
    public static final SpringSpecs DEFAULT_SPEC = new SpringSpecs((byte) 0);

    public ProgressIndicatorDrawable(Context context, IndicatorSpec spec, IndicatorDrawer drawer) {
        super(context, spec);
        this.drawer = drawer;
        this.indicatorState = new ArcState();
        this.indicatorState.indeterminate = true;
        this.springAnimation = new SpringAnimator(this, DEFAULT_SPEC);
        SpringConfig spring = new SpringConfig();
        // Damping ratio 1 lets the spring settle without overshoot; setVisible later divides the
        // stiffness of 50 by the animator scale.
        spring.setDampingRatio(1.0f);
        spring.setStiffness(50.0f);
        springAnimation.spring = spring;
        repeatAnimator = new ValueAnimator();
        repeatAnimator.setDuration(1000L);
        repeatAnimator.setFloatValues(0f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the animator runs until stopped; it
        // starts only when the spec enables animation and its speed is nonzero.
        repeatAnimator.setRepeatCount(-1);
        repeatAnimator.addUpdateListener(new IndicatorUpdateListener(this, spec, (byte) 1));
        if (spec.isAnimationEnabled(true) && spec.animationSpeed != 0)
            repeatAnimator.start();
        // growFraction is forced to 1 so the indicator draws at full size, with an invalidate only
        // when the value changed.
        if (growFraction != 1.0f) {
            growFraction = 1.0f;
            invalidateSelf();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn for empty bounds, a hidden drawable or an empty canvas clip.
        if (getBounds().isEmpty() || !isVisible() || !canvas.getClipBounds(clipBounds))
            return;
        canvas.save();
        Rect bounds = getBounds();
        float drawFraction = getDrawFraction();
        // These flags tell the drawer whether the show or hide animator is running.
        boolean growing = showAnimator != null && showAnimator.isRunning();
        boolean shrinking = hideAnimator != null && hideAnimator.isRunning();
        IndicatorDrawer d = drawer;
        d.renderState.reset();
        d.drawIndicator(canvas, bounds, drawFraction, growing, shrinking);
        float drawOffset = getDrawOffset();
        ArcState arc = indicatorState;
        arc.offset = drawOffset;
        Paint.Style fill = Paint.Style.FILL;
        Paint paint = this.paint;
        paint.setStyle(fill);
        paint.setAntiAlias(true);
        IndicatorSpec spec = this.spec;
        arc.color = spec.colors[0];
        int segmentCount = spec.segmentCount;
        IndicatorDrawer d2 = drawer;
        // For non-linear drawers, the segment count grows with the fraction and is full from 0.01
        // on, so a fraction near 0.005 with 10 segments yields about half of them; linear drawers
        // always use every segment.
        if (segmentCount > 0) {
            int segCount;
            if (d2 instanceof LinearIndicatorDrawable) {
                segCount = segmentCount;
            } else {
                float n2 = Intrinsics.clamp(arc.fraction, 0.0f, 0.01f);
                segCount = (int) ((n2 * segmentCount) / 0.01f);
            }
            float arg5 = arc.fraction;
            int arg6 = spec.trackColor;
            int arg7 = this.indicatorColor;
            drawer.drawStopIndicator(canvas, paint, arg5, 1.0f, arg6, arg7, segCount);
        } else {
            d2.drawStopIndicator(canvas, paint, 0.0f, 1.0f, spec.trackColor, this.indicatorColor, 0);
        }
        int arg5_ = this.indicatorColor;
        IndicatorDrawer d3 = drawer;
        // The segment is drawn before the track, with the same paint set to filled and
        // anti-aliased above.
        d3.drawIndicatorSegment(canvas, paint, arc, arg5_);
        d3.drawTrack(spec.colors[0], this.indicatorColor, canvas, paint);
        canvas.restore();
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart, boolean animated) {
        boolean result = super.setVisible(visible, restart, animated);
        Context ctx = this.context;
        AnimationScale scale = animationScale;
        ContentResolver resolver = ctx.getContentResolver();
        scale.getClass();
        float s = AnimationScale.getAnimatorScale(resolver);
        // A scale of 0 means animations are off, so level changes snap. Otherwise stiffness is 50
        // divided by the scale; for example, scale 2 gives 25, a slower spring.
        if (s == 0.0f) {
            animationsDisabled = true;
        } else {
            animationsDisabled = false;
            springAnimation.spring.setStiffness(50.0f / s);
        }
        return result;
    }

    @Override
    public final int getIntrinsicHeight() {
        return drawer.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawer.getIntrinsicWidth();
    }

    @Override
    public final void jumpToCurrentState() {
        springAnimation.reset();
        // Skips the spring and jumps straight to the level; for example, level 5000 gives fraction
        // 0.5.
        float f = getLevel() / 10000.0f;
        indicatorState.fraction = f;
        invalidateSelf();
    }

    @Override
    public final boolean onLevelChange(int level) {
        float f = (float) level;
        IndicatorSpec spec = this.spec;
        // Alpha is 1 only when the level lies within the spec's minLevel to maxLevel range times
        // 10000; for example, with minLevel 0.1, level 500 gets alpha 0.
        float alpha = f >= spec.minLevel * 10000.0f && f <= spec.maxLevel * 10000.0f ? 1.0f : 0.0f;
        ArcState arc = indicatorState;
        SpringAnimator spring = springAnimation;
        if (animationsDisabled) {
            spring.reset();
            arc.fraction = (f / 10000.0f);
            invalidateSelf();
            arc.alpha = alpha;
            invalidateSelf();
        } else {
            int w = getBounds().width();
            int h = getBounds().height();
            // The spring scale is 10000 over the width for linear drawers, or over min(h,w)·π
            // otherwise; for example, width 200 gives 50. It is left unchanged when either side is
            // 0.
            if (w > 0 && h > 0) {
                if (drawer instanceof LinearIndicatorDrawable)
                    spring.setScale(10000.0f / w);
                else
                    spring.setScale((float) (10000.0f / (Math.min(h, w) * Math.PI)));
            }
            // The spring starts from the current fraction in level units, so it animates from
            // where the indicator is now.
            spring.value = (arc.fraction * 10000.0f);
            spring.valueSet = true;
            spring.animateTo(f);
        }
        return true;
    }
}
