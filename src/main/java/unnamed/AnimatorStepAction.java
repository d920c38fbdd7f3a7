package unnamed;

import android.view.View;

/**
 * The start (kind 0) and end (kind 1) steps of ViewVisibilityAnimator's animated show and hide:
 * the same visibility and clickability the unanimated branches set at once.
 */
public final class AnimatorStepAction implements Runnable {
    public final ViewVisibilityAnimator animator;
    public final byte kind;

    public AnimatorStepAction(ViewVisibilityAnimator animator, byte kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View view = animator.view;
        if (kind == 0) {
            view.setVisibility(View.VISIBLE);
            view.setClickable(true);
        } else {
            // INVISIBLE keeps the view's layout space.
            view.setVisibility(View.INVISIBLE);
            view.setClickable(false);
        }
    }
}
