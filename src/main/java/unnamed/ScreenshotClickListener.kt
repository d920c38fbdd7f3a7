package unnamed

import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity
import kotlinx.coroutines.launch

/** Buttons of the frame-capture page: 0 closes it, 1 saves the frame at the capture position. */
class ScreenshotClickListener(@JvmField val activity: PlayerScreenshotActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 0) {
            activity.finish()
            return
        }
        val vm = activity.viewModel
        val params = vm.playerParams.value ?: return
        val media = PlayerExportHelper.resolvePath(params.localPath, params.url)
        val positionMs = vm.capturePositionMs
        val frame = activity.viewBinding.player.captureFrame()
        v.isEnabled = false
        activity.lifecycleScope.launch {
            try {
                val name = "IMG_" + params.fileName.substringBeforeLast('.') + "_" + positionMs + ".png"
                val result = saveImageLambda(activity, media, positionMs, name, false, frame)
                Logger2.log(Log.INFO, "PlayerScreenshotActivity", "capture at=${positionMs}ms outcome=${result.outcome}")
                if (result.outcome == ExportOutcome.SUCCESS) {
                    ToastUtils.showShort(com.lornenex.ucam.feature.player.R.string.video_edit_frame_saved_to_local_list)
                }
            } finally {
                v.isEnabled = true
            }
        }
    }
}
