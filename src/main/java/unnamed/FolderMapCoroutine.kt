/*
 * Reads all folder entities into an id-keyed map, and rebuilds the folder tree on the IO
 * dispatcher.
 */
package unnamed

import android.app.Application
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 读取全部文件夹信息，按 id 建立索引 */
internal suspend fun buildFolderMap(context: Application): Map<Int, FolderInfoEntity> {
    val folders = DeviceDatabase.Companion.getInstance(context).folderInfoDao().awaitReady()
    // associateBy keeps the last entity when two share an id.
    return folders.associateBy { it.id }
}

internal suspend fun refreshFolderInfo(context: Application) {
    withContext(Dispatchers.IO) { DeviceFolderTree.kindFifteen.initFolderTree(context) }
}
