package unnamed

import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity

/**
 * Access to the device_download_task table (implemented by DeviceDownloadTaskDao_Impl).
 */
interface DeviceDownloadTaskDao {
    /** The database the table lives in (for table observers). */
    val db: RoomDatabase

    suspend fun findByRecordId(recordId: String): DeviceDownloadTaskEntity?

    suspend fun findByStatus(status: Int): List<DeviceDownloadTaskEntity>

    /** The pending task first in queue order, or null. */
    suspend fun findNextQueued(): DeviceDownloadTaskEntity?

    suspend fun update(entity: DeviceDownloadTaskEntity)

    /** Rows still downloading (RUNNING). */
    suspend fun countRunning(): Int

    /** RUNNING rows back to PAUSED. */
    suspend fun pauseRunning()

    /** The largest queue order in the table, 0 when it is empty. */
    suspend fun queryMaxQueueOrder(): Long

    suspend fun insertAll(tasks: List<DeviceDownloadTaskEntity>)
}
