/*
 * Drives a view's property animator through a weak reference, so holding this object does not keep
 * the view alive. Each call fetches the view again and silently does nothing once the view has
 * been collected.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

public final class WeakViewAnimator {
    public final WeakReference viewRef;

    public WeakViewAnimator(View view) {
        viewRef = new WeakReference(view);
    }

    public final void animateAlpha(float alpha) {
        View view = (View) viewRef.get();
        if (view != null) {
            // This only sets the target value, and the view's animator starts the animation on its
            // own.
            view.animate().alpha(alpha);
        }
    }

    public final void animateTranslationY(float translationY) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }

    public final void cancelAnimation() {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setAnimationDuration(long duration) {
        View view = (View) viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setAnimationListener(ViewPropertyAnimatorListener listener) {
        View view = (View) viewRef.get();
        if (view != null) {
            if (listener != null) {
                // The listener is wrapped together with the view before it is attached, while
                // passing null clears any listener.
                view.animate().setListener(new ViewAnimationListener(listener, view, (byte) 7, false));
            } else {
                view.animate().setListener(null);
            }
        }
    }
}
