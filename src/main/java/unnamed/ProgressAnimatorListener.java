/*
 * An animator listener whose kind byte selects its behaviour on a ProgressController. Kind 1 acts
 * when the animation ends, and kind 0 acts on each repeat. Every other kind only calls the default
 * handlers.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final byte kind;
    public final ProgressController owner;

    public ProgressAnimatorListener(ProgressController progressController, byte b) {
        super();
        this.kind = b;
        this.owner = progressController;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                super.onAnimationEnd(animator);
                ProgressController progressController = this.owner;
                // finishCycle runs before the end listener is told, and a null listener is
                // skipped.
                progressController.finishCycle();
                EndListener endListener = progressController.endListener;
                if (endListener != null) {
                    endListener.onEnd((AnimatedDrawable) progressController.drawable);
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 0:
                super.onAnimationRepeat(animator);
                ProgressController progressController = this.owner;
                // The index advances and wraps around the number of spec values; with three
                // values, index 2 becomes 0. An empty values array makes the modulo throw
                // ArithmeticException.
                progressController.index = (progressController.index + 1) % progressController.spec.values.length;
                progressController.indexChanged = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }
}
