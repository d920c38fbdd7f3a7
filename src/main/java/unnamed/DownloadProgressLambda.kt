/*
 * Applies a progress update to the download task held in a shared ValueHolder, then writes it
 * through the service's task DAO.
 */
package unnamed

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService

class DownloadProgressLambda(
    private val entityRef: ValueHolder,
    private val service: DeviceFileDownloadService
) {

    suspend operator fun invoke(progress: Int, active: Boolean) {
        val current = entityRef.value as DeviceDownloadTaskEntity
        // Clamped to 0..100, so 130 becomes 100 and -5 becomes 0. bytesReceivedTotal takes
        // expectedSizeBytes whenever that is non-null and otherwise keeps its value.
        val clamped = progress.coerceIn(0, 100)
        val updated = current.copy(
            progressPercent = clamped,
            bytesReceivedTotal = current.expectedSizeBytes ?: current.bytesReceivedTotal,
            showVerifying = active
        )
        // The holder is updated before the DAO write, so readers of entityRef see the new entity
        // even if update throws.
        entityRef.value = updated
        service.taskDao.update(updated)
    }
}
