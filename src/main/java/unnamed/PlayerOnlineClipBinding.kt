/*
 * Bundles the views of the online clip editor page: the player, the whole and segment timelines
 * with their overlays and thumbnail lists, the tool and action rows, and the header texts. Nothing
 * is looked up here. The caller passes every view already found, so parameters of the same type,
 * such as the many LinearLayout and TextView ones, must come in the declared order or fields end
 * up bound to the wrong views.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.core.widget.MarqueeTextView
import com.lornenex.ucam.feature.player.widget.SegmentClipOverlayView
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** Views of activity_player_online_clip; [rootLayout] is the same view as the root. */
class PlayerOnlineClipBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnAddSegment: TextView,
    @JvmField val btnClearSegments: TextView,
    @JvmField val btnClose: ImageButton,
    @JvmField val btnExport: ImageButton,
    @JvmField val btnFrame: LinearLayout,
    @JvmField val btnMirror: LinearLayout,
    @JvmField val btnMute: LinearLayout,
    @JvmField val btnReset: LinearLayout,
    @JvmField val chromeBottomSpacer: View,
    @JvmField val chromeTop: LinearLayout,
    @JvmField val clipOverlay: WholeClipOverlayView,
    @JvmField val durationHeader: LinearLayout,
    @JvmField val flBottomActions: FrameLayout,
    @JvmField val flTimelineSegment: FrameLayout,
    @JvmField val flTimelineWhole: FrameLayout,
    @JvmField val ivMute: ImageView,
    @JvmField val playerVideo: MediaViewerGsyVideoPlayer,
    @JvmField val previewHost: ConstraintLayout,
    @JvmField val recyclerSegmentThumbs: RecyclerView,
    @JvmField val recyclerThumbs: RecyclerView,
    @JvmField val rootLayout: LinearLayout,
    @JvmField val segmentActions: LinearLayout,
    @JvmField val segmentOverlay: SegmentClipOverlayView,
    @JvmField val tabSegment: TextView,
    @JvmField val tabWhole: TextView,
    @JvmField val toolRow: LinearLayout,
    @JvmField val tvDurationValue: TextView,
    @JvmField val tvMute: TextView,
    @JvmField val tvRange: TextView,
    @JvmField val tvReset: TextView,
    @JvmField val tvTitle: MarqueeTextView,
    @JvmField val viewSegmentCenterLine: View,
) : ViewBinding {
    // Only rootView serves as the binding's root. The other fields are read straight off the
    // binding.
    override fun getRoot(): View = rootView
}
