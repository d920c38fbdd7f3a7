package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs onEnd once when the animation ends or is cancelled; done records that it ran, so an end
 * after a cancel does not run it again (BottomSheetPresentation's exit slide, kind 1).
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final BooleanHolder2 done;
    public final Task onEnd;
    public final byte kind;

    public AnimatorEndListener(BooleanHolder2 done, Task onEnd, byte kind) {
        this.done = done;
        this.onEnd = onEnd;
        this.kind = kind;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        finish();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        finish();
    }

    private void finish() {
        if (done.value) {
            return;
        }
        done.value = true;
        onEnd.invoke();
    }
}
