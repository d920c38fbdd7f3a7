package unnamed

import android.graphics.Bitmap
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlayerFrameExporter(
    private val activity: FragmentActivity,
    private val title: String,
    private val playerFrame: Bitmap?,
    private val filePath: String,
    private val timeMs: Long,
    private val mirror: Boolean,
    private val loadingDialog: PlayerFileActions?,
    private val loader: Task,
) {

    suspend fun exportPng() {
        loadingDialog?.showLoading("")
        Logger2.log(
            Log.INFO,
            "PlayerExportHelper",
            "exportPng begin timeMs=$timeMs file=$filePath hasPlayerFrame=${playerFrame != null} mirror=$mirror",
        )
        val result = try {
            // The call runs on Dispatchers.IO, and the method resumes on the caller's context
            // afterwards, so the toasts below run there.
            withContext(Dispatchers.IO) {
                saveImageLambda(activity, filePath, timeMs, title, mirror, playerFrame)
            }
        } finally {
            // This block also runs when the call throws or the coroutine is cancelled, so the
            // dialog is never left showing and loader still runs. An exception then propagates and
            // skips the when below.
            loadingDialog?.dismissLoading()
            loader.invoke()
            Logger2.log(Log.DEBUG, "PlayerExportHelper", "exportPng loading dismissed")
        }
        // CANCELLED only writes an info log. SUCCESS and FAILED each show a long toast, with
        // strings from different R classes.
        when (result.outcome) {
            ExportOutcome.SUCCESS -> AppUtils2.showLongToastRes(
                com.lornenex.ucam.feature.player.R.string.video_edit_frame_saved_to_local_list,
            )

            ExportOutcome.CANCELLED -> Logger2.log(
                Log.INFO,
                "PlayerExportHelper",
                "exportPng cancelled",
            )

            ExportOutcome.FAILED -> AppUtils2.showLongToastRes(R.string.video_edit_frame_save_fail)
        }
    }
}
