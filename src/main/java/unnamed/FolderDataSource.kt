package unnamed

import com.lornenex.ucam.device.database.entity.FolderInfoEntity

/**
 * Suspend members return Any?, so the result type of each load, insert, update or delete is set by
 * the implementation.
 */
interface FolderDataSource {
    fun selectFolder(path: String?)

    fun setFolders(folders: ArrayList<*>?)

    fun clear()

    suspend fun loadFolders(): Any?

    suspend fun loadPage(page: Int): Any?

    fun updateProgress(id: Long, progress: Int, state: Int, error: Int?)

    fun removeFolder(path: String?)

    fun refresh()

    suspend fun insertFolder(folder: FolderInfoEntity?): Any?

    fun foldersState(): StateStream

    fun selectedPaths(): Set<*>

    suspend fun syncFolders(): Any?

    fun loadingState(): StateStream

    fun errorState(): StateStream

    suspend fun saveFolders(folders: List<*>?, type: Int, path: String?): Any?

    fun folderCount(): Int

    suspend fun updateFolder(folder: FolderInfoEntity?): Any?

    fun reset()

    fun addPath(path: String?)

    fun containsPath(path: String?): Boolean

    fun isLoading(): Boolean

    suspend fun deleteFolder(folder: FolderInfoEntity?): Any?

    fun setFilter(filter: String?)
}
