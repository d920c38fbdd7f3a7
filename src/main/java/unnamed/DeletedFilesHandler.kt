package unnamed

import android.app.Application
import com.lornenex.ucam.device.database.DeviceDatabase

/**
 * After a batch delete: the catalogue of the dashcam is synced again so every list drops the files;
 * phone copies deleted lose their local path, and a row that only stood for a phone copy goes.
 */
object DeletedFilesHandler {
    @JvmStatic
    suspend fun handleDeviceDeleted(app: Application, recordIds: List<String>) {
        Logger2.log(4, "FileManagerImpl", "device files deleted count=${recordIds.size} → resync")
        DeviceFileCatalogSync.startOrJoinSync(app)
    }

    @JvmStatic
    suspend fun handleLocalDeleted(app: Application, recordIds: List<String>) {
        Logger2.log(4, "FileManagerImpl", "local files deleted count=${recordIds.size}")
        val dao = DeviceDatabase.getInstance(app).deviceFileDao()
        val rows = dao.selectCameraFiles(recordIds)
        dao.deleteCameraFiles(rows.filter { it.remoteFPath == null }.map { it.recordId })
        dao.insertCameraFiles(rows.filter { it.remoteFPath != null }.map { it.copy(localPrivatePath = null) })
    }
}
