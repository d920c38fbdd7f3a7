/*
 * Forwards every FolderDataSource call to an object bound later through bindDelegate. The delegate
 * is held in a volatile field and cast on each call, so a rebind takes effect on the next call
 * from any thread. Only moveFiles changes an argument.
 */
package unnamed

import com.lornenex.ucam.device.database.entity.FolderInfoEntity

class FileManagerFacadeDelegate : FolderDataSource {
    /**
     * The field is null until bindDelegate runs, and it is typed Any?.
     */
    @Volatile @JvmField var delegate: Any? = null

    /**
     * This replaces any earlier delegate and logs the new class's simple name at level 3.
     */
    fun bindDelegate(manager: FileManagerImpl) {
        delegate = manager
        Logger2.log(3, "FileManagerFacade", "bind ${manager.javaClass.simpleName}")
    }

    /**
     * The cast throws if nothing is bound yet or if the bound object does not implement
     * FolderDataSource.
     */
    private fun requireDelegate(): FolderDataSource = delegate as FolderDataSource

    override fun setSortOrder(id: String) {
        requireDelegate().setSortOrder(id)
    }

    override fun setFileList(list: ArrayList<DeviceItem>) {
        requireDelegate().setFileList(list)
    }

    override fun clearSelection() {
        requireDelegate().clearSelection()
    }

    /**
     * The suspend calls return whatever the delegate returns, untyped, without any checks.
     */
    override suspend fun loadFolders(): Any? =
        requireDelegate().loadFolders()

    override suspend fun fetchPage(page: Int): Any? =
        requireDelegate().fetchPage(page)

    /**
     * A null message is passed through unchanged.
     */
    override fun reportProgress(done: Long, total: Int, action: Int, message: Int?) {
        requireDelegate().reportProgress(done, total, action, message)
    }

    override fun showMessage(message: String) {
        requireDelegate().showMessage(message)
    }

    override fun refresh() {
        requireDelegate().refresh()
    }

    override suspend fun insertFolder(folder: FolderInfoEntity): Any? =
        requireDelegate().insertFolder(folder)

    /**
     * A stream fetched before a rebind still comes from the delegate that was bound at the time of
     * the call.
     */
    override fun folderFlow(): StateStream =
        requireDelegate().folderFlow()

    override fun getSelectedIds(): Set<String> =
        requireDelegate().getSelectedIds()

    override suspend fun queryFiles() {
        requireDelegate().queryFiles()
    }

    override fun fileFlow(): StateStream =
        requireDelegate().fileFlow()

    override fun taskFlow(): StateStream =
        requireDelegate().taskFlow()

    // 索引固定传 0
    override suspend fun moveFiles(files: List<DeviceItem>, index: Int, targetFolder: String): Any? =
        requireDelegate().moveFiles(files, 0, targetFolder)

    override fun getCount(): Int =
        requireDelegate().getCount()

    override suspend fun updateFolder(folder: FolderInfoEntity): Any? =
        requireDelegate().updateFolder(folder)

    override fun clearCache() {
        requireDelegate().clearCache()
    }

    /**
     * A null keyword is forwarded as is, and the delegate decides what it means.
     */
    override fun setSearchKeyword(keyword: String?) {
        requireDelegate().setSearchKeyword(keyword)
    }

    /**
     * The answer comes from the delegate's own folder data, not from any cache kept here.
     */
    override fun isFolderExists(folderName: String): Boolean =
        requireDelegate().isFolderExists(folderName)

    override fun isSelectionMode(): Boolean =
        requireDelegate().isSelectionMode()

    override suspend fun deleteFolder(folder: FolderInfoEntity): Any? =
        requireDelegate().deleteFolder(folder)

    override fun removeFolder(folderName: String) {
        requireDelegate().removeFolder(folderName)
    }
}
