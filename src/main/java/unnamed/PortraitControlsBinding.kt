package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lornenex.ucam.feature.preview.widget.PreviewPhotoButtonView
import com.lornenex.ucam.feature.preview.widget.PreviewRecordButtonView

/** Views of the preview's portrait controls (include portrait_controls). */
class PortraitControlsBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val portraitAlbumBadge: View,
    @JvmField val portraitBtnPhoto: PreviewPhotoButtonView,
    @JvmField val portraitBtnRecord: PreviewRecordButtonView,
    @JvmField val portraitIvFiles: ImageView,
)
