/*
 * Pulses a dot's alpha and a halo's fade-and-grow with endless animators from start(); stop()
 * cancels both and restores dot alpha 1, halo alpha 0 at scale 1. Set the views before start(),
 * since a null view gets no animator.
 */
package unnamed

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

/** Breathing animation of a record dot and its halo; stop() leaves both solid. */
class DotFadeHelper(@JvmField val kind: Byte, @JvmField var running: Boolean) {
    @JvmField var dot: View? = null
    @JvmField var halo: View? = null
    private var dotAnimator: ValueAnimator? = null
    private var haloAnimator: ValueAnimator? = null

    fun start() {
        // Keeps a repeated start from replacing animators that would then never be cancelled.
        if (running) return
        running = true
        dotAnimator = dot?.let {
            // Reverse repeat fades alpha 1 to 0.35 and back, one full breath every 1800 ms.
            ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0.35f).apply {
                duration = 900L
                repeatCount = ValueAnimator.INFINITE
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }
        haloAnimator = halo?.let {
            it.visibility = View.VISIBLE
            ObjectAnimator.ofPropertyValuesHolder(
                it,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.6f, 0f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.8f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.8f),
            ).apply {
                // Repeats in restart mode, so each 1200 ms cycle jumps back to alpha 0.6 at scale
                // 1.
                duration = 1200L
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    fun stop() {
        running = false
        dotAnimator?.cancel()
        haloAnimator?.cancel()
        dotAnimator = null
        haloAnimator = null
        dot?.alpha = 1f
        halo?.let {
            it.alpha = 0f
            it.scaleX = 1f
            it.scaleY = 1f
        }
    }
}
