package unnamed

import DeviceDownloadHelper
import android.app.Application
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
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

    val downloadStateFlow = ChannelFactory.createFlow(
        getDownloadTaskDao().db,
        arrayOf("device_download_task"),
        TaskQuery(27),
    ).asLiveData(viewModelScope.coroutineContext)

    /**
     * Combines the buffered task list with a second task query. It holds emptyList until the first
     * combined value arrives. WhileSubscribed stops the upstream once there are no subscribers.
     */
    val taskStateFlow = run {
        val tasks = ChannelFactory.createFlow(
            getDownloadTaskDao().db,
            arrayOf("device_download_task"),
            TaskQuery(13),
        )
        val producer = tasks
        val bufferedTasks = producer.buffer(
            Channel.BUFFERED,
            BufferOverflow.SUSPEND,
        )
        val otherTasks = ChannelFactory.createFlow(
            getDownloadTaskDao().db,
            arrayOf("device_download_task"),
            TaskQuery(25),
        )
        combine(bufferedTasks, otherTasks, TaskCombineBlock(this@DownloadViewModel, null))
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    }

    val uiStateFlow = taskStateFlow.asLiveData(viewModelScope.coroutineContext)

    /**
     * Replay of 1 means a new collector immediately receives the last event sent.
     */
    val mutableEventFlow = MutableSharedFlow<Unit?>(1)

    val eventFlowWrapper = mutableEventFlow.asSharedFlow()

    /**
     * The pause-abandon action goes to the download service first, then
     * DownloadActions.abandonPause runs with the same application.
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
        DeviceDownloadHelper().reconcile(getApplication())
    }

    suspend fun startRefresh(reason: String, force: Boolean) {
        Logger2.log(3, tag, "refresh reason=$reason force=$force")
        loadTasks()
    }

    fun getDownloadTaskDao(): DeviceDownloadTaskDao =
        DeviceDatabase.get(getApplication()).deviceDownloadTaskDao()

}
