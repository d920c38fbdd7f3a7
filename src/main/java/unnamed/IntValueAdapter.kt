/*
 * Wraps one int for three roles: an event handler passing it to ViewModelBase as repeat mode (mode
 * 2) or audio session id, a mapper returning it for any input, and an insets listener sizing a
 * view from it.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class IntValueAdapter(
    val value: Int,
    val mode: Byte,
) : ValueListener<Any>, ValueMapper<Int, Int>, Mapper2 {
    override fun onEvent(obj: Any) {
        val viewModelBase = obj as ViewModelBase
        when (mode.toInt()) {
            2 -> viewModelBase.onRepeatModeChanged(this.value)
            else -> viewModelBase.onAudioSessionIdChanged(this.value)
        }
    }

    override fun apply(obj: Int): Int = value

    override fun onApplyWindowInsets(view: View, insets: InsetsCompat2): InsetsCompat2 {
        when (mode.toInt()) {
            0 -> {
                // Mode 0 adds the top inset to the base height and pads by it: value 56 and inset
                // 24 give height 80 and top padding 24.
                val statusBarInsets = insets.impl.getInsets(1).top
                val layoutParams = view.layoutParams
                if (layoutParams != null) {
                    layoutParams.height = value + statusBarInsets
                    view.layoutParams = layoutParams
                    view.setPadding(view.paddingLeft, statusBarInsets, view.paddingRight, view.paddingBottom)
                    return insets
                }
                throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
            }
            else -> {
                val bottomInset = insets.impl.getInsets(2).bottom
                val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.let { params ->
                    val newBottom = value + bottomInset
                    // Layout params are reset only on change; value 16 and inset 48 give margin
                    // 64, and views without margin params are left as is.
                    if (params.bottomMargin != newBottom) {
                        params.bottomMargin = newBottom
                        view.layoutParams = params
                    }
                }
                return insets
            }
        }
    }
}
