// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls these.
// Private suspend bodies of CoroutineTask.kt from another version of the download queue and the file
// list, moved here unchanged: the queue hold/resume (QueueCommandBlock and DeviceDownloadHelper do it in
// this version), the pane's album sync and a catalogue-sync log step.
package unnamed
import android.app.Activity
import android.content.Context
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import com.blankj.utilcode.util.FileUtils
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView
import com.lornenex.ucam.ui.R
import java.io.File
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun holdQueue(manager: DownloadQueueManager, key: String) {
    // endOperation runs in finally, so it runs after failure or cancellation too.
    try {
        val application = manager.application
        // The service is told to hold before the reorder runs on IO; listeners are signalled only
        // after the reorder completes.
        DeviceFileDownloadService.sendCommand(
            application,
            "com.lornenex.ucam.device.download.HOLD_FOR_REORDER",
            "holdQueueForReorder"
        )
        withContext(
            Dispatchers.IO,
            ReorderQueueBlock(manager, key, application, null) as suspend CoroutineScope.() -> Any?
        )
        manager.queueChanged.signal(Unit)
    } finally {
        manager.endOperation()
    }
}

private suspend fun resumeDownload(manager: DownloadQueueManager, key: String) {
    try {
        val application = manager.application
        // The database statement runs before the service is asked to enqueue and resume this key.
        RoomQueries.perform(manager.downloadDao().database, false, true, StatementBlock(key, 7))
        DeviceFileDownloadService.enqueue(application, key)
        DeviceFileDownloadService.sendCommand(
            application,
            "com.lornenex.ucam.device.download.RESUME",
            "resumeDownload"
        )
        DeviceFileDownloadService.ensureStarted(application)
    } finally {
        manager.endOperation()
    }
}

private suspend fun syncSelected(pane: FileListPane, items: ArrayList<*>) {
    pane.loading.show("")
    try {
        // The IO block sets this flag; it is only logged, so the success message below is posted
        // regardless of its value.
        val ok = Ref.BooleanRef()
        withContext(
            Dispatchers.IO,
            SyncItemsBlock(items, ok, null, 3) as suspend CoroutineScope.() -> Any?
        )
        Logger.log(3, "FileListPane", "syncSelected done ok=" + ok.element)
        // Selection is cleared only on success, so a failed sync keeps the user's selection.
        pane.selection.clearSelection()
        pane.viewModel.message.post(
            pane.application.getString(R.string.file_download_status_downloaded_to_album)
        )
    } catch (e: Exception) {
        Logger.error("syncSelected failed: " + e.message, "FileListPane", e)
    } finally {
        pane.loadingHandle.dismiss()
    }
}

private suspend fun catalogSync(syncer: CatalogSyncer, reason: String) {
    val result = CatalogRegistry.holder.service.syncFolders(FolderInfoEntity(2))
    Logger.info(
        "catalog sync done reason=" + reason + " success=" + result?.success +
            " remote=" + result?.remoteCount + " msg=" + result?.message,
        syncer.tag
    )
}

