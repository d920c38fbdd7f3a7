/*
 * Hides a view by sliding it down by its height and fading it out, and shows it by sliding it back
 * to shownAlpha, over 200 ms or at once. The visible flag keeps the requested state so repeat
 * calls are ignored, and locked blocks every change. Animated shows and hides pass their start and
 * end work to AnimatorStepAction kinds 0 and 1.
 */
package unnamed;

import android.view.View;

import com.lornenex.core.R;

public final class ViewVisibilityAnimator {
    public final View view;
    public final Interpolator2 interpolator;
    public float shownAlpha = 0.85f;
    public boolean visible = true;
    public boolean locked;

    public ViewVisibilityAnimator(View view) {
        this.view = view;
        this.interpolator = new Interpolator2((byte) 1);
    }

    /** Shows ({@code View.VISIBLE}) or hides the view, optionally animated; ignored while locked. */
    public final void animate(int visibility, boolean animated) {
        if (visibility == View.VISIBLE) {
            // A show is skipped only when flagged visible and actually VISIBLE, so a view hidden
            // elsewhere can still be shown.
            if (locked || (visible && view.getVisibility() == View.VISIBLE)) return;
            visible = true;
            // Cancelling first stops a running hide, whose end action then does not fire to undo
            // this show.
            view.animate().cancel();
            if (!animated) {
                view.setVisibility(View.VISIBLE);
                view.setTranslationY(0f);
                view.setAlpha(shownAlpha);
                view.setClickable(true);
                return;
            }
            view.animate()
                    .translationY(0f)
                    .alpha(shownAlpha)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .withStartAction(new AnimatorStepAction(this, (byte) 0))
                    .start();
        } else {
            // Any value other than VISIBLE is treated as a hide.
            if (locked || !visible) return;
            visible = false;
            // Before the view is measured its height is 0, so 64 dp is used as the slide distance.
            float hiddenDistance = view.getHeight() > 0
                    ? (float) view.getHeight()
                    : view.getResources().getDimension(R.dimen.dp_64);
            view.animate().cancel();
            if (!animated) {
                view.setAlpha(0f);
                view.setTranslationY(hiddenDistance);
                view.setVisibility(View.INVISIBLE);
                view.setClickable(false);
                return;
            }
            view.animate()
                    .translationY(hiddenDistance)
                    .alpha(0f)
                    .setDuration(200)
                    .setInterpolator(interpolator)
                    .withEndAction(new AnimatorStepAction(this, (byte) 1))
                    .start();
        }
    }
}
