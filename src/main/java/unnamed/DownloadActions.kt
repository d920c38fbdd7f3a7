package unnamed

import DeviceDownloadHelper
import android.content.Context

/** Download-queue actions shared by the download pages. */
object DownloadActions {
    /**
     * After a confirm dialog's soft pause is abandoned, the queue is reconciled with the table:
     * the service is woken, kept or stopped by what is pending.
     */
    @JvmStatic
    suspend fun abandonPause(context: Context) {
        Logger2.log(3, "DownloadActions", "abandon ui-dialog pause → reconcile")
        DeviceDownloadHelper().reconcile(context)
    }
}
