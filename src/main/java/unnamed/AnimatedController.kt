package unnamed

import android.animation.ValueAnimator

/** Something driven by an animator, running or not. */
interface AnimatedController {
    val animator: ValueAnimator?
}
