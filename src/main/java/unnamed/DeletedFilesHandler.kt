package unnamed

import android.app.Application

/** After a batch delete: the catalogue of the dashcam is synced again so every list drops the files. */
object DeletedFilesHandler {
    @JvmStatic
    suspend fun handleDeviceDeleted(app: Application, recordIds: List<String>) {
        Logger2.log(4, "FileManagerImpl", "device files deleted count=${recordIds.size} → resync")
        DeviceFileCatalogSync.startOrJoinSync(app)
    }

    @JvmStatic
    suspend fun handleLocalDeleted(app: Application, recordIds: List<String>) {
        Logger2.log(4, "FileManagerImpl", "local files deleted count=${recordIds.size}")
    }
}
