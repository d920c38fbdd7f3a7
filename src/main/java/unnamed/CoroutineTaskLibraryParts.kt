// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// Top-level bodies of CoroutineTask.kt that nothing in the program calls, moved here unchanged:
// app code of another version whose lambda blocks and members the program lacks (feedback upload,
// download queue reorder/resume through DeviceFileDownloadService.sendCommand/enqueue, file list
// sync, catalogue sync, GPS trace load, main/IO dispatch blocks, Wi-Fi network request, bounded
// parallel launch) and androidx.window's layout-info listener flow (listenUntilClosed).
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


/**
 * Sends the hold command to the download service first, then runs ReorderQueueBlock on the IO
 * dispatcher, then signals queueChanged. The finally block calls endOperation whether any of these
 * steps returns or throws, so the manager's operation is ended on every path.
 */
private suspend fun holdQueue(manager: DownloadQueueManager, key: String) {
    try {
        val application = manager.application
        DeviceFileDownloadService.sendCommand(
            application,
            "com.lornenex.ucam.device.download.HOLD_FOR_REORDER",
            "holdQueueForReorder"
        )
        // withContext suspends until the reorder block returns, so queueChanged is signalled only
        // after the block has finished; a throw from the block skips the signal and goes straight
        // to endOperation.
        withContext(
            Dispatchers.IO,
            ReorderQueueBlock(manager, key, application, null) as suspend CoroutineScope.() -> Any?
        )
        manager.queueChanged.signal(Unit)
    } finally {
        manager.endOperation()
    }
}

/**
 * The steps run in a fixed order: the StatementBlock database update for the key, then enqueue,
 * then the resume command, then ensureStarted. A failing step skips the steps after it, but
 * endOperation still runs in finally.
 */
private suspend fun resumeDownload(manager: DownloadQueueManager, key: String) {
    try {
        val application = manager.application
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
        // ok is shared by reference with SyncItemsBlock, so the IO block can report its outcome
        // back to this coroutine; it starts false and is only logged here.
        val ok = Ref.BooleanRef()
        withContext(
            Dispatchers.IO,
            SyncItemsBlock(items, ok, null, 3) as suspend CoroutineScope.() -> Any?
        )
        Logger.log(3, "FileListPane", "syncSelected done ok=" + ok.element)
        // The selection is cleared and the success message posted only when the IO block returned
        // normally; an Exception jumps to the catch and skips both.
        pane.selection.clearSelection()
        pane.viewModel.message.post(
            pane.application.getString(R.string.file_download_status_downloaded_to_album)
        )
    } catch (e: Exception) {
        // Only Exception is caught here, and it is logged, not rethrown; the loading handle is
        // dismissed in finally on both paths.
        Logger.error("syncSelected failed: " + e.message, "FileListPane", e)
    } finally {
        pane.loadingHandle.dismiss()
    }
}

/**
 * result is nullable, so each field goes through a safe call; string concatenation then writes
 * "null", e.g. "success=null remote=null" when syncFolders returned null.
 */
private suspend fun catalogSync(syncer: CatalogSyncer, reason: String) {
    val result = CatalogRegistry.holder.service.syncFolders(FolderInfoEntity(2))
    Logger.info(
        "catalog sync done reason=" + reason + " success=" + result?.success +
            " remote=" + result?.remoteCount + " msg=" + result?.message,
        syncer.tag
    )
}

/**
 * The trace is read on the IO dispatcher, and the view is updated back in the caller's context
 * only if it still shows videoPath.
 */
private suspend fun loadGpsTrace(view: GpsTraceMapEmbedView, videoPath: String, context: Context) {
    val provider = view.mapProvider
    val providerName = MapProviders.describe(provider)?.displayName() ?: provider.name
    Logger.log(3, "GpsTraceMapEmbed", "开始加载 GPS 轨迹 provider=" + providerName + " videoPath=" + videoPath)
    val trace = withContext(
        Dispatchers.IO,
        GpsTraceLoadBlock(context, videoPath, null) as suspend CoroutineScope.() -> GpsTrace
    )
    // Ignore the result when the view has moved on to another video meanwhile.
    if (videoPath == view.currentVideoPath) {
        // The trace is stored and traceLoading cleared before redraw, so the redraw already sees
        // the new trace.
        view.trace = trace
        view.traceLoading = false
        Logger.log(
            4,
            "GpsTraceMapEmbed",
            "GPS 轨迹就绪 state=" + trace.state + " 点数=" + trace.points.size +
                " 可绘制=" + trace.isDrawable() + " boundsValid=" + trace.bounds.isValid()
        )
        view.redraw()
    }
}

private suspend fun runOnMain(scope: Any?, source: Any?, target: Any?) {
    withContext(
        Dispatchers.Main,
        DispatchBlock(scope, source, target, null, 4) as suspend CoroutineScope.() -> Any?
    )
}

/**
 * Dispatchers.Main.immediate runs the block at once, with no re-dispatch, when the caller is
 * already on the main thread.
 */
private suspend fun runOnMainImmediate(scope: CoroutineScope, owner: Any?, block: suspend CoroutineScope.() -> Any?) {
    withContext(
        Dispatchers.Main.immediate,
        MainImmediateBlock(owner, scope, block, null) as suspend CoroutineScope.() -> Any?
    )
}

/**
 * The sink is registered as a listener with a direct executor. awaitClose then keeps the producer
 * suspended until its channel is closed or cancelled, and CleanupAction runs at that point.
 */
suspend fun listenUntilClosed(scope: ProducerScope<Any?>, owner: LayoutObserver, activity: Activity) {
    val sink = ChannelSink(scope, 3)
    owner.tracker.addListener(activity, DirectExecutor(2), sink)
    scope.awaitClose(CleanupAction(owner, sink, 21))
}

/**
 * The coroutine stays suspended until the continuation stored in connector.pending is resumed;
 * nothing in this function resumes it.
 */
private suspend fun requestWifiNetwork(connector: WifiConnector, request: NetworkRequest, ssid: String): Any? =
    suspendCancellableCoroutine<Any?> { continuation ->
        connector.pending.set(continuation)
        val callback = WifiNetworkCallback(connector, ssid)
        // The cancel handler is registered before requestNetwork, so a cancellation during the
        // request still reaches CancelHandler.
        continuation.invokeOnCancellation(CancelHandler(connector, 5))
        try {
            connector.connectivityManager.requestNetwork(request, callback)
            // networkCallback is set only after requestNetwork returns without throwing.
            connector.networkCallback = callback
        } catch (e: Exception) {
            Logger.error("requestNetwork failed ssid=" + ssid + ": " + e.message, "WifiConnector", e)
            // The rethrow leaves the suspendCancellableCoroutine block, so the caller receives the
            // exception instead of a result.
            throw e
        }
    }

private suspend fun launchAll(scope: CoroutineScope, items: ArrayList<*>): List<Any?> {
    // At most two items are processed at the same time.
    val semaphore = Semaphore(2)
    // One async is started per item, all up front, on the IO dispatcher in the given scope; an
    // empty list starts none and yields an empty list.
    val deferreds = items.map { item ->
        scope.async(
            Dispatchers.IO,
            block = PermitBlock(semaphore, item, null, 7) as suspend CoroutineScope.() -> Any?
        )
    }
    // Results come back in item order, not in finish order; for example, items [a, b, c] give [ra,
    // rb, rc]. awaitAll fails as soon as any one of the deferreds fails.
    return deferreds.awaitAll()
}

/**
 * DispatchBlock gets request.key and request.extra as its source and extra values, with kind 0,
 * and runs on the IO dispatcher.
 */
private suspend fun runOnIo(request: WorkRequest, target: Any?) {
    withContext(
        Dispatchers.IO,
        DispatchBlock(request.key, target, request.extra, null, 0) as suspend CoroutineScope.() -> Any?
    )
}
