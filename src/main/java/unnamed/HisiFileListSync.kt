/*
 * Adapts the shared catalog sync object to the FileManagerImpl interface for this device family,
 * and batch-deletes files from the device and the phone. Folder updates start a catalog sync.
 * Later queries join whichever sync is still running, and each result is repackaged as a
 * FetchResult. The sync object's running and epoch states are exposed as flows. The running flag
 * is cleared either by a forced clear or by a progress report that carries the current epoch.
 * Deletion cancels downloads first, then removes files on the device, then their database records,
 * then local copies.
 */
package unnamed

import android.util.Log
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import java.io.File
import unnamed.DeviceFileCatalogSync.SyncResult as FetchResult
import unnamed.FileCatalogSync as HisiFileCatalogSync

class HisiFileListSync : FileManagerImpl() {

    override suspend fun updateFolder(
        folder: FolderInfoEntity
    ): FetchResult? {
        // Folder id 1, and any folder whose parent is 10, returns null without syncing. Every
        // other folder starts the same full catalog sync, because startSync is never given the
        // folder.
        if (folder.id == 1 || folder.parentId == 10) {
            Logger2.log(Log.DEBUG, "HisiFileManagerImpl", "initFileList local skip folder=${folder.id}")
            return null
        }
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        val s = HisiFileCatalogSync.startSync(app)
        Logger2.log(
            Log.INFO,
            "HisiFileManagerImpl",
            "initFileList hisi success=${s.success} count=${s.count} msg=${s.message}"
        )
        return FetchResult(s.count, s.message, s.success)
    }

    override suspend fun queryFiles(): FetchResult? {
        // A null from joinInFlight is passed straight through. Otherwise its count, message and
        // success are repackaged as a FetchResult.
        val s = HisiFileCatalogSync.joinInFlight() ?: return null
        return FetchResult(s.count, s.message, s.success)
    }

    override fun folderFlow() = HisiFileCatalogSync.awaitingListUi

    override fun fileFlow() = HisiFileCatalogSync.syncRunning

    override fun taskFlow() = HisiFileCatalogSync.syncEpoch

    override fun clearSelection() {
        val prev = HisiFileCatalogSync.syncRunningState.value
        // The flag is written and the warning logged only when the flag was true, so repeated
        // calls log at most once.
        if (prev) {
            HisiFileCatalogSync.syncRunningState.value = false
            Logger2.log(Log.WARN, "HisiFileCatalogSync", "list UI force clear reason=timeout_15000ms")
        }
    }

    override fun reportProgress(epoch: Long, settledIndexCount: Int, pendingSlotCount: Int, adapterItemCount: Int?) {
        val runningNow = HisiFileCatalogSync.syncRunningState.value
        if (!runningNow) return
        val currentEpoch = HisiFileCatalogSync.syncEpochState.value
        // Comparing against the sync epoch keeps a callback from an earlier sync from clearing
        // the current one.
        if (epoch != currentEpoch) {
            Logger2.log(Log.DEBUG, "HisiFileCatalogSync", "list UI ready ignore stale epoch=$epoch current=$currentEpoch")
            return
        }
        // The flag clears once any row has settled or no slots are pending. For example, settled 0
        // with pending 3 keeps it running, while settled 0 with pending 0 clears it.
        if (settledIndexCount > 0 || pendingSlotCount == 0) {
            HisiFileCatalogSync.syncRunningState.value = false
            Logger2.log(
                Log.DEBUG,
                "HisiFileCatalogSync",
                "list UI ready epoch=$epoch rows=$settledIndexCount → awaiting=false",
            )
        }
    }

    override suspend fun moveFiles(items: List<DisplayFileItem>, flags: Int, tag: String): List<String> {
        if (items.isEmpty()) {
            Logger2.log(Log.WARN, "HisiFileManagerImpl", "批量删除跳过：空列表 tag=$tag")
            return emptyList()
        }
        Logger2.log(Log.INFO, "HisiFileManagerImpl", "hisi 批量删除开始 数量=${items.size} tag=$tag")
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        val dao = DeviceDatabase.getInstance(app).deviceFileDao()
        // Items whose fileFrom is neither "device" nor "phone" fall into neither list, so they are
        // never deleted or returned.
        val remoteItems = items.filter { it.fileFrom == "device" }
        val localItems = items.filter { it.fileFrom == "phone" }
        val deletedRemote = mutableListOf<String>()
        val deletedLocal = mutableListOf<String>()

        // 正在下载：优先 cancel
        if (remoteItems.isNotEmpty()) {
            // Downloads for the remote keys are cancelled first, so none is left running for a
            // file that is removed below.
            DownloadTaskManager.cancelDownloads(app, remoteItems.map { it.uniqueKey })
        }

        // 远程删除（先删设备上的文件，再删 DB 记录）
        for (item in remoteItems) {
            val dataSource = item.dataSource.trim()
            if (dataSource.isEmpty()) {
                Logger2.log(Log.WARN, "HisiFileManagerImpl", "跳过删除：dataSource 空 id=${item.uniqueKey}")
                continue
            }
            val lastSlash = dataSource.lastIndexOf('/')
            // The slash must be neither first nor last. For example, "ab/c.mp4" splits into sn
            // "ab" and name "c.mp4", while "/c.mp4" or "ab/" is skipped.
            if (lastSlash <= 0 || lastSlash >= dataSource.length - 1) {
                Logger2.log(Log.WARN, "HisiFileManagerImpl", "跳过删除：路径无法拆分 path=$dataSource")
                continue
            }
            val sn = dataSource.substring(0, lastSlash)
            val name = dataSource.substring(lastSlash + 1)

            val ok = HisiCgiClient.deleteFile(sn, name)
            // After a failed device delete the item stays out of deletedRemote, so its database
            // record is kept and its key is not returned.
            if (!ok) {
                Logger2.log(Log.WARN, "HisiFileManagerImpl", "设备删除失败 name=$name")
                continue
            }
            // Errors while removing the local copy are swallowed, and the item still counts as
            // deleted.
            runCatching {
                val local = item.localFilePath?.trim()
                if (!local.isNullOrEmpty()) {
                    File(local).takeIf { it.isFile }?.delete()
                }
            }
            deletedRemote.add(item.uniqueKey)
        }

        // 本机缓存删除（只删本机文件，不调用设备删除）
        for (item in localItems) {
            // When localFilePath is null or blank, uniqueKey is used as the path.
            val targetPath = item.localFilePath?.trim()?.ifEmpty { null } ?: item.uniqueKey
            val ok = runCatching {
                val f = File(targetPath)
                // A missing path or a non-regular file counts as success, and so does an exception
                // through getOrDefault(true). Only delete() returning false counts as a failure.
                !f.isFile || f.delete()
            }.getOrDefault(true)
            if (ok) deletedLocal.add(item.uniqueKey)
        }

        if (deletedRemote.isNotEmpty()) {
            // Only keys already deleted on the device reach the database, removed in batches of
            // 400 keys.
            deletedRemote.chunked(400).forEach { dao.deleteCameraFiles(it) }
            DeleteScheduler.removeRecordsAfterRemoteDelete(app, deletedRemote)
        }
        if (deletedLocal.isNotEmpty()) {
            DeleteScheduler.clearLocalCopies(app, deletedLocal)
        }

        // Remote keys come first in the returned list, followed by local keys.
        val deleteIds = deletedRemote + deletedLocal
        Logger2.log(Log.INFO, "HisiFileManagerImpl", "hisi 批量删除完成 成功=${deleteIds.size}/${items.size}")
        return deleteIds
    }
}

/** The list item of FileManagerImpl's delete, under the names this family's delete reads. */
private typealias DisplayFileItem = DeviceItem
/**
 * These map the delete code's field names onto DeviceItem: fileFrom reads kind, uniqueKey reads
 * fileName, and localFilePath reads localPath.
 */
private val DeviceItem.fileFrom get() = kind
private val DeviceItem.uniqueKey get() = fileName
private val DeviceItem.localFilePath get() = localPath
