package unnamed

import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/** Entry to the device file catalogue: a folder sync runs the catalogue sync for the app. */
object CatalogRegistry {
    @JvmStatic
    val holder: CatalogRegistry get() = this

    val service: CatalogRegistry get() = this

    suspend fun syncFolders(folder: FolderInfoEntity): SyncResult? {
        val result = DeviceFileCatalogSync.startOrJoinSync(AppHolder.application)
        return SyncResult(result.remoteCount, result.errorMessage, result.success)
    }
}
