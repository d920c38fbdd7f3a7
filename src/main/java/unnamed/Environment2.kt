package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/**
 * FileListViewModel's filter presenter: applies file events (FileListStateReducer, OverlaySync) to
 * the list's state and view state and reports each update.
 */
class Environment2(
    @JvmField val state: FileListState,
    @JvmField val uiState: FileListUiState,
    @JvmField val store: FileListStore,
    @JvmField val scope: CoroutineScope,
    @JvmField val application: Application,
) {
    /** Logs one applied update: its lag behind the event, what it was, how long it took, the row count. */
    fun reportUpdate(lagMs: Long, label: String, tookMs: Long, entityCount: Int) {
        Logger2.log(3, "FileListPane", "update $label lag=${lagMs}ms took=${tookMs}ms entities=$entityCount")
    }
}
