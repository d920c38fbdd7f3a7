/*
 * Finishes one side of an item animation for SimpleItemAnimator once its ViewPropertyAnimator
 * ends. The listener detaches itself, returns the view to full alpha with zero translation, ends
 * the animation for one holder, drops that holder from pendingRemovals and lets the owner dispatch
 * completion. Kind 0 acts on the item's oldHolder, and any other kind acts on newHolder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final SimpleItemAnimator owner;
    public final AnimationItem item;
    public final ViewPropertyAnimator animator;
    public final View view;

    public ViewAnimatorListener(SimpleItemAnimator simpleItemAnimator, AnimationItem animationItem, ViewPropertyAnimator viewPropertyAnimator, View view, byte kind) {
        this.kind = kind;
        this.owner = simpleItemAnimator;
        this.item = animationItem;
        this.animator = viewPropertyAnimator;
        this.view = view;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        byte kind = this.kind;
        AnimationItem animationItem = this.item;
        SimpleItemAnimator simpleItemAnimator = this.owner;
        View view = this.view;
        ViewPropertyAnimator viewPropertyAnimator = this.animator;
        switch (kind) {
            case 0:
                // The listener is cleared first, so a later run of the same view's animator does
                // not call back into this finished item.
                viewPropertyAnimator.setListener(null);
                // Restores the rest state, so a reused view does not keep the animated offsets.
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                simpleItemAnimator.endAnimation(animationItem.oldHolder);
                simpleItemAnimator.pendingRemovals.remove(animationItem.oldHolder);
                // Runs only after the holder has left pendingRemovals.
                simpleItemAnimator.dispatchFinishedWhenDone();
                return;
            default:
                viewPropertyAnimator.setListener(null);
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                simpleItemAnimator.endAnimation(animationItem.newHolder);
                simpleItemAnimator.pendingRemovals.remove(animationItem.newHolder);
                simpleItemAnimator.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        // Nothing happens at the start of the animation for any kind.
        switch (this.kind) {
            case 0:
                return;
            default:
                return;
        }
    }
}
