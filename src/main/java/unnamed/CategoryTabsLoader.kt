package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

internal class CategoryTabsLoader(private val context: Context, private val storage: String) {
    suspend fun load(): List<FolderInfoEntity> {
        // The folder tree is initialised before the folder query runs.
        DeviceFolderTree.kindFifteen.initFolderTree(context = context)
        val isSdCardNode = storage == "sdcard"
        // Only the exact value "sdcard" selects parent 20. Every other storage value, including
        // unknown ones, reads parent 10.
        val parentId = if (isSdCardNode) 20 else 10
        val folderDao = DeviceDatabase.lock.getDatabase(context = context)
            .folderInfoDao()
        @Suppress("UNCHECKED_CAST")
        val rawFolders = DbQueries.performSuspending(
            folderDao.database,
            true,
            false,
            FolderListQuery(parentId, 0),
        ) as List<FolderInfoEntity>
        val filteredFolders = rawFolders.visibleForCurrentDevice(!isSdCardNode)
        // The log records both the raw count and the kept ids, so folders dropped by the filter
        // can be seen.
        Logger2.log(
            level = 3,
            tag = "CategoryTabsLoader",
            msg = "load storage=$storage parent=$parentId raw=${rawFolders.size} tabs=${filteredFolders.map { it.id }}",
        )
        return filteredFolders
    }
}
