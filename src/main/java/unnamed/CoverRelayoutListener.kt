package unnamed

import android.view.View

/** Redoes the cover fit once the surface layer has a size (MediaCoverController.updateCoverLayout). */
class CoverRelayoutListener(
    private val cover: MediaCoverController,
    private val from: String,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left <= 0 || bottom - top <= 0) return
        v.removeOnLayoutChangeListener(this)
        cover.updateCoverLayout("layerLaidOut←$from")
    }
}
