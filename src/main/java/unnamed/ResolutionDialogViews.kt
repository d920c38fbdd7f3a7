package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornenex.ucam.player.export.widget.ResolutionStepBar

/** Views of dialog_video_edit_resolution: root, confirm button, step bar, step row, size text. */
class ResolutionDialogViews(
    @JvmField val first: LinearLayoutCompat,
    @JvmField val second: AppCompatTextView,
    @JvmField val third: ResolutionStepBar,
    @JvmField val fourth: ConstraintLayout,
    @JvmField val fifth: AppCompatTextView,
)
