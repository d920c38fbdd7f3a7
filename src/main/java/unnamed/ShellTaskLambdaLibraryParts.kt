// Kept out of the build (pom.xml build.excluded: unnamed/*LibraryParts.kt); nothing calls it.
// The suspend bodies of ShellTaskLambda.kt that no ShellTaskLambda the build constructs runs, moved
// here unchanged: compose's frame loop (ensureFrameLoop) and a permit-guarded read (acquireAndRead),
// library internals; and app steps whose jobs the build runs through written classes instead, not
// yet joined (open point of issue 22): the stale-link detach before a switch (kind 0; written:
// ConnectManagerViewModel.tearDownPreviousSessionNow), the GPS trace's disk-cache lookup (kind 2;
// written: GpsTraceCache.load), the player's save-to-album (kind 3, the body the first commit's
// ExportTask launches; written: ExportTask), its download enqueue (kind 5, DownloadDialog's body,
// handing on to the absent DeleteScheduler.enqueueRemoteDownload; written: DownloadDialog); the file
// lookup by name (kind 6) no job uses. Missing here: LogValueFormatter (LogFormatter2's logTagged / logBool),
// saveVideoFile, Mapper.onResult, ObjectHolder.traceCache / parseGpsTrace, PlayerVideoOwner,
// ConnectManagerImpl.device.
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MonotonicFrameClock
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.lornenex.ucam.ui.R
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun detachStaleConnect(vm: ConnectManagerViewModel, host: Activity) {
    // Only status 1 is torn down first; a failed disconnect is logged and swallowed so the
    // reconnect below still runs.
    if (vm.connectManager.device.getConnectStatus() == 1) {
        runCatching { vm.connectManager.disconnect() }.onFailure {
            Logger2.logError("换机预拆旧失败: ${it.message}", vm.tag, it)
        }
    }
    // Copy keeps the other connection fields and only resets the status to 0; a missing value
    // starts from a default info object.
    vm.connectInfo.value = (vm.connectInfo.value ?: DashcamConnectInfo()).copy(connectStatus = 0)
    vm.connect(host)
}

/**
 * 先查磁盘缓存，命中且不在解析中时直接返回并放入内存缓存；否则走解析流程。
 */
private suspend fun loadGpsTrace(
    holder: ObjectHolder,
    fileName: String,
    dirPath: String,
    context: Context?,
): Any? {
    // With a null context the disk cache is skipped and parsing runs directly.
    context?.let { ctx ->
        val store = GpsTraceDiskStore.getInstance(ctx)
        store.load()
        store.find(dirPath)?.let { cached ->
            if (cached.state != TraceStatus.PARSING) {
                cached.refresh()
                (holder.traceCache as ConcurrentHashMap<String, GpsTrace>).put(dirPath, cached)
                Logger2.log(4, "GpsTraceRepository", "[GPS流程] 命中磁盘缓存 cacheKey=" + dirPath + " state=" + cached.state + " 点数=" + cached.points.size + " 可绘制=" + cached.canDraw())
                return cached
            }
        }
    }
    return holder.parseGpsTrace(fileName, dirPath, context)
}

private suspend fun syncVideoFile(
    callbacks: PlayerFileActions?,
    dirPath: String,
    callback: Mapper,
    stagingFile: File,
) {
    callbacks?.showLoading("")
    LogValueFormatter.logInt(dirPath.length, 4, "syncVideo begin pathLen=", "PlayerFileActions")
    val ok = try {
        withContext(Dispatchers.IO) {
            saveVideoFile(stagingFile)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than mapped to false, so a cancelled save never reports
        // a result or toast, while the finally block still hides the loading view.
        throw e
    } catch (e: Exception) {
        Logger2.log(5, "PlayerFileActions", "syncVideo exception: ${e.message}")
        false
    } finally {
        callbacks?.hideLoading()
    }
    LogValueFormatter.logBoolean("syncVideo ok=", 4, "PlayerFileActions", ok)
    if (ok) AppUtils2.showToast(R.string.file_save_as_succes)
    callback.onResult(ok)
}

private suspend fun enqueueDownload(
    host: AppCompatActivity,
    fileName: PlayerParams,
    fileSize: Task,
    callback: SuspendBlock,
) {
    DeleteScheduler.enqueueRemoteDownload(host, fileName, fileSize, callback)
}

/**
 * 按文件名查库，任何失败都返回 null。
 */
private suspend fun queryFileEntity(
    holder: PlayerVideoOwner,
    fileName: String,
): DeviceFileEntity? {
    return runCatching {
        DeviceDatabase.getInstance((holder.controller.activity as PlayerVideoActivity).applicationContext)
            .deviceFileDao().findByFileName(fileName)
    }.getOrNull()
}

private suspend fun acquireAndRead(
    sem: ConcurrencyLimiter,
    candidate: Candidate,
): Pair<Candidate, Long?> {
    // Acquire sits outside the try so release runs only after a successful acquire, and always
    // runs if reading throws.
    sem.acquire()
    try {
        val mime = CollectionUtils2.toLongValue(CollectionUtils2.combine(candidate.primary, candidate.secondary))
        return candidate to mime
    } finally {
        sem.release()
    }
}

/**
 * 在 label 的上下文中以当前帧时钟运行帧循环，结束或出错时都移除生命周期观察者。
 */
private suspend fun ensureFrameLoop(
    owner: ObserverOwner,
    lifecycle: LifecycleOwner,
    adder: LifecycleObserverRef,
    label: FrameState,
) {
    // The active check runs only when a host is set.
    if (owner.host != null) {
        CoroutineGuards.ensureActive(label.effectContext)
    }
    try {
        // A missing frame clock throws before the loop starts, but the observer is still removed
        // in finally.
        val clock = coroutineContext[MonotonicFrameClock]
            ?: throw IllegalStateException("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.")
        withContext(label.dispatchContext) {
            runFrameLoop(label, clock)
        }
    } finally {
        lifecycle.lifecycle.removeObserver(adder)
    }
}
