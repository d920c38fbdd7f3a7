/*
 * Installs a window-insets listener that adds the chosen sides' system bar insets to the view's
 * starting padding, and the IME inset too when asked. It then requests an insets pass so the
 * padding applies at once.
 */
package unnamed

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a view by the system bar insets on the chosen sides; with bit 8 of flags set the keyboard
 * (IME) inset counts too.
 */
object InsetsUtils {
    @JvmStatic
    fun applyInsetsPadding(view: View, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean, flags: Int) {
        // The padding is captured once, so each later inset pass adds to the original padding
        // instead of piling onto earlier results.
        val base = intArrayOf(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        val types = WindowInsetsCompat.Type.systemBars() or
            if (flags and 8 != 0) WindowInsetsCompat.Type.ime() else 0
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val bars = insets.getInsets(types)
            v.setPadding(
                base[0] + if (left) bars.left else 0,
                base[1] + if (top) bars.top else 0,
                base[2] + if (right) bars.right else 0,
                base[3] + if (bottom) bars.bottom else 0
            )
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /**
     * Clears bit 8, so the IME inset is never added here.
     */
    @JvmStatic
    fun applySystemBarsPadding(view: View, left: Boolean, top: Boolean, right: Boolean, bottom: Boolean, flags: Int) =
        applyInsetsPadding(view, left, top, right, bottom, flags and 8.inv())
}
