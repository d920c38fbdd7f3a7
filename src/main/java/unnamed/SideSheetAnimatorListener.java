/*
 * Animates a side sheet's margin back to zero: on each frame it interpolates from the captured
 * start margin toward 0 by the animator's fraction, has the sheet's edge delegate write that value
 * into the shared layout params, then requests layout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final SideSheetBehavior sheet;
    public final View view;

    /**
     * startMargin is the value at fraction 0, and the animation ends with the margin at 0.
     */
    public SideSheetAnimatorListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        super();
        this.sheet = sheet;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int sheetConstant = SideSheetBehavior.x;
        var behavior = this.sheet;
        SheetEdgeDelegate delegate = behavior.a;
        float fraction = animator.getAnimatedFraction();
        // The sheet's delegate decides which edge margin of params receives the value.
        delegate.applyMargin(this.params, FloatUtils.lerp(this.startMargin, 0, fraction));
        // Changing the params object does not start a layout pass by itself, so each frame must
        // request one.
        this.view.requestLayout();
    }
}
