package unnamed

import android.view.View
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity

/** Kind 9: the clip page's root changed size (fold, split screen), so the preview cap is recomputed. */
class FoldLayoutListener(@JvmField val activity: PlayerOnlineClipActivity, @JvmField val kind: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return
        activity.updatePreviewLayout("layoutChanged")
    }
}
