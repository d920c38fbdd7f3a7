package unnamed

import android.view.View
import android.view.ViewGroup
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** Kind 1: a render view added to the player's surface container gets the current zoom and mirror. */
class HierarchyListener(@JvmField val player: MediaViewerGsyVideoPlayer, @JvmField val kind: Int) :
    ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View?, child: View?) {
        player.surfaceTransform.scheduleTransform()
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {}
}
