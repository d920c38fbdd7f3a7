package unnamed

import android.view.View
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/**
 * Kind 4: the thumb layer of a cover controller changed size, so the cover box is fitted again.
 * Kind 5: the player's surface container changed size, so the zoom transform is applied again.
 */
class LayoutChangeWatcher(@JvmField val target: Any, @JvmField val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return
        when (kind) {
            4 -> (target as MediaCoverController).updateCoverLayout("thumbLayout")
            else -> (target as MediaViewerGsyVideoPlayer).surfaceTransform.scheduleTransform()
        }
    }
}
