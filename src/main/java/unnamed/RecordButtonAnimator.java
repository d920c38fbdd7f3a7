/*
 * Reshapes a PreviewRecordButtonView's inner view on each animation frame. Width and corner radius
 * move linearly from their start values to their end values by the animated fraction, while the
 * button's current innerColor is reused.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView;

public final class RecordButtonAnimator implements ValueAnimator.AnimatorUpdateListener {

    public final PreviewRecordButtonView button;

    public final float startRadius;
    public final float endRadius;

    public final int startWidth;
    public final int endWidth;

    public RecordButtonAnimator(PreviewRecordButtonView button, int startWidth, int endWidth, float startRadius, float endRadius) {
        this.button = button;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startRadius = startRadius;
        this.endRadius = endRadius;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Frames that arrive while the button is detached from its window are ignored.
        if (button.isAttachedToWindow()) {
            float fraction = animator.getAnimatedFraction();
            int width = (int) ((endWidth - startWidth) * fraction + startWidth); // 按进度在开始与结束宽度之间插值
            // Width is never below 1: with widths 0 to 100, fraction 0.005 gives 0.5, which
            // truncates to 0 and is then raised to 1.
            if (width < 1) {
                width = 1;
            }
            // 半径：直接在开始...结束之间按比例过渡
            float radiusPx = (float) startRadius
                    + (endRadius - startRadius) * fraction;

            button.styleInnerView(width, radiusPx, button.innerColor);
        }
    }
}
