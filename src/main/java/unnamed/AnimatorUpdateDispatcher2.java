/*
 * Drives two views from one ValueAnimator in one of two modes fixed by the constructor. Mode 0,
 * built from two ActionMenuViews, turns each animated value into two alpha values through
 * CrossFadeMath.computeAlphas and sets them on the views. Mode 1 passes the animated fraction and
 * both views to a ViewTransition.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.appcompat.widget.ActionMenuView;

public final class AnimatorUpdateDispatcher2 implements ValueAnimator.AnimatorUpdateListener
{
    public final byte mode;
    public final View first;
    public final View second;
    /**
     * Holds the float[2] alpha scratch array in mode 0 and the ViewTransition in mode 1, so the
     * mode decides which cast onAnimationUpdate makes.
     */
    public final Object data;

    public AnimatorUpdateDispatcher2(final ActionMenuView first, final ActionMenuView second) {
        this.mode = 0;
        this.first = first;
        this.second = second;
        this.data = new float[2];
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator)
    {
        switch (this.mode) {
            // Any mode other than 0 lands here, so data must then be a ViewTransition or the cast
            // fails.
            default: {
                ((ViewTransition)data).applyProgress(first, second, valueAnimator.getAnimatedFraction());
                break;
            }
            case 0: {
                // The animator must yield Float values. The same array is refilled on each frame,
                // so no new array is made per frame.
                final float floatValue = (float)valueAnimator.getAnimatedValue();
                final float[] array = (float[])this.data;
                CrossFadeMath.computeAlphas(array, floatValue);
                final View view = this.first;
                if (view != null) {
                    view.setAlpha(array[0]);
                }
                final View view2 = this.second;
                if (view2 != null) {
                    view2.setAlpha(array[1]);
                }
                break;
            }
        }
    }

    public AnimatorUpdateDispatcher2(ViewTransition transition, View first, View second) {
        this.mode = 1;
        this.data = transition;
        this.first = first;
        this.second = second;
    }
}
