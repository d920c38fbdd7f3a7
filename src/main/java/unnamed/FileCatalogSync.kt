/*
 * Keeps the local Room catalog of camera files in step with the file list the device returns over
 * CGI. startSync is single-flight: under mutex it either reuses syncJob or launches
 * CatalogSyncCoroutine on the object's own IO scope, and every caller awaits the same Deferred.
 * runSync first checks the connection, then calls prepare to open the device session and stop any
 * recording, fetches the remote records, and maps each one through toFileEntity. It then swaps the
 * stored catalog for the new set in one transaction, and closes the session in its finally block.
 * The three state flows are set here and by the settle step.
 */
package unnamed

import android.content.Context
import android.os.SystemClock
import android.util.Log
import androidx.room.withTransaction
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.regex.Pattern
import kotlin.time.Duration.Companion.milliseconds

object FileCatalogSync {
    /**
     * Skips any leading non-digits, then reads a 4-digit year and five 2-digit fields, each
     * optionally followed by one separator character. A name shaped like
     * PREFIX_yyyyMMdd_HHmmss.MP4 therefore yields all six groups.
     */
    private val TIMESTAMP_PATTERN =
        Pattern.compile("\\D*(\\d{4})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2}).*")

    /**
     * SupervisorJob keeps one failed sync from cancelling the scope, so later syncs can still be
     * launched on it.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Guards every read and write of syncJob, so that concurrent startSync callers cannot each
     * launch a sync.
     */
    internal val mutex = Mutex()

    /** 同步是否在运行；开始同步时置 true. */
    private val _syncRunning = MutableStateFlow(false)
    val syncRunning: StateFlow<Boolean> = _syncRunning.asStateFlow()

    /** 开始同步时置 true，设备未就绪时置 false. */
    private val _awaitingListUi = MutableStateFlow(false)
    val awaitingListUi: StateFlow<Boolean> = _awaitingListUi.asStateFlow()

    /** Sync epoch: raised by one as each sync settles, starting from 0. */
    private val _syncEpoch = MutableStateFlow(0L)
    val syncEpoch: StateFlow<Long> = _syncEpoch.asStateFlow()

    // The settle step (CatalogSyncCoroutine) and the CGI family's file manager write the states.
    internal val syncRunningState get() = _syncRunning
    internal val awaitingListUiState get() = _awaitingListUi
    internal val syncEpochState get() = _syncEpoch

    /**
     * 当前同步任务句柄，由 [startSync] 创建；读写均在 [mutex] 内.
     */
    internal var syncJob: Deferred<HisiCatalogSnapshot>? = null

    /**
     * wallStartMs is an elapsedRealtime baseline, used only for the "+Nms" timings in the logs.
     * Failures are caught and reported through the returned snapshot, so this method never throws
     * an ordinary Exception.
     */
    internal suspend fun runSync(appContext: Context, wallStartMs: Long): HisiCatalogSnapshot {
        val ws = ConnectManagerImpl.getInstance().connectInfo
        // Any status other than 1 returns at once, without opening the session or touching the
        // database.
        if (ws.connectStatus != 1) {
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "skip sync: device not ready +${SystemClock.elapsedRealtime() - wallStartMs}ms",
            )
            _awaitingListUi.value = false
            return HisiCatalogSnapshot(
                count = 0,
                error = "device_not_ready",
                completed = false,
            )
        }
        return try {
            DeviceFolderTree.kindFifteen.initFolderTree(appContext)
            val db = DeviceDatabase.getInstance(appContext)
            // associateBy keeps the last folder when two share an id; the resulting map backs
            // every folderLookup call below.
            val folders = db.folderInfoDao().awaitReady().associateBy { it.id }
            prepare()
            val remoteFiles = HisiCgiClient.fetchAllFiles()
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "sync step: cgi files=${remoteFiles.size} +${SystemClock.elapsedRealtime() - wallStartMs}ms",
            )
            val now = System.currentTimeMillis()
            val deviceModel = ConnectManagerImpl.getInstance().connectInfo.model.orEmpty()
            // toFileEntity returns null only for blank names, so the dropped count in the next log
            // is the number of nameless records.
            val mapped =
                remoteFiles.mapNotNull { record ->
                    toFileEntity(record, now, deviceModel) { folders[it] }
                }
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "sync step: mapped=${mapped.size} dropped=${remoteFiles.size - mapped.size}",
            )
            saveFileEntities(db, mapped) { folders[it] }
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "sync ok remote=${mapped.size} totalMs=${SystemClock.elapsedRealtime() - wallStartMs}",
            )
            HisiCatalogSnapshot(
                count = mapped.size,
                error = null,
                completed = true,
            )
        } catch (e: Exception) {
            Logger2.error(
                msg = "sync failed +${SystemClock.elapsedRealtime() - wallStartMs}ms: ${e.message}",
                tag = "HisiFileCatalogSync",
                tr = e,
            )
            // Any failure empties the whole file table inside a transaction. If the cleanup fails
            // too, runCatching swallows that, and the original error is still returned.
            runCatching {
                val db = DeviceDatabase.getInstance(appContext)
                val fileDao = db.deviceFileDao()
                db.withTransaction { fileDao.deleteWhere { true } }
            }
            HisiCatalogSnapshot(
                count = 0,
                error = e.message,
                completed = false,
            )
        } finally {
            // Restart the heartbeat whether the sync succeeded or failed.
            runCatching {
                // This runs on success, on failure and on cancellation, so the session opened in
                // prepare is closed on every path that gets past the connection check.
                DevicePlatformFactory.hisiSession.close()
                Logger2.log(
                    priority = Log.DEBUG,
                    tag = "HisiFileCatalogSync",
                    msg = "sync finally: startHeartbeat",
                )
            }
        }
    }

    /** 写入本次同步得到的文件，并以远端文件 id 集合替换旧记录. */
    private suspend fun saveFileEntities(db: DeviceDatabase, entities: List<DeviceFileEntity>, folderLookup: (Int) -> FolderInfoEntity?) {
        val fileDao = db.deviceFileDao()
        // Sizes the set so it need not grow: 30 entities give max(30,16)*4/3 = 40 slots, while an
        // empty list still gets 21.
        val remoteIds = entities.mapTo(HashSet(maxOf(entities.size, 16) * 4 / 3)) { it.recordId }
        // The transaction makes replacing the remote catalog all-or-nothing.
        db.withTransaction { fileDao.replaceRemoteCatalog(entities, remoteIds, folderLookup) }
    }

    private fun toFileEntity(
        record: CgiFileRecord,
        syncTimeMs: Long,
        deviceModel: String,
        folderLookup: (Int) -> FolderInfoEntity?,
    ): DeviceFileEntity? {
        val name = record.name
        val folderIndex = record.folderIndex
        if (name.isBlank()) {
            return null
        }
        // Backslashes become slashes and trailing slashes are cut. For example, " DCIM\Movie\ "
        // with name "/a.MP4" gives the path "DCIM/Movie/a.MP4", and an empty dir leaves just the
        // file name.
        val dir = record.dir.trim().replace('\\', '/').trimEnd('/')
        val fileName = name.trim().trimStart('/')
        val path = if (dir.isNotEmpty()) "$dir/$fileName" else fileName
        // Lowercasing with Locale.US keeps the extension check independent of the device language.
        val lowerName = name.lowercase(Locale.US)
        val isVideo =
            lowerName.endsWith(".mp4") || lowerName.endsWith(".mov") || lowerName.endsWith(".ts")
        val classification =
            FolderPathResolver.resolvePlaybackFolder(name, path, isVideo, folderIndex, Mapper { folderLookup(it as Int) }, "")
        val url = DeviceFolderTree.buildHttpPath(path)
        // nameUUIDFromBytes is deterministic, so the same path gets the same id on every sync, and
        // rows are matched across runs.
        val id = UUID.nameUUIDFromBytes(path.toByteArray(Charsets.UTF_8)).toString()
        val size = record.size
        // 从文件名中解析 yyyyMMddHHmmss 形式的拍摄时间
        val matcher = TIMESTAMP_PATTERN.matcher(name)
        // Calendar months are zero-based, hence the minus one. The time is read in the device's
        // default time zone, and the calendar is lenient by default, so out-of-range fields roll
        // over instead of throwing. A name with no matching digit run gives a null createdAt.
        val createdAt: Long? =
            if (matcher.find()) {
                try {
                    val calendar = Calendar.getInstance(Locale.US)
                    calendar.set(
                        matcher.group(1)!!.toInt(),
                        matcher.group(2)!!.toInt() - 1,
                        matcher.group(3)!!.toInt(),
                        matcher.group(4)!!.toInt(),
                        matcher.group(5)!!.toInt(),
                        matcher.group(6)!!.toInt(),
                    )
                    calendar.set(Calendar.MILLISECOND, 0)
                    calendar.timeInMillis
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        val trimmedUrl = url.trim()
        // A case-insensitive replace turns ".../a.MP4" into ".../a.THM". A URL that does not
        // contain "mp4" is left unchanged, and a blank URL gives an empty thumbnail.
        val thumbUrl = if (trimmedUrl.isEmpty()) "" else trimmedUrl.replace("mp4", "THM", ignoreCase = true)
        return DeviceFileEntity(
            id,
            path,
            name,
            size,
            createdAt,
            null,
            folderIndex,
            url,
            thumbUrl,
            null,
            null,
            isVideo,
            syncTimeMs,
            classification.folderId,
            classification.parentFolderId,
            classification.name,
            0,
        )
    }

    /**
     * Both blocks only log when they fail, so prepare never throws. The sync goes on even if the
     * session could not be opened or recording could not be stopped.
     */
    suspend fun prepare() {
        val wallStartMs = SystemClock.elapsedRealtime()
        runCatching {
            DevicePlatformFactory.hisiSession.open()
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "prepare: stopHeartbeat",
            )
        }.onFailure {
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "prepare: stopHeartbeat soft-fail: ${it.message}",
            )
        }
        runCatching {
            val client = HisiDeviceControl.ioOptions.settings
            val recSec = client.getRecordingTime()
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "prepare: recordingTime=$recSec",
            )
            // A positive recording time means recording is active, and it is stopped. When the
            // value is exactly 1, the stop waits 2 seconds first; 0 or below skips the stop and
            // goes straight to the mode switch.
            if (recSec > 0) {
                if (recSec == 1) {
                    delay(2000L.milliseconds)
                    client.setVideoRecordStatus(RecordState.STOP)
                } else {
                    client.setVideoRecordStatus(RecordState.STOP)
                }
            }
            // Runs whether or not a stop was issued; the log after it reports playback mode done.
            client.switchMode("0")
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg =
                    "prepare: playback mode done " +
                        "ms=${SystemClock.elapsedRealtime() - wallStartMs}",
            )
        }.onFailure {
            Logger2.log(
                priority = Log.WARN,
                tag = "HisiFileCatalogSync",
                msg = "prepare soft-fail: ${it.message}",
            )
        }
    }

    /** 等待正在进行的同步结束并返回其结果；无进行中的同步时返回 null. */
    internal suspend fun joinInFlight(): HisiCatalogSnapshot? {
        // Only the handle is read under the lock, and the await happens outside it, so a long sync
        // does not block startSync or other joiners.
        val job = mutex.withLock { syncJob }
        if (job == null) {
            Logger2.log(
                priority = Log.DEBUG,
                tag = "HisiFileCatalogSync",
                msg = "join in-flight: none",
            )
            return null
        }
        Logger2.log(
            priority = Log.DEBUG,
            tag = "HisiFileCatalogSync",
            msg = "join in-flight: waiting",
        )
        // Deferred.await rethrows the job's exception, so a failed sync surfaces here as a throw
        // and not as null.
        return job.await()
    }

    /**
     * 单飞：无进行中的同步则创建，然后等待其结果.
     */
    internal suspend fun startSync(context: Context): HisiCatalogSnapshot {
        // The Deferred runs on the object's scope and can outlive the caller, so only the
        // application context is captured.
        val appContext = context.applicationContext
        val job =
            mutex.withLock {
                val inFlight = syncJob
                if (inFlight != null) {
                    Logger2.log(
                        priority = Log.DEBUG,
                        tag = "HisiFileCatalogSync",
                        msg = "sync join in-flight",
                    )
                    inFlight
                } else {
                    // Both flags are raised inside the lock, before the job exists, so observers
                    // see the sync as running before any work starts.
                    _awaitingListUi.value = true
                    _syncRunning.value = true
                    Logger2.log(
                        priority = Log.DEBUG,
                        tag = "HisiFileCatalogSync",
                        msg = "sync start awaitingListUi=true",
                    )
                    val created =
                        scope.async {
                            CatalogSyncCoroutine(appContext).runFileSync()
                        }
                    // Storing the handle before the lock is released makes every later caller join
                    // this job and not start another.
                    syncJob = created
                    created
                }
            }
        return job.await()
    }
}
