package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

/**
 * Hands a view animator's start, end and cancel on to the listener with the view, as
 * ViewPropertyAnimatorCompat's listener does.
 */
public final class ViewAnimationListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimatorListener listener;
    public final View view;

    public ViewAnimationListener(ViewPropertyAnimatorListener listener, View view, byte kind, boolean unused) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        listener.onAnimationCancel(view);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        listener.onAnimationEnd(view);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        listener.onAnimationStart(view);
    }
}
