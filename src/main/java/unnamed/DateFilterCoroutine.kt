/*
 * Works as a two-entry state machine. On first entry it picks the device or local file list and
 * the current folder, records a start time and passes a FolderTask to ContextSwitch.runOn on the
 * default dispatcher. Whether that call returns at once or resumes later, the resulting LongArray
 * is posted to state.dateFilter and a summary is logged. Either an empty-content toast or
 * dateFilterReady=true is then posted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.os.SystemClock
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.ui.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Computes the date filter for the current file list and publishes it to the list state. */
class DateFilterCoroutine(
    val controller: FileBrowserController,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), SuspendBlock {
    /**
     * The chosen list, folder and start time are kept in fields because locals do not survive a
     * suspension, and the resumed entry needs them for logging.
     */
    var entities: List<*>? = null
    var folder: FolderInfoEntity? = null
    var startTime = 0L
    /**
     * Once true, a later entry skips setup and reads the stored fields and the task's result
     * instead.
     */
    var resumed = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return DateFilterCoroutine(controller, completion as Continuation<Any?>) as Continuation<Unit>
    }

    /**
     * Each invoke builds a fresh instance through create, so separate runs never share these saved
     * fields.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as TaskScope, p2 as Continuation<*>) as DateFilterCoroutine)
            .invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val controller = this.controller
        val state = controller.state
        val filter = controller.filter
        val suspended = COROUTINE_SUSPENDED
        val startTime: Long
        val folder: FolderInfoEntity?
        val entities: List<*>
        val loaded: Any?
        if (resumed) {
            startTime = this.startTime
            folder = this.folder
            entities = this.entities as List<*>
            // getOrThrow rethrows here any failure raised by the background task.
            loaded = result.getOrThrow()
        } else {
            result.getOrThrow()
            entities = if (filter.isDeviceSource()) {
                filter.deviceFiles
            } else {
                filter.localFiles
            }
            folder = filter.currentFolder
            startTime = SystemClock.elapsedRealtime()
            val dispatcher = CoroutineDispatchers.defaultDispatcher()
            val task = FolderTask(entities, folder, null, 6)
            this.entities = entities
            this.folder = folder
            this.startTime = startTime
            // The fields and the flag are set before runOn, because if runOn suspends it resumes
            // this same object through invokeSuspend.
            resumed = true
            val counted = ContextSwitch.runOn(dispatcher, task, this)
            // If runOn finishes without suspending, its value is used directly in this same call.
            if (counted === suspended) {
                return suspended
            }
            loaded = counted
        }
        val days = loaded as LongArray
        state.dateFilter.post(days)
        val length = days.size
        val size = entities.size
        val folderId: Int? = folder?.id
        val folderName: String? = folder?.name
        // Counts from before the dispatch, so time spent waiting on the task is included; for
        // example, a start of 1000 and a current time of 1250 log ms=250.
        val elapsed = SystemClock.elapsedRealtime() - startTime
        AppLog.logMessage(
            LogText.startWithTwoInts(length, size, "date filter days=", " entities=", " folder=")
                .append(folderId).append("/").append(folderName)
                .append(" ms=").append(elapsed).toString(),
            controller.logTag
        )
        val unit = UnitValue.INSTANCE
        // When no days come back, only the toast is posted and dateFilterReady is left unposted.
        if (days.isEmpty()) {
            val toast = state.toastMessage
            val context = controller.context
            toast.post(context.getString(R.string.file_empty_no_content))
            return unit
        }
        state.dateFilterReady.post(true)
        return unit
    }
}
