/*
 * Groups the views of a player editing screen into one object made by its constructor: close and
 * export buttons, frame, mirror, mute and range-reset controls, the clip overlay, the video
 * player, the thumbnail list and the chip, duration, hint and title labels. Callers then reach
 * each view through a field without looking it up again.
 */
package unnamed

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** Views of activity_player_local_edit. */
class LocalEditBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnClose: ImageButton,
    @JvmField val btnExport: ImageButton,
    @JvmField val btnFrame: LinearLayout,
    @JvmField val btnMirror: LinearLayout,
    @JvmField val btnMute: LinearLayout,
    @JvmField val btnResetRange: LinearLayout,
    @JvmField val chromeBottomSpacer: View,
    @JvmField val chromeTop: LinearLayout,
    @JvmField val clipOverlay: WholeClipOverlayView,
    @JvmField val editControls: LinearLayout,
    @JvmField val ivMute: ImageView,
    @JvmField val player: MediaViewerGsyVideoPlayer,
    @JvmField val recyclerThumbs: RecyclerView,
    @JvmField val tvChipEnd: TextView,
    @JvmField val tvChipStart: TextView,
    @JvmField val tvMute: TextView,
    @JvmField val tvSelectedDuration: TextView,
    @JvmField val tvShortHint: TextView,
    @JvmField val tvTitle: MarqueeTextView,
) : ViewBinding {
    /**
     * The root is the LinearLayout passed first, the same object as rootView, so getRoot hands
     * back that view and never builds a new one.
     */
    override fun getRoot(): View = rootView
}
