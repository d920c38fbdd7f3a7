/*
 * On each animation frame, passes the animator's current Float value to
 * WindowHelper.applyTranslation, together with the stored view and position.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int position;

    public FadeUpdateListener(View view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        DecelerateInterpolator interpolator = WindowHelper.INTERPOLATOR;
        // getAnimatedValue must yield a Float, so this listener only fits a float-valued animator;
        // any other type fails the cast.
        WindowHelper.applyTranslation(this.view, position, (float)((Float)animator.getAnimatedValue()).floatValue());
    }
}
