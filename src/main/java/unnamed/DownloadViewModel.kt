/*
 * Exposes the device_download_task table as observable streams for a download screen, and drives
 * the download service and table changes from UI actions. Room flows rerun their queries each time
 * that table is invalidated. One query becomes a count LiveData, and two task lists are combined
 * into rows held in a StateFlow that also backs a LiveData. Actions run in viewModelScope or as
 * suspend calls. They write through the database reached from getDownloadTaskDao and then
 * reconcile the service through DeviceDownloadHelper.
 */
package unnamed

import DeviceDownloadHelper
import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.launch
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import unnamed.DownloadTaskQuery as TaskQuery

class DownloadViewModel(application: Application) : ViewModelBase(application) {

    override val tag: String = "DownloadViewModel"

    /**
     * Room reruns the query whenever device_download_task changes and casts its result to Int; the
     * LiveData collects in viewModelScope's context.
     */
    val downloadStateFlow = createFlow(
        getDownloadTaskDao().db,
        false,
        arrayOf("device_download_task"),
    ) { TaskQuery(27).map(it) as Int }.asLiveData(viewModelScope.coroutineContext)

    val taskStateFlow = run {
        // Query rows are turned into entities with DownloadRow.toEntity before they reach combine.
        val tasks = createFlow(
            getDownloadTaskDao().db,
            false,
            arrayOf("device_download_task"),
        ) { @Suppress("UNCHECKED_CAST") (TaskQuery(13).map(it) as List<DownloadRow>).map(DownloadRow::toEntity) }
        val producer = tasks
        // Buffering lets this query keep producing while combine is busy; a full buffer suspends
        // the producer instead of dropping lists.
        val bufferedTasks = producer.buffer(
            Channel.BUFFERED,
            BufferOverflow.SUSPEND,
        )
        val otherTasks = createFlow(
            getDownloadTaskDao().db,
            false,
            arrayOf("device_download_task"),
        ) { @Suppress("UNCHECKED_CAST") (TaskQuery(25).map(it) as List<DeviceDownloadTaskEntity>) }
        // combine waits until both sources have emitted, then rebuilds rows from the latest pair
        // on every change; stateIn shares the result while subscribed and starts from an empty
        // list.
        combine(bufferedTasks, otherTasks, BuildTaskRowsLambda(this@DownloadViewModel)::invoke)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

    val uiStateFlow = taskStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * A replay of 1 means a collector that subscribes late still receives the most recent event.
     */
    val mutableEventFlow = MutableSharedFlow<Unit?>(1)

    /**
     * A read-only view, so collectors cannot emit events.
     */
    val eventFlowWrapper = mutableEventFlow.asSharedFlow()

    /**
     * Passes the service action and its label to DeviceDownloadHelper, then calls
     * DownloadActions.abandonPause with the same application.
     */
    suspend fun sendAbandonUiDialogPause() {
        val app = getApplication<Application>()
        DeviceDownloadHelper.sendServiceAction(
            app,
            "com.lornenex.ucam.device.download.ABANDON_UI_DIALOG_PAUSE",
            "abandonUiDialogPause",
        )
        DownloadActions.abandonPause(app)
    }

    /** Brings the download service in line with the task table (wakes, keeps or stops it). */
    suspend fun loadTasks() {
        DeviceDownloadHelper().reconcile(getApplication<Application>())
    }

    /**
     * reason and force are only logged; every refresh runs the same reconcile.
     */
    suspend fun startRefresh(reason: String, force: Boolean) {
        Logger2.log(3, tag, "refresh reason=$reason force=$force")
        loadTasks()
    }

    /**
     * Looks the database up through DeviceDatabase.getInstance on every call instead of keeping
     * the DAO in a field.
     */
    fun getDownloadTaskDao(): DeviceDownloadTaskDao =
        DeviceDatabase.getInstance(getApplication()).deviceDownloadTaskDao()

    /** Link state of the dashcam session; Connected sends interrupted tasks back to the queue. */
    val connectionState = MutableLiveData(DeviceSessionState.Disconnected)

    /** Clear all: the service stops, unfinished tasks are deleted and finished ones leave the list. */
    fun deleteAllTasks() {
        // Stopping the service first keeps it from acting on tasks while the two queries rewrite
        // the table.
        viewModelScope.launch {
            DeviceDownloadHelper.stopIfAlive(getApplication<Application>())
            // The third argument true runs both queries in one transaction, so the clear is
            // applied as a whole.
            performSuspending(getDownloadTaskDao().db, false, true) {
                TaskQuery(17).map(it)
                TaskQuery(16).map(it)
            }
            Logger2.log(3, tag, "clear all done")
        }
    }

    /** Finished tasks completed more than days ago leave the list. */
    suspend fun deleteAllExpired(days: Int) {
        // The 24L widens the product to Long, so large day counts cannot overflow Int; for
        // example, days = 7 puts the cutoff 604,800,000 ms before now.
        val before = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000
        // Matching rows stay in the table and only have hiddenFromManager set; this write runs
        // without a transaction.
        performSuspending(getDownloadTaskDao().db, false, false) { connection ->
            connection.prepare(
                "UPDATE device_download_task SET hiddenFromManager = 1 WHERE status = 3 AND completedAtMillis < ?"
            ).use { statement ->
                statement.bindLong(1, before)
                // One step executes the UPDATE, which returns no rows.
                statement.step()
            }
        }
    }

    /** Tasks cut off while running go back to waiting, and the service is woken for them. */
    fun pauseAllRetry() {
        viewModelScope.launch {
            // The update completes before loadTasks, so reconcile sees the changed task states.
            performSuspending(getDownloadTaskDao().db, false, false) { TaskQuery(19).map(it) }
            loadTasks()
        }
    }

}
