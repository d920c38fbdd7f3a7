package unnamed

import kotlinx.coroutines.CoroutineScope

/** The file list's selection store of FileListViewModel: the list's state, view state and scope. */
class FileListStore(
    @JvmField val state: FileListState,
    @JvmField val uiState: FileListUiState,
    @JvmField val scope: CoroutineScope,
)
