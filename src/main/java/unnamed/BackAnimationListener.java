package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * End of a bottom sheet's slide-in (kind 0): the panel is left at its resting place, translation
 * 0, also when the slide was cancelled.
 */
public final class BackAnimationListener extends AnimatorListenerAdapter {
    public final View view;
    public final byte kind;

    public BackAnimationListener(View view, byte kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.setTranslationY(0.0f);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setTranslationY(0.0f);
    }
}
