package unnamed

import android.view.View

/**
 * A view that takes the system bar insets as padding (see CloseableUtil.applyAdapt). In flags,
 * a clear bit 4 means the top (status bar) inset and a clear bit 16 the bottom (navigation bar)
 * inset.
 */
class ExclusionRect(val extraTop: Int, val extraBottom: Int, val flags: Int, val view: View) {
    val padTop: Boolean get() = flags and 4 == 0
    val padBottom: Boolean get() = flags and 16 == 0
}
