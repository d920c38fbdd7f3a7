/*
 * Holds the views of the landscape preview controls, all handed in through the constructor.
 * Callers reach the photo and record buttons, the mic, SD, guides and camera-switch icons, the
 * header, the recording dot and halo, and the status texts without looking them up. No field is
 * reassigned after construction.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.preview.widget.LandscapeChromeRootLayout
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView

/** Views of include_preview_landscape_controls. */
class LandscapeControlsBinding(
    @JvmField val rootView: LandscapeChromeRootLayout,
    @JvmField val btnLandscapePhoto: PreviewPhotoButtonView,
    @JvmField val btnLandscapeRecord: PreviewRecordButtonView,
    @JvmField val ivLandscapeFullscreenExit: ImageView,
    @JvmField val ivLandscapeGuides: ImageView,
    @JvmField val ivLandscapeMic: ImageView,
    @JvmField val ivLandscapeSd: ImageView,
    @JvmField val ivLandscapeSwitchCamera: ImageView,
    @JvmField val landscapeEdgeHandle: FrameLayout,
    @JvmField val landscapeHeader: LinearLayout,
    @JvmField val landscapeRecDot: View,
    @JvmField val landscapeRecDotHalo: View,
    @JvmField val landscapeRighter: ConstraintLayout,
    @JvmField val landscapeStatusDividerRes: View,
    @JvmField val tvLandscapeRec: TextView,
    @JvmField val tvLandscapeResolution: TextView,
) : ViewBinding {
    /**
     * The landscape chrome root layout is the view that gets attached or shown as the binding's
     * root.
     */
    override fun getRoot(): View = rootView
}
