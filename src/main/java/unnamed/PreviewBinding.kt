/*
 * Carries the preview fragment's views as given: the surface, the loading and error images, the
 * guides overlay, a flash layer and a toast. It also holds nested bindings for the included
 * controls, status bar and title bar.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.preview.widget.GuidesOverlayView

/** Views of fragment_preview. */
class PreviewBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val flLandscapeControls: FrameLayout,
    @JvmField val flPortraitControls: FrameLayout,
    @JvmField val flPortraitStatus: FrameLayout,
    @JvmField val flPortraitTitle: FrameLayout,
    @JvmField val guidesOverlay: GuidesOverlayView,
    @JvmField val landscapeControls: LandscapeControlsBinding,
    @JvmField val portraitControls: PortraitControlsBinding,
    @JvmField val portraitIvFullscreen: ImageView,
    @JvmField val portraitStatus: PortraitStatusBinding,
    @JvmField val portraitTitle: PortraitTitleBinding,
    @JvmField val portraitToast: TextView,
    @JvmField val previewFlashOverlay: View,
    @JvmField val previewLoading: ImageView,
    @JvmField val previewStreamError: ImageView,
    @JvmField val previewSurface: FrameLayout,
) : ViewBinding {
    /**
     * Returns the ConstraintLayout given as rootView. portraitControls has no getRoot because its
     * type is not a ViewBinding, so its frame is read from its own rootView field.
     */
    override fun getRoot(): View = rootView
}
