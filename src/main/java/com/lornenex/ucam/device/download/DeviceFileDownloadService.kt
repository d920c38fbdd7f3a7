/*
 * Runs a foreground service that drains a table of download tasks one row at a time. downloadLoop
 * asks taskDao for the next queued row, runs downloadTask for it in its own coroutine kept in
 * pauseJob, and waits for that coroutine before asking again. Each task may wait briefly first,
 * then fetches into a temp file, copies the result to its save location and marks the rows done.
 * onStartCommand turns intent actions into pause, resume and stop, setting atomic flags that
 * record why the queue stopped. updateTaskStatus reads those flags when a task ends early to
 * choose PENDING or PAUSED.
 */
package com.lornenex.ucam.device.download

import DeviceDownloadHelper
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.lornenex.core.base.mvvm.BaseService
import com.lornenex.core.eventbus.SendMessage
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.BuildInfo
import unnamed.DeviceDownloadTaskDao
import unnamed.DownloadBinder
import unnamed.DownloadCancelled
import unnamed.DownloadCompleteNotifier
import unnamed.DownloadFailure
import unnamed.DownloadProgressLambda
import unnamed.DownloadSuccess
import unnamed.FileCopier
import unnamed.ForegroundChecker
import unnamed.ForegroundServiceCompat
import unnamed.Logger
import unnamed.RemoteCameraFileDao
import unnamed.ValueHolder

/**
 * 前台下载服务：消费下载任务表，支持暂停/恢复。
 */
class DeviceFileDownloadService : BaseService() {

    /**
     * Both DAOs are assigned in onCreate, so touching them before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fileDao: RemoteCameraFileDao
    lateinit var taskDao: DeviceDownloadTaskDao

    /**
     * Returned from onBind for every bind.
     */
    private val binder = DownloadBinder()

    override val logTag: String
        get() = "DeviceFileDlSvc"
    /**
     * The coroutine running downloadLoop; startQueue checks whether it is active so that at most
     * one loop runs at a time.
     */
    private var downloadJob: Job? = null
    /**
     * The startup job that resets stale DOWNLOADING rows; downloadLoop joins it before its first
     * query.
     */
    private var staleReset: Job? = null

    /** 当前单个下载任务所在的协程。 */
    var pauseJob: Job? = null

    /** 是否允许拉起新的下载任务。 */
    @JvmField val queueActive = AtomicBoolean(true)

    /**
     * Set only when a preview pause actually stopped a running queue, so
     * ACTION_RESUME_AFTER_PREVIEW restarts only a queue that preview itself stopped.
     */
    private val previewPaused = AtomicBoolean(false)

    /** 外网页面经 [ACTION_PAUSE_FOR_EXTERNAL_INTERNET] 暂停的标记。 */
    private val externalNetPaused = AtomicBoolean(false)

    /** 业务弹窗软暂停，弹窗关闭后由 [ACTION_RESUME_AFTER_UI_DIALOG] 恢复。 */
    private val dialogPaused = AtomicBoolean(false)

    /**
     * 手动排序过渡：为 `true` 时停止自动调度。
     */
    private val holdForReorder = AtomicBoolean(false)

    /**
     * Snapshot of PENDING record ids taken on a UI dialog pause; resetFlags, ACTION_RESUME,
     * ACTION_ABANDON_UI_DIALOG_PAUSE and ACTION_RESUME_AFTER_UI_DIALOG clear it back to empty.
     */
    @Volatile
    private var pendingRecordIds: Set<String> = emptySet()

    /** Record id of a task stopped by [ACTION_PAUSE_TASK]; its cancellation ends in PAUSED. */
    @Volatile
    private var pausingRecordId: String? = null

    /**
     * Does both stages of a task: the network fetch into the temp file and the copy to the save
     * file.
     */
    private val fileCopier = FileCopier()
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    /**
     * Builds the DAOs before anything can use them, publishes the running flag and starts the
     * stale-row reset, all before any start command is handled.
     */
    override fun onCreate() {
        super.onCreate()
        val db = com.lornenex.ucam.device.database.DeviceDatabase.getInstance(this)
        fileDao = db.deviceFileDao()
        taskDao = db.deviceDownloadTaskDao()
        // Companion flag, readable without a service instance; onDestroy sets it back to false.
        running = true
        staleReset = lifecycleScope.launch {
            // Rows still marked DOWNLOADING when the service is created have no running job, so
            // they go back to PENDING (before the loop starts, or it would send its own task back).
            markRunningTasks(STATUS_PENDING)
        }
    }

    /**
     * Cancels the current task before the loop, then removes the notification inside runCatching
     * so a failure there cannot keep super.onDestroy from running.
     */
    override fun onDestroy() {
        running = false
        pauseJob?.cancel()
        downloadJob?.cancel()
        runCatching { stopForeground(STOP_FOREGROUND_REMOVE) }
        super.onDestroy()
    }

    /**
     * Every branch returns START_STICKY, so after the system kills the service it may be restarted
     * with a null intent, which the WAKE branch treats as a wake-up.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.log(Log.DEBUG, logTag, "onStartCommand action=${intent?.action ?: "null"}")

        // 先置前台，再按 action 处理
        startForegroundNotification()

        when (intent?.action) {
            ACTION_RESUME_AFTER_EXTERNAL_INTERNET -> {
                // getAndSet consumes the marker, so two resume intents in a row restart the queue
                // only once.
                if (externalNetPaused.getAndSet(false)) {
                    queueActive.set(true)
                    startQueue()
                    Logger.log(Log.DEBUG, logTag, "离开外网页面：已恢复下载队列")
                } else {
                    Logger.log(Log.DEBUG, logTag, "离开外网页面：无需恢复下载（非外网占用暂停）")
                }
                return START_STICKY
            }

            ACTION_PAUSE_FOR_PREVIEW -> {
                // wasRunning separates the cases: if the queue was already stopped, for example by
                // ACTION_PAUSE_OR_STOP, previewPaused stays false and leaving preview will not
                // restart it.
                val wasRunning = queueActive.getAndSet(false)
                if (wasRunning) {
                    previewPaused.set(true)
                    // Clearing the dialog marker stops a dialog closing during preview from
                    // restarting the queue early.
                    dialogPaused.set(false)
                    Logger.log(Log.DEBUG, logTag, "进入预览：暂停下载队列")
                } else if (previewPaused.get()) {
                    Logger.log(Log.DEBUG, logTag, "进入预览：已是预览占用暂停")
                } else {
                    Logger.log(Log.DEBUG, logTag, "进入预览：下载队列已处于暂停，不标记预览恢复")
                }
                // This write and the cancelled task's own updateTaskStatus both change only rows
                // still DOWNLOADING. With previewPaused set and the other markers clear,
                // updateTaskStatus also picks PENDING.
                lifecycleScope.launch(Dispatchers.IO) {
                    markRunningTasks(STATUS_PENDING)
                }
                // Cancelling pauseJob ends only the task coroutine; the loop's join returns, it
                // reads queueActive as false and exits.
                pauseJob?.cancel()
                return START_STICKY
            }

            ACTION_PAUSE_FOR_EXTERNAL_INTERNET -> {
                // Marks the pause as external-net only if the queue was running, matching the
                // preview branch.
                if (queueActive.getAndSet(false)) {
                    externalNetPaused.set(true)
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    markRunningTasks(STATUS_PENDING)
                }
                pauseJob?.cancel()
                return START_STICKY
            }

            ACTION_RESUME_AFTER_PREVIEW -> {
                if (previewPaused.getAndSet(false)) {
                    queueActive.set(true)
                    startQueue()
                    Logger.log(Log.DEBUG, logTag, "离开预览：已恢复下载队列")
                } else {
                    Logger.log(Log.DEBUG, logTag, "离开预览：无需恢复下载（非预览占用暂停）")
                }
                return START_STICKY
            }

            ACTION_PAUSE_FOR_UI_DIALOG -> {
                // Unlike the preview and external-net pauses, this branch does not cancel
                // pauseJob. The running task sees the stop only through canContinue and the
                // pre-download wait, and updateTaskStatus then picks PAUSED because dialogPaused
                // is set.
                val wasRunning = queueActive.getAndSet(false)
                if (wasRunning) {
                    dialogPaused.set(true)
                    Logger.log(Log.DEBUG, logTag, "业务弹窗：软暂停下载队列（RUNNING→PAUSED）")
                } else if (dialogPaused.get()) {
                    Logger.log(Log.DEBUG, logTag, "业务弹窗：已是弹窗软暂停")
                } else {
                    dialogPaused.set(false)
                    Logger.log(Log.DEBUG, logTag, "业务弹窗：下载队列已处于暂停，不标记弹窗恢复")
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    // Records the ids waiting when the dialog opened; this read runs on IO after
                    // the flag changes above.
                    pendingRecordIds = taskDao.findByStatus(STATUS_PENDING).map { it.recordId }.toSet()
                }
                return START_STICKY
            }

            ACTION_ABANDON_UI_DIALOG_PAUSE -> {
                // Acts only when a dialog pause is pending; it drops the marker and snapshot but
                // leaves queueActive false, so nothing restarts.
                if (!dialogPaused.getAndSet(false)) return START_STICKY
                pendingRecordIds = emptySet()
                Logger.log(Log.DEBUG, logTag, "业务弹窗：放弃软暂停标记（不恢复调度）")
                return START_STICKY
            }

            ACTION_RESUME_AFTER_UI_DIALOG -> {
                // Only a pause that this dialog flow started is resumed here; other pauses stay in
                // force.
                if (dialogPaused.getAndSet(false)) {
                    lifecycleScope.launch {
                        pendingRecordIds = emptySet()
                        queueActive.set(true)
                        startQueue()
                    }
                } else {
                    Logger.log(Log.DEBUG, logTag, "关闭业务弹窗：无需恢复下载（非弹窗软暂停）")
                }
                return START_STICKY
            }

            ACTION_PAUSE_TASK -> {
                // orEmpty turns a missing extra into an empty string, so the blank check below
                // catches both cases.
                val recordId = intent?.getStringExtra(EXTRA_RECORD_ID).orEmpty()
                if (recordId.isBlank()) {
                    Logger.log(Log.DEBUG, logTag, "单项暂停：缺少 recordId，忽略")
                    return START_STICKY
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    val task = taskDao.findByRecordId(recordId) ?: return@launch
                    if (task.status == STATUS_DOWNLOADING) {
                        // Set before the row becomes PAUSED and pauseJob is cancelled. The
                        // cancelled task's updateTaskStatus then clears it, and because the row is
                        // no longer DOWNLOADING, it leaves the row alone.
                        pausingRecordId = recordId
                        taskDao.update(task.copy(status = STATUS_PAUSED))
                        // queueActive is untouched, so after this task ends the loop keeps asking
                        // for the next queued row.
                        pauseJob?.cancel()
                    }
                }
                return START_STICKY
            }

            ACTION_HOLD_FOR_REORDER -> {
                // 过渡态：停止自动调度
                queueActive.set(false)
                holdForReorder.set(true)
                resetFlags()
                lifecycleScope.launch(Dispatchers.IO) {
                    markRunningTasks(STATUS_PENDING)
                }
                return START_STICKY
            }

            ACTION_PAUSE_OR_STOP -> {
                // Full user stop: all reason markers are cleared and running rows go to PAUSED
                // instead of PENDING, so none of the targeted resumes will restart the queue.
                queueActive.set(false)
                holdForReorder.set(false)
                resetFlags()
                lifecycleScope.launch(Dispatchers.IO) {
                    markRunningTasks(STATUS_PAUSED)
                }
                pauseJob?.cancel()
                return START_STICKY
            }
            ACTION_WAKE, null -> {
                // A wake clears the reorder hold but leaves the preview, external-net and dialog
                // markers as they are.
                holdForReorder.set(false)
                queueActive.set(true)
                startQueue()
                return START_STICKY
            }

            ACTION_RESUME -> {
                // Unlike ACTION_WAKE, this also clears the dialog marker and snapshot, so a later
                // ACTION_RESUME_AFTER_UI_DIALOG finds nothing to resume.
                dialogPaused.set(false)
                pendingRecordIds = emptySet()
                holdForReorder.set(false)
                queueActive.set(true)
                startQueue()
                return START_STICKY
            }

            // Cancels both jobs at once. The DB write, stopForeground and stopSelf then run in
            // that order on IO, so the rows are already PAUSED when the service stops.
            ACTION_SHUTDOWN -> {
                queueActive.set(false)
                holdForReorder.set(false)
                resetFlags()
                downloadJob?.cancel()
                pauseJob?.cancel()
                lifecycleScope.launch(Dispatchers.IO) {
                    markRunningTasks(STATUS_PAUSED)
                    stopForegroundSafely()
                    stopSelf()
                }
                return START_STICKY
            }
        }
        return START_STICKY
    }

    /**
     * Clears the three reason markers and the snapshot but not queueActive or holdForReorder; each
     * caller sets those itself.
     */
    private fun resetFlags() {
        previewPaused.set(false)
        externalNetPaused.set(false)
        dialogPaused.set(false)
        pendingRecordIds = emptySet()
    }

    private fun startQueue() {
        // A second start while the loop is alive is ignored; a loop that has exited on an empty
        // queue is replaced by a new one.
        if (downloadJob?.isActive == true) return
        downloadJob = lifecycleScope.launch(Dispatchers.IO) {
            downloadLoop()
        }
    }

    private fun startForegroundNotification() {
        val notification = ForegroundChecker.buildNotification(
            this,
            getString(com.lornenex.core.R.string.core_notification_download_title),
            getString(com.lornenex.core.R.string.core_notification_download_message),
            {}
        ) ?: return
        // From Android Q on, the compat helper starts the foreground; older versions call
        // startForeground directly with id 1002.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundServiceCompat.startForeground(this, notification)
        } else {
            startForeground(1002, notification)
        }
    }

    /**
     * Each task runs in a separate coroutine in lifecycleScope rather than inside the loop, so
     * cancelling pauseJob stops one task while join still returns normally. The loop then reads
     * queueActive again and either continues or exits.
     */
    private suspend fun downloadLoop() {
        staleReset?.join()
        while (queueActive.get()) {
            // The loop also ends when no queued row is left; a later startQueue launches a fresh
            // one.
            val task = taskDao.findNextQueued() ?: break // 无待执行任务则退出，等待下次启动
            val job = lifecycleScope.launch(Dispatchers.IO) { downloadTask(task) }
            pauseJob = job
            job.join()
        }
    }

    /**
     * Rewrites each DOWNLOADING row one by one to the given status; with no such rows it writes
     * nothing.
     */
    private suspend fun markRunningTasks(status: Int) {
        taskDao.findByStatus(STATUS_DOWNLOADING).forEach { taskDao.update(it.copy(status = status)) }
    }

    /**
     * On success the file row gets its local path and the task row goes to DONE. Failures write
     * FAILED and post a failure event, while cancellations and early stops are handed to
     * updateTaskStatus.
     */
    private suspend fun downloadTask(task: DeviceDownloadTaskEntity) {
        // The temp file is keyed by recordId, so each task has its own cache path.
        val targetFile = AppUtils.tempDownloadFile(this, task.recordId)
        var current = task.copy(
            status = STATUS_DOWNLOADING,
            errorMessage = null,
            tempCacheFilePath = targetFile.absolutePath
        )
        // The row is marked DOWNLOADING with its temp path before the wait, so a stop during the
        // wait still finds a DOWNLOADING row for updateTaskStatus to settle.
        taskDao.update(current)
        // Reads queueActive each time it is called, so pauses that only clear queueActive still
        // reach the copier without cancelling the coroutine.
        val canContinue = { queueActive.get() }
        try {
            if (!awaitDownloadDelay(current)) {
                updateTaskStatus(current.recordId)
                return
            }

            // Each report replaces current and writes it, so the failure message below shows the
            // last recorded progress and bytes.
            val onDownloadProgress: suspend (Int, Long) -> Unit = { progress, bytes ->
                current = current.copy(progressPercent = progress, bytesReceivedTotal = bytes)
                taskDao.update(current)
            }
            val downloadResult = fileCopier.download(
                targetFile,
                canContinue,
                current.remoteHttpUrl,
                current.displayName,
                current.expectedSizeBytes,
                onDownloadProgress
            )
            // DownloadCancelled and DownloadFailure end the task here; only DownloadSuccess yields
            // the fetched file for the copy stage.
            val downloadedFile = when (downloadResult) {
                DownloadCancelled -> {
                    updateTaskStatus(current.recordId)
                    return
                }
                is DownloadFailure -> {
                    val message = "文件下载失败，已暂停队列 record=${current.recordId} name=${current.displayName}" +
                        " 阶段=网络 progress=${current.progressPercent} bytes=${current.bytesReceivedTotal}" +
                        " 原因=${downloadResult.message}"
                    val cause = downloadResult.cause
                    if (cause != null) {
                        Logger.errorWithCause(message, logTag, cause)
                    } else {
                        Logger.error(logTag, message)
                    }
                    // FAILED keeps the last progress and stores the failure message, then the
                    // failure event is posted.
                    taskDao.update(
                        current.copy(
                            status = STATUS_FAILED,
                            progressPercent = current.progressPercent,
                            errorMessage = downloadResult.message
                        )
                    )
                    postFailureEvent()
                    return
                }
                is DownloadSuccess -> downloadResult.file
            }

            // runCatching turns a DAO error into a null hint, so the save path is still resolved
            // instead of failing the task.
            val pathHint = runCatching { fileDao.findByRecordId(current.recordId)?.folderPath }.getOrNull()
            val saveFile = AppUtils.resolveSaveFile(this, current.displayName, pathHint, current.isVideo)
            Logger.info(
                "下载落盘目标 record=${current.recordId} hint=$pathHint path=${saveFile.absolutePath}",
                logTag
            )
            val onSaveProgress: suspend (Int, Long) -> Unit = { progress, bytes ->
                current = current.copy(progressPercent = progress, bytesReceivedTotal = bytes)
                taskDao.update(current)
            }
            // The copy stage reports through DownloadProgressLambda (CacheToAlbumCopy's reporter), which
            // also marks the row as verifying; onSaveProgress above is another version of that writer.
            val currentRef = ValueHolder()
            // The holder carries current into the reporter and back out, so the fields it writes
            // during the copy are kept in the copies made below.
            currentRef.value = current
            val saveResult = fileCopier.copyToTarget(downloadedFile, saveFile, canContinue, DownloadProgressLambda(currentRef, this))
            current = currentRef.value as DeviceDownloadTaskEntity
            // The copy result is mapped like the fetch result, but the failure message names the
            // local write stage and carries no progress figures.
            val savedFile = when (saveResult) {
                DownloadCancelled -> {
                    updateTaskStatus(current.recordId)
                    return
                }
                is DownloadFailure -> {
                    val message = "文件下载失败，已暂停队列 record=${current.recordId} name=${current.displayName}" +
                        " 阶段=写入本地 原因=${saveResult.message}"
                    val cause = saveResult.cause
                    if (cause != null) {
                        Logger.errorWithCause(message, logTag, cause)
                    } else {
                        Logger.error(logTag, message)
                    }
                    taskDao.update(
                        current.copy(
                            status = STATUS_FAILED,
                            errorMessage = saveResult.message
                        )
                    )
                    postFailureEvent()
                    return
                }
                is DownloadSuccess -> saveResult.file
            }

            // The three timestamps time the path write, the notify call and the task update
            // separately; the totals go into the completion log.
            val savedPath = savedFile.absolutePath
            val pathDbStart = SystemClock.elapsedRealtime()
            // The file row gets its local path before the notify call and before the task row
            // becomes DONE.
            fileDao.updateLocalPath(current.recordId, savedPath)
            Logger.info("下载落盘已清已读 record=${current.recordId} path=$savedPath", logTag)
            val notifyStart = SystemClock.elapsedRealtime()
            DownloadCompleteNotifier.notifyDownloaded(current.recordId, savedPath)
            val taskDbStart = SystemClock.elapsedRealtime()
            // bytesReceivedTotal prefers the expected size and falls back to the saved file length
            // when that is null. The temp path is cleared and the final path goes to
            // finalPrivateFilePath.
            val completed = current.copy(
                status = STATUS_DONE,
                progressPercent = 100,
                bytesReceivedTotal = current.expectedSizeBytes ?: savedFile.length(),
                errorMessage = null,
                tempCacheFilePath = null,
                finalPrivateFilePath = savedPath,
                completedAtMillis = System.currentTimeMillis()
            )
            taskDao.update(completed)
            val end = SystemClock.elapsedRealtime()
            Logger.info(
                "下载完成 record=${current.recordId} name=${current.displayName} isVideo=${current.isVideo}" +
                    " pathDbMs=${notifyStart - pathDbStart} notifyMs=${taskDbStart - notifyStart}" +
                    " taskDbMs=${end - taskDbStart} totalMs=${end - pathDbStart}" +
                    " thread=${Thread.currentThread().name}",
                logTag
            )
        } catch (e: CancellationException) {
            // Catches the coroutine cancellation raised by pauseJob.cancel or by the scope ending,
            // and settles the row through updateTaskStatus using the original recordId.
            updateTaskStatus(task.recordId)
        }
    }

    /**
     * 小文件开始下载前的间隔等待；返回是否仍允许继续下载。
     */
    private suspend fun awaitDownloadDelay(task: DeviceDownloadTaskEntity): Boolean {
        // Videos with no size or a size outside 1 byte to 10 MiB (10,485,760 bytes) skip the wait;
        // every non-video task waits. For example a 20 MiB video starts at once, while a photo of
        // any size waits 500 ms.
        val isVideo = task.isVideo
        val sizeBytes = task.expectedSizeBytes

        if (isVideo && (sizeBytes == null || sizeBytes !in 1L..10 * 1024 * 1024)) {
            Logger.log(
                Log.DEBUG,
                logTag,
                "小文件开下间隔跳过 record=${task.recordId} isVideo=$isVideo size=$sizeBytes"
            )
            return true
        }

        Logger.log(
            Log.DEBUG,
            logTag,
            "小文件开下间隔开始 record=${task.recordId} delayMs=$SMALL_FILE_DOWNLOAD_BEFORE_DOWNLOAD_MS size=$sizeBytes"
        )
        val startAt = System.currentTimeMillis()
        // The deadline is fixed once, so the slices below add up to about the full delay.
        val endAt = startAt + SMALL_FILE_DOWNLOAD_BEFORE_DOWNLOAD_MS
        // The wait is split into slices of at most 50 ms, so a 500 ms wait is about ten slices. A
        // pause or cancel is seen within one slice and returns false.
        while (System.currentTimeMillis() < endAt) {
            if (!queueActive.get() || !coroutineContext.isActive) {
                Logger.log(
                    Log.DEBUG,
                    logTag,
                    "小文件开下间隔中断 record=${task.recordId} allowed=${queueActive.get()}"
                )
                return false
            }
            val remaining = endAt - System.currentTimeMillis()
            if (remaining <= 0) break
            // 分段等待，以便及时响应暂停
            delay(minOf(remaining, 50L).milliseconds)
        }
        Logger.log(Log.DEBUG, logTag, "小文件开下间隔结束 record=${task.recordId}")

        // Checked once more after the loop, so a pause in the last slice still returns false.
        return queueActive.get() && coroutineContext.isActive
    }

    /**
     * Settles a row left DOWNLOADING by an early stop, using the rules in order. A per-task pause
     * gives PAUSED; an active queue gives PENDING; a dialog pause gives PAUSED; a hold, preview or
     * external-net pause gives PENDING. Anything else, such as ACTION_PAUSE_OR_STOP, gives PAUSED.
     */
    private suspend fun updateTaskStatus(recordId: String) {
        // The per-task marker is cleared only when it names this record, so the end of another
        // task cannot consume it.
        val pausedByTask = pausingRecordId == recordId
        if (pausedByTask) pausingRecordId = null
        val t = taskDao.findByRecordId(recordId) ?: return
        // Only DOWNLOADING rows are changed, so rows already moved by a pause action or
        // markRunningTasks are left as they are.
        if (t.status == STATUS_DOWNLOADING) {
            val newStatus = when {
                pausedByTask -> STATUS_PAUSED
                queueActive.get() -> STATUS_PENDING
                dialogPaused.get() -> STATUS_PAUSED
                holdForReorder.get() || previewPaused.get() || externalNetPaused.get() -> STATUS_PENDING
                else -> STATUS_PAUSED
            }
            taskDao.update(t.copy(status = newStatus))
        }
    }

    /**
     * 停止前台，失败时仅记录日志。
     */
    fun stopForegroundSafely() {
        // Errors from stopForeground are logged, not thrown, so the shutdown path still reaches
        // stopSelf.
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (t: Throwable) {
            Logger.logThrowable(Log.ERROR, logTag, t)
        }
    }

    /**
     * The action strings are the intents onStartCommand understands; any other action is ignored
     * apart from entering the foreground.
     */
    companion object {
        const val ACTION_RESUME = "com.lornenex.ucam.device.download.RESUME"
        const val ACTION_PAUSE_OR_STOP = "com.lornenex.ucam.device.download.PAUSE_OR_STOP"
        const val ACTION_HOLD_FOR_REORDER = "com.lornenex.ucam.device.download.HOLD_FOR_REORDER"
        const val ACTION_ABANDON_UI_DIALOG_PAUSE = "com.lornenex.ucam.device.download.ABANDON_UI_DIALOG_PAUSE"
        const val ACTION_PAUSE_FOR_UI_DIALOG = "com.lornenex.ucam.device.download.PAUSE_FOR_UI_DIALOG"
        const val ACTION_PAUSE_TASK = "com.lornenex.ucam.device.download.PAUSE_TASK"
        const val ACTION_RESUME_AFTER_UI_DIALOG = "com.lornenex.ucam.device.download.RESUME_AFTER_UI_DIALOG"

        /** 进入预览：暂停下载队列并标记 [previewPaused]。 */
        const val ACTION_PAUSE_FOR_PREVIEW = "com.lornenex.ucam.device.download.PAUSE_FOR_PREVIEW"

        /** 离开预览后恢复下载队列（仅当标记为预览暂停时）。 */
        const val ACTION_RESUME_AFTER_PREVIEW = "com.lornenex.ucam.device.download.RESUME_AFTER_PREVIEW"

        const val ACTION_SHUTDOWN = "com.lornenex.ucam.device.download.SHUTDOWN"
        const val ACTION_WAKE = "com.lornenex.ucam.device.download.WAKE"

        /**
         * 进入外网相关页面：暂停下载队列。
         */
        const val ACTION_PAUSE_FOR_EXTERNAL_INTERNET = "com.lornenex.ucam.device.download.PAUSE_FOR_EXTERNAL_INTERNET"

        /**
         * 离开外网相关页面：恢复下载队列（仅当标记为外网占用暂停时）。
         *
         * - 与 [ACTION_PAUSE_FOR_EXTERNAL_INTERNET] 成对使用。
         */
        const val ACTION_RESUME_AFTER_EXTERNAL_INTERNET = "com.lornenex.ucam.device.download.RESUME_AFTER_EXTERNAL_INTERNET"

        /**
         * Read only by the ACTION_PAUSE_TASK branch.
         */
        private const val EXTRA_RECORD_ID = "extra_record_id"
        /**
         * Set true in onCreate and false in onDestroy; volatile so readers on any thread see the
         * latest value.
         */
        @Volatile
        @JvmStatic
        var running: Boolean = false

        /**
         * 小文件开始下载前的等待时长（毫秒）。
         */
        private const val SMALL_FILE_DOWNLOAD_BEFORE_DOWNLOAD_MS = 500L

        /**
         * Status codes stored in the task rows. updateTaskStatus and markRunningTasks only move
         * rows between 0, 1 and 4, while FAILED and DONE are written only by downloadTask.
         */
        private const val STATUS_PENDING = 0
        private const val STATUS_DOWNLOADING = 1
        private const val STATUS_FAILED = 2
        private const val STATUS_DONE = 3
        private const val STATUS_PAUSED = 4

        /** Brings the service in line with the task table (wakes, keeps or stops it). */
        @JvmStatic
        suspend fun refreshService(context: Context) = DeviceDownloadHelper().reconcile(context)

        /** 发送下载失败事件。 */
        @JvmStatic
        fun postFailureEvent() {
            // Posts a fixed event name with no payload.
            val message = SendMessage("device_file_download_failed", null, null, null, null, null, null)
            message.extra = null
            AppUtils.eventBus().post(message)
            // The debug log line is written only when the environment string contains "dev" in any
            // case; otherwise the method returns after posting.
            val env = BuildInfo.environment()
            if (!"dev".equals(env, ignoreCase = true) && !env.contains("dev", ignoreCase = true)) {
                return
            }
            Logger.log(Log.DEBUG, "lib_core", "postToBus $message")
        }
    }
}
