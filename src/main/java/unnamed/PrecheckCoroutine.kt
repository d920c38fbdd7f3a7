/*
 * Narrows a list of selected remote paths down to the device file records that may be queued for
 * download, then checks phone storage before returning them. Metadata for all paths is looked up
 * in one query, and each path is dropped by the first check it fails. Survivors are then matched
 * against download tasks in status 0, 1 or 4. The new byte total plus the already-active total is
 * compared with free external storage. Every exit returns a PrecheckResult whose counters explain
 * what was dropped, and only the final pass returns a non-empty enqueuePaths.
 */
package unnamed

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity

/**
 * paths is only read, never modified.
 */
internal class PrecheckCoroutine(
    private val paths: MutableList<String>,
    private val context: Context
) {

    public suspend fun run(): PrecheckResult {
        val selectedRemotePaths = paths
        // Empty input returns all-zero counters without opening the database or logging.
        if (selectedRemotePaths.isEmpty()) {
            return PrecheckResult(
                skippedActiveCount = 0,
                rejectedNoMetaCount = 0,
                rejectedBlankUrlCount = 0,
                skippedLocalCompleteCount = 0,
                rejectedInvalidSizeCount = 0,
                rejectedInsufficientStorage = false,
                skippedEnqueueDiskUnreliable = false,
                enqueuePaths = emptyList()
            )
        }

        val t0 = System.currentTimeMillis()
        Logger2.log(Log.DEBUG, "DeviceDlCoordinator", "入队预检开始：选中 ${selectedRemotePaths.size} 个远端路径")

        val db = DeviceDatabase.getDatabase(context.applicationContext)
        val metaDao = db.dashcamConnectDao()
        val taskDao = db.deviceDownloadTaskDao()
        val coreHelper = CoreHelper

        // This is one batched lookup. A path absent from the returned map counts as having no
        // metadata.
        val fileRefByRemotePath = coreHelper.queryFilesByRemotePath(metaDao, selectedRemotePaths)

        var skippedActiveCount = 0
        var rejectedNoMetaCount = 0
        var rejectedBlankUrlCount = 0
        var skippedLocalCompleteCount = 0
        var rejectedInvalidSizeCount = 0

        val eligibleBeforeActiveFilter = mutableListOf<DeviceFileEntity>()
        // The checks run in a fixed order, and each path lands in at most one counter: missing
        // record, then size null or <= 0, then a non-blank localPrivatePath, then a blank
        // remoteHttpUrl. For example, a record with size 0 and a local path counts only as invalid
        // size.
        for (remotePath in selectedRemotePaths) {
            val fileRef = fileRefByRemotePath[remotePath]
            if (fileRef == null) {
                rejectedNoMetaCount++
                continue
            }
            if ((fileRef.sizeBytes ?: 0L) <= 0L) {
                rejectedInvalidSizeCount++
                continue
            }
            val localPrivatePath = fileRef.localPrivatePath
            if (!localPrivatePath.isNullOrBlank()) {
                skippedLocalCompleteCount++
                continue
            }
            // A null URL becomes empty, so it is counted as blank instead of failing.
            val remoteHttpUrl = fileRef.remoteHttpUrl ?: ""
            val hasAbsPath = remoteHttpUrl.isNotBlank()
            if (!hasAbsPath) {
                rejectedBlankUrlCount++
                continue
            }
            eligibleBeforeActiveFilter.add(fileRef)
        }

        // The task query is skipped when nothing survived. associateBy collapses several active
        // tasks for one recordId into a single key, so that file is counted once in
        // skippedActiveCount.
        val activeRecordIds = if (eligibleBeforeActiveFilter.isEmpty()) {
            emptySet<String>()
        } else {
            val tasks = coreHelper.queryTasksByRecordIds(
                taskDao,
                eligibleBeforeActiveFilter.map { it.recordId }
            )
            tasks
                // 状态 0、1、4 计为 active
                .filter { it.status == 0 || it.status == 1 || it.status == 4 }
                .associateBy { it.recordId }
                .keys
        }

        val eligibleFiles = mutableListOf<DeviceFileEntity>()
        eligibleBeforeActiveFilter.forEach { ref ->
            if (activeRecordIds.contains(ref.recordId)) {
                skippedActiveCount++
            } else {
                eligibleFiles.add(ref)
            }
        }

        if (eligibleFiles.isEmpty()) {
            val elapsed = System.currentTimeMillis() - t0
            Logger2.log(
                Log.DEBUG,
                "DeviceDlCoordinator",
                "入队预检结束：无可入队文件，耗时=${elapsed}ms 跳过 active=$skippedActiveCount missing=$rejectedNoMetaCount blankUrl=$rejectedBlankUrlCount local=$skippedLocalCompleteCount invalidSize=$rejectedInvalidSizeCount"
            )
            return PrecheckResult(
                skippedActiveCount = skippedActiveCount,
                rejectedNoMetaCount = rejectedNoMetaCount,
                rejectedBlankUrlCount = rejectedBlankUrlCount,
                skippedLocalCompleteCount = skippedLocalCompleteCount,
                rejectedInvalidSizeCount = rejectedInvalidSizeCount,
                rejectedInsufficientStorage = false,
                skippedEnqueueDiskUnreliable = false,
                enqueuePaths = emptyList()
            )
        }

        // A file whose recordId is in the active remote refs adds 0 bytes, since its size is taken
        // to be inside alreadyActiveDownloadBytes; others add their sizeBytes. For example, an
        // active total of 300,000,000 and two new files of 200,000,000 each give needBytes
        // 700,000,000.
        val activeDownloadRemoteRefs = taskDao.getActiveDownloadRemoteRefs().toHashSet()
        val alreadyActiveDownloadBytes = taskDao.sumActiveDownloadSizes()

        val newBytes = eligibleFiles.sumOf { ref ->
            if (!activeDownloadRemoteRefs.contains(ref.recordId)) (ref.sizeBytes ?: 0L) else 0L
        }
        val needBytes = alreadyActiveDownloadBytes + newBytes

        // When external storage is not mounted, availBytes is 0. That fails the gate below and is
        // reported as insufficient storage.
        val externalDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            null
        }
        val availBytes = if (externalDir != null) {
            StatFs(externalDir.absolutePath).availableBytes
        } else {
            0L
        }

        // Integer division by 10^9 followed by > 1 means at least 2,000,000,000 free bytes are
        // needed. For example, 1,900,000,000 divides to 1 and fails, while 2,000,000,000 divides
        // to 2 and passes. Both this gate and needBytes <= availBytes must hold.
        val passes1GbGate = (availBytes / (1000L * 1000L * 1000L)) > 1L
        val mayEnqueue = passes1GbGate && needBytes <= availBytes

        if (!mayEnqueue) {
            val elapsed = System.currentTimeMillis() - t0
            Logger2.log(
                Log.WARN,
                "DeviceDlCoordinator",
                "入队预检拦截：手机空间不足，耗时=${elapsed}ms 需下载=${needBytes}B 可用=${availBytes}B passes1GB=$passes1GbGate 待入队=${eligibleFiles.size}"
            )
            return PrecheckResult(
                skippedActiveCount = skippedActiveCount,
                rejectedNoMetaCount = rejectedNoMetaCount,
                rejectedBlankUrlCount = rejectedBlankUrlCount,
                skippedLocalCompleteCount = skippedLocalCompleteCount,
                rejectedInvalidSizeCount = rejectedInvalidSizeCount,
                rejectedInsufficientStorage = true,
                skippedEnqueueDiskUnreliable = false,
                enqueuePaths = emptyList()
            )
        }

        // This is reached only after the storage check passes. Every eligible file has a size > 0,
        // so with an active total of 0 this case occurs only when every eligible recordId is in
        // activeDownloadRemoteRefs. It is reported as skippedEnqueueDiskUnreliable, not as a
        // storage rejection.
        if (needBytes == 0L) {
            val elapsed = System.currentTimeMillis() - t0
            Logger2.log(
                Log.WARN,
                "DeviceDlCoordinator",
                "入队预检拦截：统计下载量为 0，耗时=${elapsed}ms 待入队=${eligibleFiles.size}"
            )
            return PrecheckResult(
                skippedActiveCount = skippedActiveCount,
                rejectedNoMetaCount = rejectedNoMetaCount,
                rejectedBlankUrlCount = rejectedBlankUrlCount,
                skippedLocalCompleteCount = skippedLocalCompleteCount,
                rejectedInvalidSizeCount = rejectedInvalidSizeCount,
                rejectedInsufficientStorage = false,
                skippedEnqueueDiskUnreliable = true,
                enqueuePaths = emptyList()
            )
        }

        val elapsed = System.currentTimeMillis() - t0
        Logger2.log(
            Log.DEBUG,
            "DeviceDlCoordinator",
            "入队预检通过：待入队=${eligibleFiles.size} 耗时=${elapsed}ms 需下载=${needBytes}B 可用=${availBytes}B"
        )
        // enqueuePaths carries the DeviceFileEntity records themselves, in the order the paths
        // were selected.
        return PrecheckResult(
            skippedActiveCount = skippedActiveCount,
            rejectedNoMetaCount = rejectedNoMetaCount,
            rejectedBlankUrlCount = rejectedBlankUrlCount,
            skippedLocalCompleteCount = skippedLocalCompleteCount,
            rejectedInvalidSizeCount = rejectedInvalidSizeCount,
            rejectedInsufficientStorage = false,
            skippedEnqueueDiskUnreliable = false,
            enqueuePaths = eligibleFiles
        )
    }
}
