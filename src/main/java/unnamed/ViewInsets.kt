package unnamed

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Insets listener of a shell app bar: the bar grows by the status bar from its layout height
 * (see ViewInsetsCondition); applied becomes true after the first pass.
 */
class ViewInsets(private val applied: BooleanHolder2, baseHeight: Int, private val kind: Byte) : OnApplyWindowInsetsListener {
    private val delegate = ViewInsetsCondition(baseHeight, 0)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        applied.value = true
        return delegate.onApplyWindowInsets(v, insets)
    }
}
