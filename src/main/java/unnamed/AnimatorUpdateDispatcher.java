/*
 * Serves as one ValueAnimator update listener shared by many unrelated animations. The constructor
 * stores a target object and a kind byte, and each frame onAnimationUpdate switches on that byte.
 * It casts the target to the matching type and pushes the animator's current value or fraction
 * into it. The kind must match the target's runtime type, or the cast throws ClassCastException on
 * the first frame. Any kind outside 0 to 11 is handled as a list scroll animation.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.lornenex.core.widget.DualRingLoadingView;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Holds the kind byte passed to the constructor, not an activity; it selects the branch in
     * onAnimationUpdate.
     */
    public final byte activity;
    /**
     * The animated target, whose expected runtime type depends on the kind in activity.
     */
    public final Object id;

    public AnimatorUpdateDispatcher(Object target, byte kind) {
        this.activity = kind;
        this.id = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.activity) {
            case 0:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.id;
                int i = DefaultTimeBar.g0;
                defaultTimeBar.F = (Float) valueAnimator.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
            case 1:
                ProgressIndicatorDrawable progressIndicatorDrawable = (ProgressIndicatorDrawable) this.id;
                // Ignores the passed animator and reads the fraction of the drawable's own
                // cycleAnimator, mapped through its show interpolator into the indicator state.
                progressIndicatorDrawable.indicatorState.e = progressIndicatorDrawable.showInterpolator.getInterpolation(progressIndicatorDrawable.cycleAnimator.getAnimatedFraction());
                return;
            case 2:
                DrawerLayout drawerLayout = (DrawerLayout) this.id;
                // Recomputes the scrim color each frame from a fixed base color and a value
                // interpolated against the animated fraction.
                drawerLayout.setScrimColor(c60.i(-1728053248, FloatUtils.interpolate(g21.a, valueAnimator.getAnimatedFraction(), 0)));
                return;
            case 3:
                l71 fader = (e31) this.id;
                float alpha = (Float) valueAnimator.getAnimatedValue();
                fader.d.setAlpha(alpha);
                return;
            case 4:
                DualRingLoadingView dualRingLoadingView = (DualRingLoadingView) this.id;
                int i2 = DualRingLoadingView.m;
                dualRingLoadingView.rotationAngle = (Float) valueAnimator.getAnimatedValue();
                dualRingLoadingView.invalidate();
                return;
            case 5:
                View view = (View) this.id;
                // Slides the view in from the left. A fraction of 0 gives -30 px, 0.5 gives -15
                // and 1 gives 0.
                view.setTranslationX((1.0f - valueAnimator.getAnimatedFraction()) * (-30.0f));
                return;
            case 6:
                ArcStateDrawable arcStateDrawable = (ArcStateDrawable) this.id;
                float arcAlpha = (Float) valueAnimator.getAnimatedValue();
                // Scales the 0..1 float to an integer alpha for field k, so 0.5 gives 127.5,
                // truncated to 127. The raw float is also kept in y.
                arcStateDrawable.k.setAlpha((int) (255.0f * arcAlpha));
                arcStateDrawable.y = arcAlpha;
                return;
            case 7:
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) this.id;
                float[] radii = (float[]) valueAnimator.getAnimatedValue();
                // The animator must produce float arrays; the layout's current bounds are passed
                // unchanged, so only the corner radii change.
                clippableRoundedCornerLayout.a(clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), radii);
                return;
            case 8:
                b21 progressTarget = (b21) this.id;
                progressTarget.setProgress((Float) valueAnimator.getAnimatedValue());
                return;
            case 9:
                ud1 valueTarget = (ud1) this.id;
                valueTarget.a((Float) valueAnimator.getAnimatedValue());
                return;
            case 10:
                ImageButton imageButton = (ImageButton) this.id;
                imageButton.setAlpha((Float) valueAnimator.getAnimatedValue());
                return;
            case 11:
                // The target is a TypedHolder whose payload is the jp4 holder, one level of
                // indirection more than the other branches.
                jp4 holder = (jp4) ((TypedHolder) this.id).payload;
                holder.k.setAlpha((Float) valueAnimator.getAnimatedValue());
                // Cross-fades two views: for a value of 0.25, k gets alpha 0.25 and the text view
                // gets 0.75.
                holder.s.getTextView().setAlpha(1.0f - (Float) valueAnimator.getAnimatedValue());
                return;
            default:
                ListController listController = (ListController) this.id;
                // The animator gives an absolute offset, but scrollBy takes a relative distance.
                // The last applied offset is kept in listController.a, and only the difference is
                // scrolled. Going from 40 to 65 scrolls 25 px and stores 65. The field must start
                // at the animation's start value, or the first frame jumps.
                int offset = (Integer) valueAnimator.getAnimatedValue();
                int delta = offset - listController.a;
                if (delta != 0) {
                    ((RecyclerView) listController.c).scrollBy(delta, 0);
                    listController.a = offset;
                }
                return;
        }
    }
}
