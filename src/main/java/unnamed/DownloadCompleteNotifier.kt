package unnamed

import com.lornenex.core.eventbus.SendMessage
import org.greenrobot.eventbus.EventBus

/** Tells the pages that a dashcam file is saved: EventBus "device_file_downloaded" (recordId, path). */
object DownloadCompleteNotifier {
    fun notifyDownloaded(recordId: String, savedPath: String) {
        EventBus.getDefault().post(SendMessage("device_file_downloaded", recordId, savedPath))
    }
}
