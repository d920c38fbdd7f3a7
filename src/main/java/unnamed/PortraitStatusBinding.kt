/*
 * Carries the preview's portrait status-bar views as passed in: the SD card icon, the recording
 * dot with its halo and text, the resolution text and two dividers.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of include_preview_status_bar. */
class PortraitStatusBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val portraitIvSd: ImageView,
    @JvmField val portraitRecDot: View,
    @JvmField val portraitRecDotHalo: View,
    @JvmField val portraitStatusDividerRes: View,
    @JvmField val portraitStatusDividerSd: View,
    @JvmField val portraitTvRec: TextView,
    @JvmField val portraitTvResolution: TextView,
) : ViewBinding {
    /**
     * Returns the frame given as rootView.
     */
    override fun getRoot(): View = rootView
}
