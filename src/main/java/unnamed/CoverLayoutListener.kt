package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.lornenex.ucam.device.database.entity.DeviceFileEntity

/** Loads a cover once its image view has been laid out, if the bind is still the current one. */
class CoverLayoutListener(
    private val token: Int,
    private val cover: MediaCoverController,
    private val from: String,
    private val record: DeviceFileEntity,
    private val coverView: AppCompatImageView,
    private val keepAspect: Boolean,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left <= 0) return
        v.removeOnLayoutChangeListener(this)
        if (token == cover.bindToken) {
            MediaCoverController.loadCover(token, cover, from, record, coverView, keepAspect)
        }
    }
}
