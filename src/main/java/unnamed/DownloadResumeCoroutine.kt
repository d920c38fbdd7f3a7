/*
 * Resumes a stored download by finding the task by file name and resetting its progress only when
 * its status matches, then signals the download service; finishSession runs on every exit.
 */
package unnamed

import android.app.Application
import com.lornenex.ucam.device.download.DeviceFileDownloadService

// Resets a task found in status 4 (or 2) and asks the download service to resume it.
internal suspend fun DownloadViewModel.resumeDownload(fileName: String, deviceType: Byte) {
    try {
        val existingTask = downloadTaskDao.findByKey(fileName)
        val isFailed = deviceType.toInt() == 0
        // deviceType 0 needs status 4 and any other value needs status 2; a missing task or any
        // other status returns early.
        val canResume = existingTask != null &&
            existingTask.status == if (isFailed) 4 else 2

        if (!canResume) return

        downloadTaskDao.update(
            if (isFailed) {
                existingTask.copy(
                    status = 0,
                    progressPercent = 0,
                    bytesReceivedTotal = 0L,
                )
            } else {
                // Only this branch clears errorMessage.
                existingTask.copy(
                    status = 0,
                    progressPercent = 0,
                    bytesReceivedTotal = 0L,
                    errorMessage = null,
                )
            },
        )

        val app = getApplication<Application>()
        DeviceFileDownloadService.sendServiceAction(
            app,
            "com.lornenex.ucam.device.download.RESUME",
            "resumeDownload",
        )
        DeviceFileDownloadService.wakeWorker(app)
    } finally {
        // Runs after an early return or an exception too.
        finishSession()
    }
}
