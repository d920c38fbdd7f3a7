/*
 * Forwards each animation frame to a navigation bar item: on every update it reads the animator's
 * current value as a Float and passes it, together with the target fixed at construction, to the
 * item view's d method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavItemAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final float target;
    public final NavigationBarItemView itemView;

    public NavItemAnimationListener(NavigationBarItemView itemView, float target) {
        this.itemView = itemView;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
        int[] stateSet = NavigationBarItemView.x0;
        this.itemView.d(floatValue, this.target);
    }
}
