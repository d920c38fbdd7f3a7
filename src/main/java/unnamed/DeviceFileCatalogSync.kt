/*
 * Keeps a local Room copy of the camera's remote file catalog in step with the device, letting
 * only one sync run at a time. startOrJoinSync either starts a sync on an IO scope or awaits the
 * one already stored in activeSync, while StateFlows report busy, awaiting, epoch and last-finish
 * time to list screens. runSync checks the link, prepares the folder tree and folder cache,
 * switches the device over, fetches the file list, maps each entry with mapEntity and swaps the
 * rows in with saveCatalog. On failure it deletes remote rows instead.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.room.withTransaction
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import java.util.HashSet
import java.util.Locale
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * 远端文件目录同步：并发调用合并为单次进行中的请求。
 */
object DeviceFileCatalogSync {

    /**
     * Outcome of one sync; success defaults to true only when errorMessage is null or blank,
     * though runSync always passes it explicitly.
     */
    data class SyncResult(
        val remoteCount: Int,
        val errorMessage: String? = null,
        /** 执行函数成功且远端缓存已写库（含 0 条）。 */
        val success: Boolean = errorMessage.isNullOrBlank(),
    ) {
        /**
         * Alias of errorMessage for callers that read a message field.
         */
        val message: String? get() = errorMessage
    }

    /**
     * Guards reads and writes of activeSync so two callers cannot both see null and start two
     * syncs.
     */
    internal val mutex = Mutex()
    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later async launches still
     * run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Set by the first caller; any caller that finds it non-null awaits this Deferred instead of
     * starting a new sync.
     */
    internal var activeSync: Deferred<SyncResult>? = null

    /** 同步开始时置为 true，表示列表在等待远端目录。 */
    internal val listUiAwaiting = MutableStateFlow(false)
    val listUiAwaitingRemoteCatalog = listUiAwaiting.asStateFlow()

    /** 单飞执行函数进行中。 */
    internal val listUiBusy = MutableStateFlow(false)
    val listUiBusySync = listUiBusy.asStateFlow()

    /** 上次同步结束时间。 */
    internal val lastSyncMillis = MutableStateFlow(0L)
    val lastSyncMillisFlow = lastSyncMillis.asStateFlow()

    // The file manager's names for the same states.
    val listUiAwaitingState = listUiAwaitingRemoteCatalog
    val listUiBusyState = listUiBusySync
    val lastSyncMillisState = lastSyncMillisFlow
    /**
     * Exposes the mutable flow itself, so holders of this property can change the awaiting flag
     * from outside.
     */
    val awaitingListUi: MutableStateFlow<Boolean> get() = listUiAwaiting

    /** Number of the latest sync; a list reporting for an older one is ignored. */
    val listUiEpoch = MutableStateFlow(0L)

    /**
     * Same as startOrJoinSync; it starts a sync if none is stored.
     */
    suspend fun syncFolder(context: Context): SyncResult = startOrJoinSync(context)

    /**
     * Never starts a sync; returns null when nothing is stored in activeSync.
     */
    suspend fun runSyncForList(): SyncResult? = joinInFlight()

    /** 在事务中写入本次映射出的远端目录。 */
    private suspend fun saveCatalog(
        db: DeviceDatabase,
        entities: List<DeviceFileEntity>,
        folderCache: Map<Int, FolderInfoEntity>,
    ) {
        // Resolves folder ids against the cache built once in runSync, without further database
        // reads.
        val folderLookup = { id: Int -> folderCache[id] }
        val dao = db.deviceFileDao()
        // Capacity is max(size, 16) * 4 / 3 so the set fits under the 0.75 load factor without
        // rehashing, e.g. 300 entities give 400 slots.
        val recordIds = HashSet<String>(maxOf(entities.size, 16) * 4 / 3)
        for (entity in entities) {
            recordIds.add(entity.recordId)
        }
        // Wrapping the replace in one transaction means the whole catalog swap commits or rolls
        // back as one unit.
        db.withTransaction {
            dao.replaceRemoteCatalog(entities, recordIds, folderLookup)
        }
    }

    /**
     * Returns null for unusable entries, and runSync counts these as dropped.
     */
    private fun mapEntity(file: FileEntry, syncAt: Long, folderLookup: FolderMapView): DeviceFileEntity? {
        val resolvedPath = file.path
        val videoFileName = file.name
        val folderPath = file.folderPath

        // An entry with a blank path or blank name cannot be keyed or shown, so it is skipped.
        if (resolvedPath.isBlank() || videoFileName.isBlank()) {
            return null
        }

        // Locale.US keeps lowercasing stable under any device locale, e.g. "CLIP.MOV" becomes
        // "clip.mov" and counts as video; other names count as photos in runSync.
        val lower = videoFileName.lowercase(Locale.US)
        val isVideo = lower.endsWith(".mp4") || lower.endsWith(".mov") || lower.endsWith(".avi") ||
                lower.endsWith(".ts") || lower.endsWith(".mkv")
        val arc = FolderPathResolver.resolvePlaybackFolder(
            videoFileName, resolvedPath, isVideo, file.attr, folderLookup, "",
        )
        // A name-based UUID of the path gives the same recordId for the same file on every sync,
        // so rows keep their identity across replacements.
        val stableId = UUID.nameUUIDFromBytes(file.path.toByteArray()).toString()
        // Stored in remoteHttpUrl below, while the built playback address goes into
        // remoteThumbUrl.
        val entityFolderPath = if (folderPath.isBlank()) DeviceFolderTree.resolveHttpPath(resolvedPath) else folderPath

        // 设备未给出播放地址时，由目录路径拼出带 cmd=4001 的地址
        var httpUrl = file.httpUrl
        if (httpUrl.isBlank()) {
            httpUrl = (if (folderPath.isBlank()) DeviceFolderTree.resolveHttpPath(resolvedPath) else folderPath).trim()
            if (httpUrl.isBlank()) {
                httpUrl = ""
            } else if (!httpUrl.contains("cmd=4001")) {
                // Example: "/DCIM/A.MP4" becomes "/DCIM/A.MP4?custom=1&cmd=4001", and "x?a=1"
                // becomes "x?a=1&custom=1&cmd=4001".
                httpUrl = httpUrl + (if (httpUrl.contains("?")) "&" else "?") + "custom=1&cmd=4001"
            }
        }

        // syncedAtMillis is the one shared syncAt, which the failure path in runSync uses to tell
        // remote rows from others.
        return DeviceFileEntity(
            recordId = stableId,
            remoteFPath = resolvedPath,
            name = videoFileName,
            sizeBytes = file.sizeBytes,
            capturedAtMillis = file.capturedAtMillis,
            timeCode = file.timeCode,
            attr = file.attr,
            remoteHttpUrl = entityFolderPath,
            remoteThumbUrl = httpUrl,
            localPrivatePath = null,
            isVideo = isVideo,
            syncedAtMillis = syncAt,
            folderId = arc.folderId,
            parentFolderId = arc.parentFolderId,
            folderPath = arc.name,
        )
    }

    /**
     * 触发一次远端同步；并发调用合并为单次 execution（first caller 执行，其余 await）。
     */
    suspend fun startOrJoinSync(context: Context): SyncResult {
        // The application context is kept so the long-lived scope does not hold an Activity.
        val appContext = context.applicationContext
        // withLock returns the Deferred and await runs after the lock is released, so waiting does
        // not block other callers from joining.
        return mutex.withLock {
            val inFlight = activeSync
            if (inFlight != null) {
                Logger2.b(Log.DEBUG, TAG, "sync join in-flight")
                inFlight
            } else {
                // Flags are raised under the lock before launching, so observers see busy and
                // awaiting before any work starts.
                listUiBusy.value = true
                listUiAwaiting.value = true
                // Bumped only when a new sync starts, not on a join; e.g. 3 becomes 4, and list
                // reports tagged 3 are then stale.
                listUiEpoch.value = listUiEpoch.value + 1
                Logger2.b(Log.DEBUG, TAG, "sync start (single-flight) awaitingListUi=true")
                val ref = scope.async {
                    try {
                        CatalogSyncCoroutine(appContext).runDeviceSync()
                    } finally {
                        // Runs on success, failure or cancellation, so the flags are always
                        // cleared and the finish time recorded.
                        lastSyncMillis.value = System.currentTimeMillis()
                        listUiAwaiting.value = false
                        listUiBusy.value = false
                    }
                }
                activeSync = ref
                ref
            }
        }.await()
    }

    /**
     * 若当前有进行中的同步则 await 其结果，否则返回 null。
     */
    suspend fun joinInFlight(): SyncResult? =
        mutex.withLock { activeSync }?.let { d ->
            Logger2.b(Log.DEBUG, TAG, "join in-flight: waiting")
            // Captured after the lock is released, so waitMs measures only the await.
            val t = SystemClock.elapsedRealtime()
            d.await().also { result ->
                Logger2.b(
                    Log.DEBUG,
                    TAG,
                    "join in-flight settled success=${result.success} remote=${result.remoteCount} waitMs=${SystemClock.elapsedRealtime() - t}",
                )
            }
        } ?: run {
            Logger2.b(Log.DEBUG, TAG, "join in-flight: none")
            null
        }

    /**
     * 关闭推流 → 必要时停止录像 → switchMode(playback)；各步失败只记录日志。
     */
    private suspend fun switchToPlayback(fileApi: FileApi) {
        // Base time for prepareTotalMs, which covers all three steps below.
        val prepStart = SystemClock.elapsedRealtime()
        // Each step is wrapped in runCatching so one failure is logged and the next step still
        // runs.
        runCatching { fileApi.switchStreamOff() }
            .onSuccess { res ->
                Logger2.b(
                    Log.DEBUG,
                    TAG,
                    "sync step: switchStreamOff status=${res.status} stepMs=${SystemClock.elapsedRealtime() - prepStart}",
                )
            }
            .onFailure { e ->
                Logger2.b(Log.DEBUG, TAG, "sync step: switchStreamOff soft-fail: ${e.message}")
            }

        runCatching {
            val platform = DevicePlatformRegistry.requireInitialized()
            val step = SystemClock.elapsedRealtime()
            val recordingTime = platform.getRecordingTime()
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync step: recordingTime=$recordingTime stepMs=${SystemClock.elapsedRealtime() - step}",
            )
            // A recording time of 1 waits two seconds before stopping; larger values stop at once,
            // and zero or less skips stopping.
            when {
                recordingTime <= 0 ->
                    Logger2.b(Log.DEBUG, TAG, "sync step: not recording, skip stopRecord")
                recordingTime == 1 -> {
                    Logger2.b(Log.DEBUG, TAG, "sync step: recording(1) wait 2000ms then stop")
                    delay(2000L.milliseconds)
                    val stopRes = platform.setVideoRecordStatus(RecordState.STOP)
                    Logger2.b(Log.DEBUG, TAG, "sync step: stopRecord status=${stopRes.status}")
                }
                else -> {
                    Logger2.b(Log.DEBUG, TAG, "sync step: recording($recordingTime) stop")
                    val stopRes = platform.setVideoRecordStatus(RecordState.STOP)
                    Logger2.b(Log.DEBUG, TAG, "sync step: stopRecord status=${stopRes.status}")
                }
            }
        }.onFailure { e ->
            Logger2.b(Log.WARN, TAG, "sync step: stopRecord soft-fail: ${e.message}")
        }

        val switchPlayStart = SystemClock.elapsedRealtime()
        // Runs after the stop attempt, whatever its outcome.
        runCatching { fileApi.switchMode("2") }
            .onSuccess { res ->
                Logger2.b(
                    Log.DEBUG,
                    TAG,
                    "sync step: switchMode(playback) status=${res.status} stepMs=${SystemClock.elapsedRealtime() - switchPlayStart} prepareTotalMs=${SystemClock.elapsedRealtime() - prepStart}",
                )
            }
            .onFailure { e ->
                Logger2.b(Log.WARN, TAG, "sync step: switchMode soft-fail: ${e.message}")
            }
    }

    internal suspend fun runSync(appContext: Context, startedAt: Long): SyncResult {
        // Without a ready link it returns a failed result without touching the device or database.
        if (ConnectManagerImpl.getInstance().connectInfo.connectStatus != 1) {
            Logger2.b(Log.DEBUG, TAG, "skip sync: device link not ready +${SystemClock.elapsedRealtime() - startedAt}ms")
            // Also cleared here so the busy flag drops before the finally in startOrJoinSync runs.
            listUiBusy.value = false
            return SyncResult(0, "device_not_ready", success = false)
        }
        try {
            // The folder tree is initialized before the folder cache is read and before any entry
            // is mapped.
            DeviceFolderTree.kindFifteen.initFolderTree(appContext)
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync step: folderTree ready +${SystemClock.elapsedRealtime() - startedAt}ms",
            )
            val db = DeviceDatabase.getInstance(appContext)
            // Keyed by folder id; with duplicate ids, the last entity wins.
            val folderCache = db.folderInfoDao().awaitReady().associateBy { it.id }
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync folderCache size=${folderCache.size} +${SystemClock.elapsedRealtime() - startedAt}ms",
            )
            val fileApi = FileApi.getInstance()
            // Runs before getFileList, and its step failures never abort the sync.
            switchToPlayback(fileApi)
            val prepareMs = SystemClock.elapsedRealtime() - startedAt
            Logger2.b(Log.DEBUG, TAG, "sync step: prepareDevice done +${prepareMs}ms")

            val raw = fileApi.getFileList("")
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync step: getFileList entries=${raw.size} +${SystemClock.elapsedRealtime() - startedAt}ms",
            )

            // One timestamp for all rows of this sync, taken after the list arrives.
            val syncAt = System.currentTimeMillis()
            val mapStart = SystemClock.elapsedRealtime()
            val mapped = raw.mapNotNull { mapEntity(it, syncAt, FolderMapView(folderCache)) }
            // Counts the entries mapEntity rejected for a blank path or name.
            val dropped = raw.size - mapped.size
            val mapMs = SystemClock.elapsedRealtime() - mapStart
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync step: mapEntity ok=${mapped.size} dropped=$dropped mapMs=$mapMs +${SystemClock.elapsedRealtime() - startedAt}ms",
            )
            val dbStart = SystemClock.elapsedRealtime()
            // Counts below are computed from mapped, not read back from the database.
            saveCatalog(db, mapped, folderCache)
            val videoCount = mapped.count { it.isVideo }
            val photoCount = mapped.size - videoCount
            val dbMs = SystemClock.elapsedRealtime() - dbStart
            Logger2.b(
                Log.DEBUG,
                TAG,
                "sync ok remote=${mapped.size} video=$videoCount photo=$photoCount dbMs=$dbMs totalMs=${SystemClock.elapsedRealtime() - startedAt} sampleFolder=${mapped.firstOrNull()?.folderId}/${mapped.firstOrNull()?.parentFolderId}",
            )
            // Zero mapped entries still count as success and are written as an empty catalog.
            return SyncResult(mapped.size, null, true)
        } catch (e: Exception) {
            // Any Exception from any step above lands here, including folder tree, device and
            // database errors.
            Logger2.f("sync failed +${SystemClock.elapsedRealtime() - startedAt}ms: ${e.message}", TAG, e)
            try {
                val db = DeviceDatabase.getInstance(appContext)
                // Rows with syncedAtMillis of zero or less are not matched, so they survive the
                // clear.
                val isRemoteRow = { entity: DeviceFileEntity -> entity.syncedAtMillis > 0L }
                val dao = db.deviceFileDao()
                // A failure while clearing is only logged, and the original error is still
                // returned.
                db.withTransaction {
                    dao.deleteWhere(isRemoteRow)
                }
                Logger2.b(Log.WARN, TAG, "sync failed → cleared remote catalog, kept local downloads")
            } catch (clear: Throwable) {
                Logger2.f("clear remote after fail: ${clear.message}", TAG, clear)
            }
            // remoteCount is 0 and the message comes from the first exception, not from the clear.
            return SyncResult(0, e.message, success = false)
        }
    }

    /**
     * Log tag shared by every Logger2 call in this object.
     */
    private const val TAG = "DeviceFileCatalogSync"
}
