package unnamed

import android.view.View

/** Enabled look of a button: full opacity when enabled, half when disabled. */
object ViewStateUtils {
    @JvmStatic
    fun updateEnabledState(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        view.alpha = if (enabled) 1f else 0.5f
    }
}

fun View.applyEnabledState(enabled: Boolean) = ViewStateUtils.updateEnabledState(this, enabled)
