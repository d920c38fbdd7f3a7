package animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

/** Entry animation of a list row: grows from half size to full size. */
class ScaleInAnimator(private val from: Float = 0.5f, private val duration: Long = 300L) {
    fun createAnimators(view: View): List<Animator> = listOf("scaleX", "scaleY").map {
        ObjectAnimator.ofFloat(view, it, from, 1f).apply {
            duration = this@ScaleInAnimator.duration
            interpolator = DecelerateInterpolator()
        }
    }
}
