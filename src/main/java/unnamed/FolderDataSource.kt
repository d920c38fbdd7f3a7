/*
 * Declares what a folder and device-file screen needs from its data source. It offers suspending
 * calls to load, insert, update and delete FolderInfoEntity folders and to query and move files.
 * Plain methods set the sort order, search keyword and selection. Three state streams cover
 * folders, files and tasks.
 */
package unnamed

import com.lornenex.ucam.device.database.entity.FolderInfoEntity

interface FolderDataSource {
    fun showMessage(fileName: String)

    fun setFileList(files: ArrayList<DeviceItem>)

    fun clearSelection()

    /**
     * Every suspending call returns Any?, so callers must cast or check results themselves.
     */
    suspend fun loadFolders(): Any?

    suspend fun fetchPage(offset: Int): Any?

    fun reportProgress(sourceId: Long, rowCount: Int, first: Int, catalogIdFilterFromWeb: Int?)

    fun setSortOrder(order: String)

    fun refresh()

    suspend fun insertFolder(folder: FolderInfoEntity): Any?

    fun folderFlow(): StateStream

    fun getSelectedIds(): Set<String>

    suspend fun queryFiles(): Any?

    fun fileFlow(): StateStream

    fun taskFlow(): StateStream

    suspend fun moveFiles(files: List<DeviceItem>, storage: Int, tag: String): Any?

    fun getCount(): Int

    suspend fun updateFolder(folder: FolderInfoEntity): Any?

    fun clearCache()

    fun setSearchKeyword(keyword: String?)

    fun isFolderExists(name: String): Boolean

    fun isSelectionMode(): Boolean

    suspend fun deleteFolder(folder: FolderInfoEntity): Any?

    fun removeFolder(name: String)
}
