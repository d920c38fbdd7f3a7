/*
 * Carries the photo page's image, zoom host and root frame as passed in; nothing is looked up
 * here.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.lornenex.core.widget.zoom.ZoomLayout

/** Views of fragment_player_photo_page. */
class PlayerPhotoPageBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val ivPhoto: ImageView,
    @JvmField val photoZoomHost: ZoomLayout,
) : ViewBinding {
    /**
     * Returns the frame given as rootView.
     */
    override fun getRoot(): View = rootView
}
