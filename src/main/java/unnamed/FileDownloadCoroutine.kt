/*
 * Each mode runs as its own resumable state machine. Before each suspending call, invokeSuspend
 * stores what it needs in label, spilled and target; on resume it branches on label and reads that
 * call's value from result. invoke always goes through create, so each run starts on a fresh
 * instance with label 0. Mode 0 chains two PaneTask steps on IoDispatcher and releases the pane's
 * downloadGuard when its body finishes or throws. Mode 1 returns either a built list or a seed
 * list. Mode 2 holds syncLock from the trigger computation until the transaction ends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.app.Application
import android.content.Context
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.ui.R
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Shared suspend body for three tasks, chosen by [mode]:
 * 0 - enqueue the selected files of a [FileListPane] for download,
 * 1 - load the player playlist from the device database,
 * 2 - sync the observed table triggers of a [DataLoader].
 */
class FileDownloadCoroutine : SuspendLambda, SuspendBlock {
    /**
     * Marks the resume point: 0 means a fresh start, and each mode sets it just before a
     * suspending call (mode 0 uses 1 and 2, mode 1 uses 1 to 4, mode 2 uses 1 and 2). Any other
     * value is rejected as an illegal resume.
     */
    var label: Byte = 0
    /**
     * Carries a value across a suspension: the DownloadPlan in mode 0 and the held ReentrantLock
     * in mode 2.
     */
    var spilled: Any? = null
    val mode: Byte
    /**
     * Per-mode input: the selected file list in mode 0, the requested PlaylistItem in mode 1 and
     * the DataLoader in mode 2.
     */
    val argument: Any?
    var target: Any? = null

    /**
     * Used for modes 0 and 1, where target is the pane or the Context.
     */
    constructor(target: Any?, argument: Any?, completion: Continuation<Any?>?, mode: Byte) : super(2, completion) {
        this.mode = mode
        this.target = target
        this.argument = argument
    }

    /**
     * Fixes the mode at 2 and leaves target null until create stores the connection passed to it.
     */
    constructor(loader: DataLoader, completion: Continuation<Any?>?) : super(2, completion) {
        mode = 2
        argument = loader
    }

    /**
     * Rebuilds an instance of the same mode from this one's fields. Only mode 2 uses value,
     * storing it as target; modes 0 and 1 ignore it.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val argument = this.argument
        return when (mode.toInt()) {
            0 -> FileDownloadCoroutine(
                target as FileListPane,
                argument as ArrayList<*>,
                completion as Continuation<Any?>,
                0
            ) as Continuation<Unit>
            1 -> FileDownloadCoroutine(
                target as Context,
                argument as PlaylistItem,
                completion as Continuation<Any?>,
                1
            ) as Continuation<Unit>
            else -> {
                val coroutine = FileDownloadCoroutine(argument as DataLoader, completion as Continuation<Any?>)
                coroutine.target = value
                coroutine as Continuation<Unit>
            }
        }
    }

    /**
     * Each mode runs a fresh copy from create with a Unit result. p1 is cast to TaskScope for
     * modes 0 and 1 and to TransactionConnection for mode 2.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (mode.toInt()) {
            0 -> (create(p1 as TaskScope, p2 as Continuation<*>) as FileDownloadCoroutine)
                .invokeSuspend(Result.success(unit))
            1 -> (create(p1 as TaskScope, p2 as Continuation<*>) as FileDownloadCoroutine)
                .invokeSuspend(Result.success(unit))
            else -> (create(p1 as TransactionConnection, p2 as Continuation<*>) as FileDownloadCoroutine)
                .invokeSuspend(Result.success(unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (mode.toInt()) {
            0 -> {
                val unit = UnitValue.INSTANCE
                val pane = target as FileListPane
                val suspended = COROUTINE_SUSPENDED
                when (label.toInt()) {
                    // The empty string is emitted to progressState only on first entry; resumes
                    // skip it.
                    0 -> {
                        result.getOrThrow()
                        (pane.progressState as StateEmitter).emit("")
                    }
                    // These are the resume points after the plan step and after the commit step;
                    // the body below branches on label.
                    1, 2 -> {}
                    else -> {
                        // Reached only if this object is resumed with a label that no branch sets.
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The inner catch logs and swallows ordinary exceptions, so the guard release
                // after both blocks still runs. The outer catch releases the guard for any other
                // throwable and rethrows it. A suspending return leaves the guard held.
                try {
                    try {
                        // return@body leaves the block early but still falls through to the guard
                        // release and the Unit result.
                        run body@{
                            val plan: DownloadPlan
                            val commitResult: Any?
                            if (label.toInt() == 2) {
                                plan = spilled as DownloadPlan
                                commitResult = result.getOrThrow()
                            } else {
                                val planResult: Any?
                                if (label.toInt() == 1) {
                                    planResult = result.getOrThrow()
                                } else {
                                    // label is set before runOn so that a later resume lands on
                                    // the branch that reads the plan from result.
                                    label = 1
                                    // The task's result is cast to DownloadPlan below, so any
                                    // other value fails there and is logged by the inner catch.
                                    planResult = ContextSwitch.runOn(
                                        IoDispatcher.INSTANCE,
                                        PaneTask(pane, argument as ArrayList<*>, null, 10),
                                        this@FileDownloadCoroutine
                                    )
                                    if (planResult === suspended) {
                                        return suspended
                                    }
                                }
                                plan = planResult as DownloadPlan
                                // A full phone stops the flow before any commit: it logs a
                                // warning, posts a toast and exits selection.
                                if (plan.storageFull) {
                                    AppLog.log(5, "FileListPane", "downloadSelected blocked: phone storage full")
                                    (pane.state as FileListState).toastMessage
                                        .post((pane.application as Application).getString(R.string.phone_out_of_disk_space))
                                    (pane.selection as SelectionController).exitSelection()
                                    return@body
                                }
                                // With an empty readyItems nothing is committed, and the
                                // already-downloaded toast is shown.
                                if (plan.readyItems.isEmpty()) {
                                    AppLog.log(
                                        3,
                                        "FileListPane",
                                        "downloadSelected skip: already downloaded or nothing to enqueue"
                                    )
                                    (pane.state as FileListState).toastMessage
                                        .post((pane.application as Application).getString(R.string.selected_has_downloaded))
                                    (pane.selection as SelectionController).exitSelection()
                                    return@body
                                }
                                // The plan is stored before the commit task because the log after
                                // resume reads readyItems.size.
                                spilled = plan
                                label = 2
                                commitResult = ContextSwitch.runOn(
                                    IoDispatcher.INSTANCE,
                                    PaneTask(pane, plan, null, 9),
                                    this@FileDownloadCoroutine
                                )
                                if (commitResult === suspended) {
                                    return suspended
                                }
                            }
                            // The commit result's added count decides which message and follow-up
                            // actions come next.
                            val added = (commitResult as CommitResult).added
                            val message = "downloadSelected commit added=" + added + " ready=" + plan.readyItems.size
                            val selection = pane.selection as SelectionController
                            val state = pane.state as FileListState
                            val context: Context = pane.application as Application
                            AppLog.log(3, "FileListPane", message)
                            // The download service starts only when at least one file was added.
                            // For example, added=1 shows the single-file tip, while added=3 shows
                            // the plural tip with "3" filled in. Both then mark downloadStarted.
                            if (added > 0) {
                                DeviceFileDownloadService.start(context)
                                state.toastMessage.post(
                                    if (added == 1) context.getString(R.string.file_download_add_one_tip)
                                    else context.getString(R.string.file_download_add_tip, added.toString())
                                )
                                selection.exitSelection()
                                state.downloadStarted.post(true)
                                return@body
                            }
                            // Zero added is handled like the case where nothing was ready: a toast
                            // and an exit from selection.
                            state.toastMessage.post(context.getString(R.string.selected_has_downloaded))
                            selection.exitSelection()
                        }
                    } catch (e: Exception) {
                        // Exceptions are logged with their message and not rethrown, so the caller
                        // still gets Unit after the guard release.
                        AppLog.logError("downloadSelected failed: " + e.message, "FileListPane", e)
                    }
                } catch (e: Throwable) {
                    (pane.downloadGuard as BusyGuard).release()
                    throw e
                }
                (pane.downloadGuard as BusyGuard).release()
                return unit
            }
            1 -> {
                val request = argument as PlaylistItem
                val remote = request.isRemote
                val video = request.isVideo
                val suspended = COROUTINE_SUSPENDED
                // dao is set only on first entry and stays null on resume, which sends control to
                // the branch that takes the query result from result.
                var dao: DeviceFileDao? = null
                when (label.toInt()) {
                    0 -> {
                        result.getOrThrow()
                        // The database is looked up from the application context, not from the
                        // Context passed in.
                        val applicationContext = (target as Context).applicationContext
                        dao = DeviceDatabase.getInstance(applicationContext).deviceFileDao()
                    }
                    1, 2, 3, 4 -> {}
                    else -> {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val list: List<*>
                try {
                    val loaded: Any?
                    if (dao != null) {
                        // Picks one of four DeviceFileQuery variants from the remote and video
                        // flags, each with its own label; every resume reads the returned list the
                        // same way.
                        loaded = when {
                            remote && video -> {
                                label = 1
                                DbQueries.performQuery(dao.database, true, false, DeviceFileQuery(9), this)
                            }
                            remote && !video -> {
                                label = 2
                                DbQueries.performQuery(dao.database, true, false, DeviceFileQuery(0), this)
                            }
                            video -> {
                                label = 3
                                DbQueries.performQuery(dao.database, true, false, DeviceFileQuery(8), this)
                            }
                            else -> {
                                label = 4
                                DbQueries.performQuery(dao.database, true, false, DeviceFileQuery(10), this)
                            }
                        }
                        // A suspended query returns here, and the list arrives later through
                        // result.
                        if (loaded === suspended) {
                            return suspended
                        }
                    } else {
                        loaded = result.getOrThrow()
                    }
                    list = loaded as List<*>
                } catch (e: Exception) {
                    // Any exception while querying or casting falls back to a seed list built from
                    // the request instead of failing.
                    AppLog.log(5, "PlayerPlaylistHelper", "loadPlaylist db fail: " + e.message)
                    return PlaylistSeeds.seedFrom(request)
                }
                // An empty list also falls back to the seed list, so callers never receive an
                // empty playlist from this path.
                if (list.isEmpty()) {
                    AppLog.log(3, "PlayerPlaylistHelper", "loadPlaylist empty \u2192 seed")
                    return PlaylistSeeds.seedFrom(request)
                }
                // Pre-sizes the result list from the query list through
                // CollectionSizes.sizeOrDefault with 10.
                val items = ArrayList<Any?>(CollectionSizes.sizeOrDefault(10, list))
                for (entity in list as List<DeviceFileEntity>) {
                    // A null displayName becomes an empty string, so the blank checks below never
                    // see null.
                    val displayName = entity.displayName ?: ""
                    // Falls back to the name taken from the file path when no file name is stored
                    val fileName: String = entity.fileName?.takeUnless { TextChecks.isBlank(it) }
                        ?: entity.filePath?.takeUnless { TextChecks.isBlank(it) }?.let { PathNames.fileNameOf(it) }
                        ?: ""
                    // The title prefers a non-blank displayName and otherwise uses the derived
                    // fileName. Both branches pass the same fields except the fourth argument,
                    // which carries the remote flag.
                    val item = if (remote) {
                        PlaylistItem(
                            entity.fileId,
                            entity.fileUrl,
                            if (!TextChecks.isBlank(displayName)) displayName else fileName,
                            true,
                            entity.isLocked,
                            displayName,
                            request.sharedFlag,
                            128
                        )
                    } else {
                        val title = if (TextChecks.isBlank(displayName)) fileName else displayName
                        val locked = entity.isLocked
                        val sharedFlag = request.sharedFlag
                        PlaylistItem(entity.fileId, entity.fileUrl, title, false, locked, displayName, sharedFlag, 128)
                    }
                    items.add(item)
                }
                val size = items.size
                // Logs the final size and both flags once all entities are converted.
                LogAppend.appendBooleanAndLog(
                    StringBuilder("loadPlaylist size=").append(size).append(" remote=").append(remote)
                        .append(" video="),
                    video,
                    "PlayerPlaylistHelper",
                    4
                )
                return items
            }
            else -> {
                val unit = UnitValue.INSTANCE
                val suspended = COROUTINE_SUSPENDED
                val lock: ReentrantLock
                val states: ObservedTableStates
                // Resumed after the trigger transaction: lock and states come back from spilled
                // and target. A failed transaction clears syncing and unlocks before rethrowing.
                if (label.toInt() == 2) {
                    lock = spilled as ReentrantLock
                    states = target as ObservedTableStates
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        states.syncing = false
                        lock.unlock()
                        throw e
                    }
                } else {
                    val connection: TransactionConnection
                    val inTransaction: Any?
                    when (label.toInt()) {
                        0 -> {
                            result.getOrThrow()
                            // At this point target still holds the connection that create stored.
                            connection = target as TransactionConnection
                            label = 1
                            // label is set to 1 first, so a suspended transaction check resumes on
                            // the branch below.
                            inTransaction = connection.isInTransaction(this)
                            if (inTransaction === suspended) {
                                return suspended
                            }
                        }
                        1 -> {
                            connection = target as TransactionConnection
                            inTransaction = result.getOrThrow()
                        }
                        else -> {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    }
                    // When a transaction is already open, the function returns Unit without taking
                    // any lock or syncing anything.
                    if (inTransaction as Boolean) {
                        return unit
                    }
                    val loader = argument as DataLoader
                    states = loader.observedTables as ObservedTableStates
                    lock = states.syncLock
                    // syncLock stays held past this block, and each later exit, including the
                    // resumed one, unlocks it.
                    lock.lock()
                    val ops: Array<TableOp?>?
                    try {
                        states.syncing = true
                        val stateLock = states.stateLock
                        // stateLock guards needsSync, observerCounts and triggerStates only while
                        // the pending ops are worked out, and it is released before the
                        // transaction starts.
                        stateLock.lock()
                        try {
                            // needsSync is cleared here, so another sync finds nothing to do until
                            // something sets it again.
                            if (states.needsSync) {
                                states.needsSync = false
                                val length = states.observerCounts.size
                                val pending = arrayOfNulls<TableOp>(length)
                                var changed = false
                                // A table needs a trigger while it has at least one observer
                                for (i in 0 until length) {
                                    val observed = states.observerCounts[i] > 0L
                                    val triggerStates = states.triggerStates
                                    val op: TableOp
                                    // For example, counts [2,0,0] against triggerStates
                                    // [false,false,true] give ops ADD, NO_OP, REMOVE and update
                                    // triggerStates to [true,false,false].
                                    if (observed != triggerStates[i]) {
                                        triggerStates[i] = observed
                                        op = if (observed) TableOp.ADD else TableOp.REMOVE
                                        changed = true
                                    } else {
                                        op = TableOp.NO_OP
                                    }
                                    pending[i] = op
                                }
                                // When no table changes, ops is null and no transaction runs.
                                ops = if (changed) pending else null
                            } else {
                                ops = null
                            }
                        } finally {
                            stateLock.unlock()
                        }
                    } catch (e: Throwable) {
                        lock.unlock()
                        throw e
                    }
                    try {
                        if (ops != null && ops.isNotEmpty()) {
                            // target and spilled are reassigned before the transaction so that the
                            // label 2 resume can release the same lock.
                            val task = TriggerSyncTask(ops, loader, connection, null)
                            target = states
                            spilled = lock
                            label = 2
                            // The trigger changes run inside an IMMEDIATE transaction on the same
                            // connection, and TriggerSyncTask receives the ops.
                            val synced = connection.withTransaction(TransactionMode.IMMEDIATE, task, this)
                            if (synced === suspended) {
                                return suspended
                            }
                        }
                    } catch (e: Throwable) {
                        states.syncing = false
                        lock.unlock()
                        throw e
                    }
                }
                // Reached directly when there was nothing to sync, or after the transaction
                // finishes; both paths clear syncing and release syncLock.
                states.syncing = false
                lock.unlock()
                return unit
            }
        }
    }
}
