package unnamed

import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.DecelerateInterpolator

/**
 * Bottom-sheet window helpers: the slide interpolator, the scrim behind the sheet (the content
 * view's background colour, faded by a fraction) and the sheet window's layout.
 */
object WindowHelper {
    @JvmField
    val INTERPOLATOR = DecelerateInterpolator()

    @JvmField
    val enterInterpolator: DecelerateInterpolator = INTERPOLATOR

    @JvmField
    val decelerateInterpolator: DecelerateInterpolator = INTERPOLATOR

    @JvmField
    val SYSTEM_BARS: SystemBarsConfig = SystemBarsConfig.DEFAULT

    /** Bottom sheets use light system bars. */
    @JvmField
    val barsStyle: Boolean = true

    /** The colour of the view's plain background, or null when it has none. */
    @JvmStatic
    fun currentTranslation(view: View): Int? = (view.background as? ColorDrawable)?.color

    /** Shows color on view at alpha scaled by fraction (0 clear, 1 full). */
    @JvmStatic
    fun applyTranslation(view: View, color: Int?, fraction: Float) {
        if (color == null) return
        val alpha = (Color.alpha(color) * fraction.coerceIn(0f, 1f)).toInt()
        view.setBackgroundColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)))
    }

    /** Fades the scrim colour from one fraction to another over the sheet's 200 ms slide. */
    @JvmStatic
    fun animateTranslation(view: View, color: Int, from: Float, to: Float) {
        ValueAnimator.ofFloat(from, to).apply {
            duration = 200L
            interpolator = INTERPOLATOR
            addUpdateListener { applyTranslation(view, color, it.animatedValue as Float) }
        }.start()
    }

    @JvmStatic
    fun animateScrim(view: View, color: Int, from: Float, to: Float) = animateTranslation(view, color, from, to)

    /** Stops running animations of both views before a new slide starts. */
    @JvmStatic
    fun prepareSheetTransition(contentView: View?, panelView: View) {
        contentView?.animate()?.cancel()
        panelView.animate().cancel()
    }

    /** A full-width window at the bottom, without its own background or dim. */
    @JvmStatic
    fun applyWindowStyle(window: Window) {
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)
    }

    @JvmStatic
    fun configure(window: Window) = applyWindowStyle(window)
}
