package unnamed

import android.app.Application
import kotlinx.coroutines.CoroutineScope

/** FileListViewModel's page coordinator: reloads the list through its group repository and store. */
class FileListReloader(
    @JvmField val state: FileListState,
    @JvmField val uiState: FileListUiState,
    @JvmField val repository: ObjectHolder,
    @JvmField val store: FileListStore,
    @JvmField val scope: CoroutineScope,
    @JvmField val application: Application,
)
