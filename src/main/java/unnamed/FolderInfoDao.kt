package unnamed

import androidx.room.RoomDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/** Access to table folder_manager_info (the device folder tree seeded by DeviceFolderTree). */
abstract class FolderInfoDao(@JvmField val database: RoomDatabase) {
    abstract suspend fun getAll(): List<FolderInfoEntity>

    /** All folders in list order. */
    abstract suspend fun queryAll(): List<FolderInfoEntity>

    /** Tabs under a parent folder (tabSequence set), in tab order. */
    abstract suspend fun queryTabs(parentId: Int): List<FolderInfoEntity>

    abstract suspend fun count(): Int

    abstract suspend fun deleteAll()

    abstract suspend fun insertAll(folders: List<FolderInfoEntity>)
}
