package unnamed

import androidx.lifecycle.lifecycleScope
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The video player's sync click (ActionClickListener), run once the storage permission is granted:
 * the local video is written into the phone's album behind the loading view, a toast tells of
 * success, and the callback gets whether it was saved.
 */
class ExportTask(
    private val activity: PlayerVideoActivity,
    private val callback: Function1<Boolean, Any?>,
    private val path: String,
    private val file: File,
    kind: Byte,
) : Task {
    override fun invoke(): Any? = activity.lifecycleScope.launch {
        activity.showLoading("")
        Logger2.log(4, "PlayerFileActions", "syncVideo begin pathLen=${path.length}")
        val ok = try {
            withContext(Dispatchers.IO) { saveVideoToAlbum(file, activity, true).isNotBlank() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.log(5, "PlayerFileActions", "syncVideo exception: ${e.message}")
            false
        } finally {
            activity.hideLoading()
        }
        Logger2.log(4, "PlayerFileActions", "syncVideo ok=$ok")
        if (ok) AppUtils2.showLongToastRes(R.string.file_save_as_succes)
        callback(ok)
    }
}
