package unnamed

import android.view.View

/**
 * Press feedback of a view: scales it down while pressed and springs it back on release; a click
 * pulse plays the same shrink and release at once.
 */
class PulseAnimator(@JvmField val view: View) {
    @JvmField var pressTimeMs: Long = 0L
    @JvmField var pressed: Boolean = false

    fun setPressed(pressed: Boolean) {
        if (this.pressed == pressed) return
        this.pressed = pressed
        view.animate().cancel()
        val scale = if (pressed) PRESSED_SCALE else 1f
        view.animate().scaleX(scale).scaleY(scale).setDuration(if (pressed) 90L else 160L).start()
    }

    /** Releases the press; a press shorter than the shrink time still shows the full shrink first. */
    fun release() {
        if (!pressed) return
        val held = System.currentTimeMillis() - pressTimeMs
        if (held >= 90L) {
            setPressed(false)
            return
        }
        pressed = false
        view.animate().cancel()
        view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(90L - held)
            .withEndAction { view.animate().scaleX(1f).scaleY(1f).setDuration(160L).start() }.start()
    }

    fun cancelHalo() {
        view.animate().cancel()
        pressed = false
        view.scaleX = 1f
        view.scaleY = 1f
    }

    companion object {
        const val PRESSED_SCALE = 0.92f

        @JvmStatic
        fun pulse(animator: PulseAnimator) {
            animator.pressTimeMs = System.currentTimeMillis()
            animator.pressed = true
            animator.release()
        }
    }
}
