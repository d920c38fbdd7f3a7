/*
 * Keeps a view's clip bounds in step with a transition and its animator. On transition start it
 * saves the view's current clip bounds in the transition_clip tag and applies endClip. On
 * transition end it puts the saved bounds back and clears the tag. When the animator finishes, it
 * applies endClip for a forward run or startClip for a reversed one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.view.View;

import androidx.transition.ChangeClipBounds;
import androidx.transition.R;
import androidx.transition.Transition;

public final class ClipBoundsTransitionListener extends AnimatorListenerAdapter implements TransitionStateListener {
    public final Rect endClip;
    public final Rect startClip;
    public final View view;

    public ClipBoundsTransitionListener(Rect startClip, Rect endClip, View view) {
        this.view = view;
        this.startClip = startClip;
        this.endClip = endClip;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart() {
        Rect clipBounds = this.view.getClipBounds();
        if (clipBounds == null) {
            // The tag cannot hold null to mean "no clip", because getTag also returns null when
            // the tag was never set. The sentinel from ChangeClipBounds marks that case, and
            // onTransitionEnd turns it back into null.
            clipBounds = ChangeClipBounds.NULL_SENTINEL;
        }
        this.view.setTag(R.id.transition_clip, clipBounds);
        this.view.setClipBounds(this.endClip);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Passes false as the reverse flag, so a plain end callback leaves endClip applied.
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onTransitionEnd() {
        Rect clipBounds = (Rect) this.view.getTag(R.id.transition_clip);
        if (clipBounds == ChangeClipBounds.NULL_SENTINEL) {
            clipBounds = null;
        }
        this.view.setClipBounds(clipBounds);
        // Clearing the tag means a later transition starts from a fresh saved value.
        this.view.setTag(R.id.transition_clip, null);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator, boolean z) {
        // z is the platform's isReverse flag, so a reversed animation ends on startClip and a
        // forward one on endClip.
        if (z) {
            this.view.setClipBounds(this.startClip);
        } else {
            this.view.setClipBounds(this.endClip);
        }
    }
}
