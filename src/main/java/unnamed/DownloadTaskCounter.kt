/*
 * Runs one update of the download service's task table, using the task DAO's own update method
 * when mode is zero.
 */
package unnamed

import com.lornenex.ucam.device.download.DeviceFileDownloadService

class DownloadTaskCounter(private val service: DeviceFileDownloadService, private val mode: Byte) {
    suspend fun run() {
        // Failures are ignored; the row count is not used.
        runCatching {
            val taskDao: DeviceDownloadTaskDao = service.taskDao
            // Any other mode runs a TaskUpdateStatement through RoomCalls.performSuspending on the
            // DAO's database.
            if (mode == (0x00).toByte()) {
                taskDao.updateTasks()
            } else {
                RoomCalls.performSuspending(taskDao.database, false, true, TaskUpdateStatement((0x00).toByte()))
            }
        }
    }
}
