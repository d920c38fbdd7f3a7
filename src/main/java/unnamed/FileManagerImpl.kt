/*
 * Keeps one selection state per pane key and answers the list screen's selection, deletion, folder
 * and sync calls from it. The pane is picked by the key that setSearchKeyword stores, and each
 * selection method resolves it again through currentPane, so switching the key switches every
 * later read and write. setFileList must supply a pane's items before fetchPage, isSelectionMode
 * or refresh can act on them. Batch deletion removes device files through the API and then their
 * local copies, deletes phone files from disk, drops database rows and notifies the handlers.
 * reportProgress and clearSelection clear the catalog sync's awaiting-list-UI flag, and three of
 * its flows are handed out unchanged.
 */
package unnamed

import android.util.Log
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import unnamed.DeviceFileCatalogSync as CatalogSyncer
import unnamed.DeviceFileCatalogSync.SyncResult as FetchResult
import unnamed.FileApi as DeviceApi

open class FileManagerImpl : FolderDataSource {

    /** 列表面板选择态，按面板 key 各自保存。 */
    private val selectionPanes = ConcurrentHashMap<String, SelectionState>()

    /**
     * Volatile so a key set by setSearchKeyword on one thread is seen by the next currentPane call
     * on another.
     */
    @Volatile
    private var selectionKey: String = "default"

    /** The selection store of the file list page on screen (its SelectionController's). */
    @Volatile @JvmField var store: Any? = null

    /**
     * False when store is null or is not a SelectionStore, so there is no error before the page
     * binds its store.
     */
    fun isSelected(path: String): Boolean = (store as? SelectionStore)?.contains(path) == true

    /**
     * Filled by getFileList with the distinct capture days per folder, keyed by the folder path,
     * or by "id:<id>" when the path is null.
     */
    private val daysByFolder = ConcurrentHashMap<String, List<Long>>()
    @Volatile
    private var folders: List<FolderInfoEntity>? = null

    /**
     * These three flows are read from CatalogSyncer once, when the instance is built, and
     * folderFlow, fileFlow and taskFlow return them as they are.
     */
    private val listFlow = CatalogSyncer.listUiAwaitingState
    private val rowFlow = CatalogSyncer.listUiBusyState
    private val countFlow = CatalogSyncer.lastSyncMillisState

    private fun currentPane(): SelectionState {
        // The key is read once so that the lookup and the insert use the same value even if the
        // key changes at the same time.
        val k = selectionKey
        return selectionPanes.getOrPut(k) { SelectionState() }
    }

    override fun showMessage(fileName: String) {
        val p = currentPane()
        // Toggles the name: if add returns false because the name is already selected, the name is
        // removed instead.
        if (!p.selected.add(fileName)) p.selected.remove(fileName)
    }

    override fun setFileList(files: ArrayList<DeviceItem>) {
        val p = currentPane()
        p.items = files
        val listedNames = files.asSequence()
            .filter { it.kind == "device" || it.kind == "phone" }
            .map { it.fileName }
            .toHashSet()
        // Only names of "device" and "phone" items in the new list survive, so selections of items
        // no longer listed are dropped whenever the list is replaced.
        p.selected.retainAll(listedNames)
    }

    override fun clearSelection() {
        // 仅在仍等待列表 UI 时强制清除等待标记。
        if (CatalogSyncer.awaitingListUi.value == true) {
            CatalogSyncer.awaitingListUi.value = false
            Logger2.log(Log.WARN, "DeviceFileCatalogSync", "list UI force clear awaiting reason=timeout_15000ms")
        }
    }

    override suspend fun loadFolders() = loadFolderList()

    override suspend fun fetchPage(offset: Int): List<String> {
        val p = currentPane()
        // Only items with flag 0 whose names are selected are deleted, and the offset is passed on
        // as the storage value.
        val selected = p.items.filter { it.flag == 0 && it.fileName in p.selected }
        return moveFiles(selected, offset, "file_manager_impl")
    }

    override suspend fun moveFiles(files: List<DeviceItem>, storage: Int, tag: String): List<String> {
        if (files.isEmpty()) {
            Logger2.log(Log.WARN, "FileManagerImpl", "批量删除跳过：文件列表为空 tag=$tag")
            return emptyList()
        }
        Logger2.log(Log.INFO, "FileManagerImpl", "批量删除开始 数量=${files.size} storage=$storage tag=$tag")
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        val dao = DeviceDatabase.getDatabase(app).deviceFileDao()
        val deviceFiles = files.filter { it.kind == "device" }
        val phoneFiles = files.filter { it.kind == "phone" }
        val deleted = ArrayList<String>()
        val deviceIds = deviceFiles.map { it.fileName }
        if (deviceIds.isNotEmpty()) {
            // Runs for every device id before any API delete, including items that are skipped
            // later because their dataSource is empty.
            DeviceDeletePreparer.prepare(app, deviceIds)
        }
        val api = DeviceApi.getInstance()
        val deviceDeleted = ArrayList<String>()
        for (item in deviceFiles) {
            val dataSource = item.dataSource.trim()
            if (dataSource.isEmpty()) {
                Logger2.log(Log.WARN, "FileManagerImpl", "跳过设备删除：dataSource 为空 id=${item.fileName}")
                continue
            }
            // A failed device delete leaves the item out of the result and keeps its local copy.
            if (!api.deleteFile(dataSource)) {
                Logger2.log(Log.WARN, "FileManagerImpl", "设备端删除失败 path=$dataSource")
                continue
            }
            // 设备端删除成功后，一并删除手机上的本地副本
            val localPath = item.localPath?.trim() ?: ""
            if (localPath.isNotEmpty()) {
                val failure = runCatching {
                    File(localPath).takeIf { it.isFile }?.delete()
                }.exceptionOrNull()
                // A failure to delete the local copy is only logged, and the item still counts as
                // deleted because the device delete succeeded.
                if (failure != null) {
                    Logger2.log(Log.WARN, "FileManagerImpl", "删除本地副本失败 path=$localPath err=${failure.message}")
                }
            }
            deviceDeleted.add(item.fileName)
        }
        val localDeleted = ArrayList<String>()
        for (item in phoneFiles) {
            // Falls back to the file name as the path when localPath is null or blank, so the skip
            // below happens only when both are empty.
            val path = (item.localPath?.trim() ?: "").ifEmpty { item.fileName }
            if (path.isEmpty()) {
                Logger2.log(Log.WARN, "FileManagerImpl", "本地文件无路径，跳过 id=${item.fileName}")
            } else {
                try {
                    val file = File(path)
                    if (file.isFile) {
                        // The result of delete is not checked, and a path that is not a regular
                        // file still counts as deleted, so only a thrown exception keeps an item
                        // out of the result.
                        file.delete()
                    }
                } catch (e: Exception) {
                    Logger2.log(Log.WARN, "FileManagerImpl", "删除本地文件失败 path=$path err=${e.message}")
                    continue
                }
                localDeleted.add(item.fileName)
            }
        }
        if (deviceDeleted.isNotEmpty()) {
            // 数据库记录按每批 400 条删除
            for (chunk in deviceDeleted.chunked(400)) {
                dao.deleteCameraFiles(chunk)
            }
            DeletedFilesHandler.handleDeviceDeleted(app, deviceDeleted)
        }
        if (localDeleted.isNotEmpty()) {
            DeletedFilesHandler.handleLocalDeleted(app, localDeleted)
        }
        deleted.addAll(deviceDeleted)
        // Device names come first in the result, followed by phone names, and neither list is
        // deduplicated.
        deleted.addAll(localDeleted)
        Logger2.log(Log.INFO, "FileManagerImpl", "批量删除完成 成功=${deleted.size} 总计=${files.size}")
        return deleted
    }

    override fun reportProgress(sourceId: Long, rowCount: Int, first: Int, catalogIdFilterFromWeb: Int?) {
        // 未在等待列表 UI 时忽略。
        if (CatalogSyncer.awaitingListUi.value != true) return
        val catAtNotify = CatalogSyncer.listUiEpoch.value
        // A report tagged with an older epoch than the current listUiEpoch is dropped, so the flag
        // stays set.
        if (sourceId != catAtNotify) {
            Logger2.log(
                Log.DEBUG,
                "DeviceFileCatalogSync",
                "list UI ready ignore stale epoch=$sourceId current=$catAtNotify cat=$catalogIdFilterFromWeb"
            )
            return
        }
        // For example, rowCount 0 with first 5 means the filter hid every row of a non-empty set,
        // so the flag is kept; with rowCount 0 and first 0 it is cleared.
        if (rowCount <= 0 && first != 0) {
            Logger2.log(
                Log.DEBUG,
                "DeviceFileCatalogSync",
                "list UI defer ready (filtered empty) epoch=$sourceId cat=$catalogIdFilterFromWeb entities=$first"
            )
            return
        }
        CatalogSyncer.awaitingListUi.value = false
        Logger2.log(
            Log.DEBUG,
            "DeviceFileCatalogSync",
            "list UI ready epoch=$sourceId rows=$rowCount entities=$first cat=$catalogIdFilterFromWeb → awaitingListUi=false"
        )
    }

    override fun getCount(): Int = currentPane().selected.size

    override fun clearCache() { currentPane().selected.clear() }

    /**
     * Adds the given string to the current pane's selected names.
     */
    override fun setSortOrder(order: String) { currentPane().selected.add(order) }

    /**
     * Checks the given name against the current pane's selected names.
     */
    override fun isFolderExists(name: String): Boolean = name in currentPane().selected

    override fun setSearchKeyword(keyword: String?) {
        // A null or blank keyword selects the shared "default" pane; the log is written only when
        // the key actually changes.
        val k = if (keyword.isNullOrBlank()) "default" else keyword
        if (selectionKey != k) {
            selectionKey = k
            Logger2.log(Log.DEBUG, "FileManagerImpl", "bindSelectionPane key=$k")
        }
    }

    override fun isSelectionMode(): Boolean {
        val p = currentPane()
        val all = p.selectableItems()
        // True only when there is at least one selectable item and every one of them is selected,
        // so an empty pane reports false.
        return all.isNotEmpty() && all.all { it.fileName in p.selected }
    }

    override suspend fun updateFolder(folder: FolderInfoEntity): FetchResult? = fetchRemoteFileList(folder)

    override fun refresh() {
        val p = currentPane()
        // Selects every selectable item of the current pane; names already selected stay selected.
        p.selectableItems().forEach { p.selected.add(it.fileName) }
    }

    override fun removeFolder(name: String) { currentPane().selected.remove(name) }

    override fun getSelectedIds(): Set<String> = currentPane().selected.toSet()

    override fun folderFlow() = listFlow

    override fun fileFlow() = rowFlow

    override fun taskFlow() = countFlow

    private suspend fun loadFolderList() {
        val app = DeviceRuntime.application ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        DeviceFolderTree.kindFifteen.initFolderTree(app)
        // Runs after the folder tree is initialised and stores the result of awaitReady in
        // folders.
        folders = DeviceDatabase.getDatabase(app).folderInfoDao().awaitReady()
    }

    private suspend fun getFileList(folder: FolderInfoEntity): List<DeviceFileEntity> {
        val app = DeviceRuntime.application ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        val dao = DeviceDatabase.getDatabase(app).deviceFileDao()
        // The checks run in order: folder id 1, tabSequence 10 or 1, or a path starting with LOCAL
        // in any case, such as "local_a", read phone rows, and every other folder reads device
        // rows.
        val groupKey = when {
            folder.id == 1 -> "phone"
            folder.tabSequence == 10 || folder.tabSequence == 1 -> "phone"
            (folder.path ?: "").startsWith("LOCAL", ignoreCase = true) -> "phone"
            else -> "device"
        }
        val rows = if (groupKey == "phone") {
            dao.selectPhone()
        } else {
            dao.selectDevice()
        }
        val cal = java.util.Calendar.getInstance()
        val days = rows
            .mapNotNull { it.capturedAtMillis?.takeIf { ms -> ms > 0L } }
            .map { ms ->
                cal.timeInMillis = ms
                cal.set(java.util.Calendar.HOUR_OF_DAY, 0)
                cal.set(java.util.Calendar.MINUTE, 0)
                cal.set(java.util.Calendar.SECOND, 0)
                cal.set(java.util.Calendar.MILLISECOND, 0)
                // Each time is cut to local midnight, so captures at 09:10 and 21:40 on the same
                // day become one entry; the result is sorted newest first.
                cal.timeInMillis
            }
            .distinct()
            .sortedDescending()
        val key = folder.path ?: "id:${folder.id}"
        daysByFolder[key] = days
        Logger2.log(
            Log.DEBUG,
            "FileManagerImpl",
            "getFileList source=${groupKey} folder=${folder.id} count=${rows.size} days=${days.size}"
        )
        return rows
    }

    /**
     * Returns the folder's file rows from getFileList and records its capture days.
     */
    override suspend fun deleteFolder(folder: FolderInfoEntity): List<DeviceFileEntity> = getFileList(folder)

    override suspend fun insertFolder(folder: FolderInfoEntity): List<FolderInfoEntity> {
        // Reloads the folder list before the tabs are queried.
        loadFolderList()
        // Folder id 1 reads the tabs under parent 10 and every other folder reads those under
        // parent 20; id 1 is also passed to the filter as local.
        val parent = if (folder.id == 1) 10 else 20
        val app = DeviceRuntime.application ?: error(
            "DeviceRuntime not initialized; call DeviceRuntime.init in Application"
        )
        val tabs = filterTabs(DeviceDatabase.getDatabase(app).folderInfoDao().queryTabs(parent), folder.id == 1)
        Logger2.log(
            Log.DEBUG,
            "FileManagerImpl",
            "二级 Tab parent=$parent tabs=${tabs.map { it.id }}"
        )
        return tabs
    }

    /** The storage's tabs the connected dashcam's file list shows (CategoryTabsLoader's filter). */
    private fun filterTabs(tabs: List<FolderInfoEntity>, local: Boolean): List<FolderInfoEntity> =
        tabs.visibleForCurrentDevice(local)

    private suspend fun fetchRemoteFileList(folder: FolderInfoEntity): FetchResult? {
        // Folder id 1 or tabSequence 10 returns null without any sync.
        val isLocalPhone = folder.id == 1 || folder.tabSequence == 10
        if (isLocalPhone) {
            Logger2.log(Log.DEBUG, "FileManagerImpl", "initFileList local skip HTTP folder=${folder.id}")
            return null
        }
        val app = DeviceRuntime.application ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        val res = CatalogSyncer.syncFolder(app)
        Logger2.log(Log.INFO, "FileManagerImpl", "initFileList remote success=${res.success} count=${res.remoteCount} msg=${res.message}")
        // Copies the remote count, message and success flag into a new FetchResult.
        return FetchResult(res.remoteCount, res.message, res.success)
    }

    override suspend fun queryFiles(): FetchResult? {
        // Returns null when runSyncForList gives no result; otherwise its fields are copied into a
        // new FetchResult.
        val res = CatalogSyncer.runSyncForList() ?: return null
        return FetchResult(res.remoteCount, res.message, res.success)
    }

}
