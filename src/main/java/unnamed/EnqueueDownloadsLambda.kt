/*
 * Turns device file rows into new download task rows and reports what was skipped. A row is
 * skipped if its size is missing or not positive, if its recordId already has a task in status 0,
 * 1 or 4, or if its remote URL is blank. Accepted rows get consecutive queue orders above the
 * stored maximum and are inserted together in one Room transaction.
 */
package unnamed

import android.content.Context
import androidx.room.withTransaction

import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.database.entity.DeviceFileEntity

/** [DeviceFileEntity] 列表写入下载任务表。 */
suspend fun enqueueDownloads(
    entities: List<DeviceFileEntity>,
    appContext: Context,
): EnqueueRemoteSummary {
    // Empty input returns an all-zero summary without touching the database.
    if (entities.isEmpty()) {
        return EnqueueRemoteSummary(0, 0, 0, 0, 0, 0)
    }
    val t0 = System.currentTimeMillis()
    var skippedPresent = 0
    var skippedBlankUrl = 0
    val skippedMissingFile = 0
    var skippedSize = 0
    val skippedLocalOriginal = 0
    Logger2.b(3, "DeviceDlCoordinator", "入队写入开始：${entities.size} 条")

    val ctx = appContext.applicationContext
    val db = DeviceDatabase.getInstance(ctx)
    val taskDao = db.deviceDownloadTaskDao()
    val recordIds = entities.map { it.recordId }
    // One DAO lookup per recordId. Tasks in any other status are ignored, so a record whose task
    // is in such a status can be queued again.
    val activeExisting = recordIds.mapNotNull { taskDao.findByRecordId(it) }
        .filter { it.status == 0 || it.status == 1 || it.status == 4 }
    // The capacity lets the map hold every active task at the default 0.75 load factor without
    // rehashing, with a floor of 16. For example, 30 tasks give 30*4/3+1 = 41.
    val existingById = LinkedHashMap<String, DeviceDownloadTaskEntity>(
        maxOf(activeExisting.size * 4 / 3 + 1, 16),
    )
    for (t in activeExisting) {
        existingById[t.recordId] = t
    }
    // 单次拉取当前最大入队序号，新任务依次递增
    var nextQueueOrder = taskDao.queryMaxQueueOrder()
    val nowMs = System.currentTimeMillis()
    val toInsert = ArrayList<DeviceDownloadTaskEntity>(entities.size)
    for (e in entities) {
        // A null size counts as 0, so it is skipped here. The size check runs before the duplicate
        // check, so a bad-size row that also has an active task counts only as skippedSize.
        if ((e.sizeBytes ?: 0L) <= 0L) {
            skippedSize++
            continue
        }
        if (existingById.containsKey(e.recordId)) {
            skippedPresent++
            continue
        }
        val urlPick = e.remoteHttpUrl.orEmpty()
        if (urlPick.isBlank()) {
            skippedBlankUrl++
            continue
        }
        // The counter is incremented before use and only for accepted rows. With a stored maximum
        // of 7 and three accepted rows, the new orders are 8, 9 and 10.
        nextQueueOrder++
        toInsert.add(
            DeviceDownloadTaskEntity(
                recordId = e.recordId,
                remoteHttpUrl = urlPick,
                remoteFPath = e.remoteFPath,
                displayName = e.name,
                isVideo = e.isVideo,
                expectedSizeBytes = e.sizeBytes,
                queueOrder = nextQueueOrder,
                status = 0,
                progressPercent = 0,
                bytesReceivedTotal = 0,
                speedText = null,
                showVerifying = false,
                errorMessage = null,
                tempCacheFilePath = null,
                finalPrivateFilePath = null,
                createdAtMillis = nowMs,
                completedAtMillis = null,
                hiddenFromManager = false,
            ),
        )
    }
    if (toInsert.isNotEmpty()) {
        // Either every new row is written or none is. No transaction is opened when nothing was
        // accepted.
        db.withTransaction { taskDao.insertAll(toInsert) }
    }
    val added = toInsert.size
    val dt = System.currentTimeMillis() - t0
    Logger2.b(
        3,
        "DeviceDlCoordinator",
        "入队写入完成：新增=$added 跳过 active=${skippedPresent} 耗时=${dt}ms",
    )
    // Arguments follow the labels, so skippedInvalidSize comes last even though its check runs
    // first.
    return EnqueueRemoteSummary(
        /* inserted = */ added,
        /* skippedActive = */ skippedPresent,
        /* skippedMissingFileRow = */ skippedMissingFile,
        /* skippedBlankUrl = */ skippedBlankUrl,
        /* skippedAlreadyDownloaded = */ skippedLocalOriginal,
        /* skippedInvalidSize = */ skippedSize,
    )
}
