package unnamed

import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity

/** The columns of an unfinished download task that the download manager list shows. */
data class DownloadRow(
    @JvmField val recordId: String,
    @JvmField val remoteFPath: String?,
    @JvmField val displayName: String,
    @JvmField val isVideo: Boolean,
    @JvmField val expectedSizeBytes: Long?,
    @JvmField val queueOrder: Long,
    @JvmField val status: Int,
    @JvmField val progressPercent: Int,
    @JvmField val bytesReceivedTotal: Long,
    @JvmField val speedText: String?,
    @JvmField val showVerifying: Boolean,
    @JvmField val errorMessage: String?,
) {
    /** The row as a task entity; columns the row lacks are empty. */
    fun toEntity(): DeviceDownloadTaskEntity = DeviceDownloadTaskEntity(
        recordId, "", remoteFPath, displayName, isVideo, expectedSizeBytes, queueOrder, status, progressPercent,
        bytesReceivedTotal, speedText, showVerifying, errorMessage, null, null, 0L, null, false,
    )
}
