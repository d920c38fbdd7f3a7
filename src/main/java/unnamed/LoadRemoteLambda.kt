/*
 * Loads one folder's file entities through the IO dispatcher and stores them in the shared
 * FileListState. It then builds display rows on a background dispatcher, publishes them to the UI
 * state and store, and ends with a SUCCESS load state. The steps run in a fixed order: entities
 * are assigned before awaitRefresh and the row build, and loadedEpoch is set only after the rows
 * are published. Each stage is timed with elapsedRealtime and logged.
 */
package unnamed

import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity

class LoadRemoteLambda(
    private val repository: FileListReloader,
    private val startEpoch: Long,
    private val folder: FolderInfoEntity
) {

    suspend fun loadRemote(expectedCatalogEpoch: Long) {
        // The repository's store, uiState and state are cast to concrete types, so a repository
        // holding other types fails here with ClassCastException.
        val store = repository.store as FileListStore
        val uiState = repository.uiState as FileListUiState
        val state = repository.state as FileListState
        val startMs = android.os.SystemClock.elapsedRealtime()
        Logger2.log(
            3, "FileListPane",
            "loadRemote: catalogEpoch=$expectedCatalogEpoch listRemoteAll begin"
        )
        val tDb = android.os.SystemClock.elapsedRealtime()
        val folderId = this.folder
        val dispatcher = IoDispatcher
        val insertRequest = InsertRequest(repository, folderId, null, 1)
        // The insert request for this folder runs on the IO dispatcher, and its result is cast to
        // the folder's entity list.
        val remote = withContextBlock(dispatcher, insertRequest)
        @Suppress("UNCHECKED_CAST")
        val files = remote as List<DeviceFileEntity>
        val dbMs = android.os.SystemClock.elapsedRealtime() - tDb
        Logger2.log(
            3, "FileListPane",
            "loadRemote: listRemoteAll size=${files.size} dbMs=$dbMs"
        )
        state.entities = files
        var v = 0
        for (file in files) {
            // Counts videos; the ++v < 0 check throws through throwCountOverflow if the count
            // wraps past Int.MAX_VALUE.
            if (file.isVideo && (++v < 0)) {
                CollectionUtils.throwCountOverflow()
            }
        }
        val videoCount = v
        val lensStartMs = android.os.SystemClock.elapsedRealtime()
        // Suspends until awaitRefresh returns, so the tab count and folder logged below are read
        // after it.
        repository.awaitRefresh()
        val tabDefs = uiState.tabs.current() as List<*>?
        val tabs = tabDefs?.size ?: 0
        val fId = state.folder?.id
        val fPath = state.folder?.path
        val tEnd = android.os.SystemClock.elapsedRealtime()
        val lensMs = tEnd - lensStartMs
        Logger2.log(3, "FileListPane", "loadRemote: lens tabs=$tabs list=$fId/$fPath lensMs=$lensMs")
        val emitStartMs = android.os.SystemClock.elapsedRealtime()
        val buildDispatcher = DispatcherHolder.background()
        val tagged = TaggedCoroutine(repository, null, 3)
        // Rows are built on the background dispatcher, and a result that is not a List throws on
        // the cast below.
        val built = withContextBlock(buildDispatcher, tagged)
        val rows = built as List<*>
        uiState.rows.update(rows)
        store.onRowsChanged()
        // Read after onRowsChanged, so the snapshot size counts the newly published rows.
        val mediaCount = store.snapshot().size
        val buildMs = android.os.SystemClock.elapsedRealtime() - emitStartMs
        Logger2.log(
            3, "FileListPane",
            "loadRemote: buildRows rows=${rows.size} media=$mediaCount buildMs=$buildMs"
        )
        // The epoch is recorded only after rows are published, so a failure earlier leaves the
        // previous loadedEpoch in place.
        state.loadedEpoch = expectedCatalogEpoch
        val entities = files.size
        // Every non-video entity counts as a photo; for example, 10 files with 3 videos gives 7.
        val photoCount = files.size - videoCount
        val listFolderId = state.folder?.id
        val listFolderPath = state.folder?.path
        val epochMs = android.os.SystemClock.elapsedRealtime() - startMs
        // pipeMs is measured against the constructor's startEpoch, whereas epochMs starts when
        // this method is entered.
        val pipeMs = android.os.SystemClock.elapsedRealtime() - startEpoch
        Logger2.log(
            3, "FileListPane",
            "loadRemote emit entities=$entities video=$videoCount photo=$photoCount listFolder=$listFolderId/$listFolderPath visibleItems=$mediaCount rows=${rows.size} epochMs=$epochMs pipeMs=$pipeMs"
        )
        uiState.loadState.update(LoadState.SUCCESS)
        // notifyEmpty runs after the SUCCESS state is set, and only when the build produced no
        // rows.
        if (rows.isEmpty()) {
            repository.notifyEmpty()
        }
    }
}
