/*
 * Carries the frame-capture page's views as passed in: the player, the thumbnail list, the capture
 * and close buttons, the top chrome, a bottom spacer and a center line.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** Views of activity_player_screenshot. */
class PlayerScreenshotBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnCapture: TextView,
    @JvmField val btnClose: ImageButton,
    @JvmField val chromeBottomSpacer: View,
    @JvmField val chromeTop: LinearLayout,
    @JvmField val player: MediaViewerGsyVideoPlayer,
    @JvmField val recyclerThumbs: RecyclerView,
    @JvmField val viewCenterLine: View,
) : ViewBinding {
    /**
     * Returns the LinearLayout given as rootView; this binding looks up no views itself.
     */
    override fun getRoot(): View = rootView
}
