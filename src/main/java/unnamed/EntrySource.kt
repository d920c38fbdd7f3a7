package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/** FileListViewModel's data source: the list's state, its group repository and store, and its two dispatcher callbacks (kinds 8 and 9 of FileListViewModel). */
class EntrySource(
    @JvmField val state: FileListState,
    @JvmField val uiState: FileListUiState,
    @JvmField val repository: ObjectHolder,
    @JvmField val store: FileListStore,
    @JvmField val scope: CoroutineScope,
    @JvmField val application: Application,
    @JvmField val action: DispatchAction,
    @JvmField val task: TaskRunner2,
)
