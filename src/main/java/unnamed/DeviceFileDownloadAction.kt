/*
 * Carries out a numeric action code for the device file download service. Codes 0 and 3 stop the
 * foreground state and then the service, and 3 also logs. Every other value cancels the service's
 * pause job, if one exists.
 */
package unnamed

import com.lornenex.ucam.device.download.DeviceFileDownloadService

object DeviceFileDownloadAction {

    fun run(fileDownloadService: DeviceFileDownloadService, action: Byte) {
        if (action.toInt() == 0) {
            fileDownloadService.stopForegroundSafely()
            fileDownloadService.stopSelf()
            return
        }
        if (action.toInt() == 1) {
            fileDownloadService.pauseJob?.cancel(null)
            return
        }
        if (action.toInt() != 2) {
            if (action.toInt() == 3) {
                fileDownloadService.stopForegroundSafely()
                fileDownloadService.stopSelf()
                Logger2.log(3, "DeviceFileDlSvc", "下载服务已停止")
                return
            }
            fileDownloadService.pauseJob?.cancel(null)
            return
        }
        fileDownloadService.pauseJob?.cancel(null)
    }
}
