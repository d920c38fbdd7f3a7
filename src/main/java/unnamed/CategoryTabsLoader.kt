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
        val folderDao = DeviceDatabase.getDatabase(context = context)
            .folderInfoDao()
        val rawFolders = folderDao.queryTabs(parentId)
        val filteredFolders = rawFolders.visibleForCurrentDevice(!isSdCardNode)
        // The log records both the raw count and the kept ids, so folders dropped by the filter
        // can be seen.
        Logger2.log(
            3,
            "CategoryTabsLoader",
            "load storage=$storage parent=$parentId raw=${rawFolders.size} tabs=${filteredFolders.map { it.id }}",
        )
        return filteredFolders
    }
}

/**
 * The tabs of one storage: its category folders (the phone's tree under 10, the card's under 20).
 * A row without a path is a root, not a category, and never becomes a tab.
 */
internal fun List<FolderInfoEntity>.visibleForCurrentDevice(local: Boolean): List<FolderInfoEntity> {
    val root = if (local) 10 else 20
    return filter { it.path != null && it.parentId == root }
}
