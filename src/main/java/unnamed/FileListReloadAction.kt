package unnamed

import kotlin.coroutines.cancellation.CancellationException

/** Reloads the file list for the current storage; failures are logged and reported as an error state. */
suspend fun FileListViewModel.reloadFileList() {
    try {
        rBackgroundDispatchers()
        if (options.storage == "sdcard") reloadSdcard() else reloadStorage()
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        Logger.error("reload failed storage=${options.storage}: ${e.message}", "FileListPane", e)
        // On any failure the items are also replaced with an empty result, so earlier entries are
        // not left showing.
        state.status.update(LoadStatus.ERROR)
        state.items.update(EmptyResult)
    }
}
