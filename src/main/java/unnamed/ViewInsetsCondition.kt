package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Grows a header by the status bar: its height becomes baseHeight plus the top inset and its top
 * padding basePadding plus the inset, so repeated passes do not add up.
 */
class ViewInsetsCondition(private val baseHeight: Int, private val basePadding: Int) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        val lp = v.layoutParams
        if (baseHeight > 0) {
            lp.height = baseHeight + top
            v.layoutParams = lp
        }
        v.setPadding(v.paddingLeft, basePadding + top, v.paddingRight, v.paddingBottom)
        return insets
    }
}
