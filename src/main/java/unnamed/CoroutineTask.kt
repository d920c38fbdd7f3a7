/*
 * Provides suspend helpers for feedback upload, preview opening, dashcam connect-info snapshots, a
 * snapshot apply loop, and the settings and export background task. Feedback upload chooses a
 * Release or Beta channel from the version name and unwraps the uploader's outcome. Connect info
 * is merged under a mutex, and callers get a copy of it. CoroutineTask picks its work from an
 * integer kind: either a settings switch toggle or an album save. Album saving first tries the
 * route for the running API level, then falls back to AlbumSaver copies, and returns a URI string
 * or an empty string.
 */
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

private suspend fun uploadFeedbackFile(file: File, manager: FeedbackManager): SubmitResult? {
    val versionName = AppVersion.current()
    // Beta is chosen whenever the version name contains "dev" in any case. For example,
    // "1.2.0-DEV" gives Beta and "1.2.0" gives Release.
    val channel =
        if (!"dev".equals(versionName, ignoreCase = true) && !versionName.contains("dev", ignoreCase = true)) {
            "Release"
        } else {
            "Beta"
        }
    Logger.log(
        3,
        "AppLogUpload",
        "开始上传反馈文件 name=" + file.name + " sizeBytes=" + file.length() + " version=" + channel
    )
    // The uploader result is cast to UploadOutcome?, and its value is cast to SubmitResult?. A
    // null value therefore also returns null, which submitTo turns into SubmitNetworkError.
    val outcome = FeedbackUploader.instance.upload(
        manager.application,
        UploadTrigger.AutoByDeviceSession,
        FeedbackUploadBlock(manager, file, channel, null)
    ) as UploadOutcome?
    if (outcome == null) {
        // A null outcome calls Checks.unreachable and then still returns null to the caller.
        Checks.unreachable()
        return null
    }
    return outcome.value as SubmitResult?
}

/** Uploads this feedback zip to target's server; no answer counts as a network failure. */
internal suspend fun File.submitTo(target: FeedbackManager): SubmitResult =
    uploadFeedbackFile(this, target) ?: SubmitNetworkError("upload failed")

private suspend fun openPreview(fragment: ConnectManagerFragment) {
    // Any exception from opening the preview is logged under the ConnectManagerFragment tag
    // instead of reaching the caller.
    runCatching {
        PreviewOpener.instance.open(fragment.requireContext())
    }.exceptionOrNull()?.let { error ->
        Logger.error("openPreview failed: " + error.message, "ConnectManagerFragment", error)
    }
}

/**
 * Under store.mutex, refreshes the shared info from store.source and returns a copy rather than
 * the stored instance. An empty SSID yields null.
 */
private suspend fun snapshotConnectInfo(store: ConnectInfoStore): DashcamConnectInfo? =
    store.mutex.withLock {
        // When the source returns null, the previously stored info is kept unchanged.
        val latest = store.source.current()
        if (latest != null) {
            // Keep the known connect status only while the SSID is unchanged.
            store.connectInfo = latest.copy(
                connectStatus = if (store.connectInfo.ssid == latest.ssid) store.connectInfo.connectStatus else 0
            )
        }
        if (store.connectInfo.ssid.length == 0) null else store.connectInfo.copy()
    }

private suspend fun collectApplyRequests(requests: ReceiveChannel<Unit>) {
    // Each Unit received is one apply request. The loop ends when the channel closes.
    requests.consumeEach {
        SnapshotNotifier.pending.set(false)
        // The pending-changes check runs under SnapshotState.lock, but advance is called after the
        // lock is released.
        val hasChanges = synchronized(SnapshotState.lock) {
            val current = SnapshotState.globalSnapshot.current
            current != null && current.hasPendingChanges()
        }
        if (hasChanges) {
            SnapshotState.advance()
        }
    }
}

private suspend fun loadInto(ref: Ref.ObjectRef<Any?>, supplier: ValueSupplier) {
    // The result is stored in the shared ref so the caller can read it after this suspend call
    // returns.
    ref.element = supplier.get()
}

private suspend fun <T> invokeHandler(scope: CoroutineScope, handler: suspend (CoroutineScope, T) -> Any?, value: T) {
    handler(scope, value)
}

private suspend fun completeWithResult(
    scope: CoroutineScope,
    deferred: CompletableDeferred<Any?>,
    block: suspend CoroutineScope.() -> Any?
) {
    // An exception from block completes the deferred exceptionally and is not rethrown here.
    // Otherwise the deferred gets the block's value.
    val result = runCatching { block(scope) }
    val error = result.exceptionOrNull()
    if (error == null) {
        deferred.complete(result.getOrNull())
    } else {
        deferred.completeExceptionally(error)
    }
}

/**
 * Background work of the settings and export pages: kind 14 flips a settings switch on the
 * device; the (file, context, isVideo) form saves an exported file into the system album.
 */
class CoroutineTask private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : suspend (CoroutineScope) -> Any? {
    /**
     * The continuation argument is ignored. The view model, item and key are stored as first,
     * second and third.
     */
    constructor(viewModel: SettingManagerViewModel, item: SettingItem, key: String, continuation: Any?, kind: Byte) :
        this(kind.toInt(), viewModel, item, key)

    /**
     * Kind -1 marks the album-save form, and continuation is again unused.
     */
    constructor(file: File, context: Context, isVideo: Boolean, continuation: Any?) : this(-1, file, context, isVideo)

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // The key is read from third and the item from second, matching the storage order of the
        // primary constructor. Any kind other than 14 or -1 throws.
        14 -> setSwitch(first as SettingManagerViewModel, third as String, second as SettingItem)
        -1 -> saveVideoToAlbum(first as File, second as Context, third as Boolean)
        else -> throw IllegalStateException("Unexpected kind $kind")
    }
}

/**
 * item.checked holds the state before the change. Success publishes its inverse; failure
 * republishes the old value, so the UI switch reverts.
 */
private suspend fun setSwitch(viewModel: SettingManagerViewModel, key: String, item: SettingItem) {
    val tag = viewModel.viewModelTag
    val switchEvents = viewModel._menuKey
    viewModel.showLoading()
    try {
        // A thrown exception from the repository is treated as failure and sends control to the
        // catch block.
        viewModel.repository.setSwitch(item)
        // Example: with checked = false, a successful call publishes selected = true.
        val selected = !item.checked
        viewModel.setItemChecked(key, selected)
        switchEvents.postValue(SwitchPatch(key, selected))
        Logger.info("setSwitch ok cmd=" + key + " selected=" + selected, tag)
    } catch (e: Exception) {
        Logger.error("setSwitch: " + e.message, tag, e)
        // On failure, the failure message resource id is posted, and both the item state and the
        // switch event go back to item.checked.
        viewModel._pendingResultOptions.postValue(R.string.setting_fail)
        viewModel.setItemChecked(key, item.checked)
        switchEvents.postValue(SwitchPatch(key, item.checked))
    } finally {
        // The finally block runs on success, failure and cancellation, so loading never stays
        // shown.
        viewModel.hideLoading()
    }
}

/**
 * Returns the album URI as a string, or "" when the file is missing or empty, or when every save
 * route fails.
 */
suspend fun saveVideoToAlbum(file: File, context: Context, isVideo: Boolean): String {
    var result = ""
    if (file.isFile && file.length() > 0L) {
        val applicationContext = context.applicationContext
        // Files outside app-private storage that are not in a "video_edit_frame" folder are
        // registered where they are. All others go to the temporary-export path below.
        if (!StoragePaths.isAppPrivate(applicationContext, file.absolutePath) &&
            file.parentFile?.name != "video_edit_frame"
        ) {
            Logger.log(3, "VideoEditExportSave", "本机副本经 MediaStore 写入系统相册 name=" + file.name)
            val source = if (file.isFile) file else null
            var uri: String? = null
            if (source != null) {
                val application = AppHolder.application
                val albumDir = AlbumSaver.albumDir(AlbumSaver.albumName(application), isVideo)
                // Example: "clip.MOV" gives ".mov", and "clip" with no dot gives "" and then
                // ".mp4" for video. The suffix is only used when a name has to be generated.
                val extension = source.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
                val suffix = if (isVideo) {
                    when (extension) {
                        "avi", "mkv", "mp4", "mov", "webm" -> ".$extension"
                        else -> ".mp4"
                    }
                } else {
                    when (extension) {
                        "gif", "jpg", "png", "jpeg", "webp" -> ".$extension"
                        else -> ".jpg"
                    }
                }
                // A blank file name is replaced by the elapsed-realtime nanos plus the suffix.
                val displayName = source.name.takeUnless { it.isBlank() }
                    ?: (SystemClock.elapsedRealtimeNanos().toString() + suffix)
                // Below API 29, missing storage permission yields null. Otherwise the file is
                // copied to DCIM/albumDir/displayName and a media scan is requested.
                uri = if (Build.VERSION.SDK_INT < 29) {
                    if (!Permissions.hasStoragePermission(application)) {
                        Logger.notice("保存到相册需要存储权限")
                        null
                    } else {
                        val target = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                            albumDir + "/" + displayName
                        )
                        target.parentFile?.mkdirs()
                        if (FileUtils.copy(source, target)) {
                            FileUtils.notifySystemToScan(target)
                            Uri.fromFile(target).toString()
                        } else {
                            null
                        }
                    }
                } else {
                    // On API 29 and above, AlbumSaver.insert is used, and a null result falls
                    // through to the copy fallback.
                    AlbumSaver.insert(application, source, isVideo, displayName, albumDir)?.toString()
                }
            }
            // Fall back to copying the file into the album directly.
            if (uri == null) {
                val copy = if (isVideo) AlbumSaver.copyVideo(file) else AlbumSaver.copyImage(file)
                uri = if (copy != null) Uri.fromFile(copy).toString() else ""
            }
            // At this point result is still "", so a blank URI reports failure.
            if (uri.isBlank()) {
                Logger.log(6, "VideoEditExportSave", "本机文件登记系统相册失败 path=" + file.absolutePath)
                return result
            }
            Logger.log(4, "VideoEditExportSave", "本机文件已登记系统相册 uri=" + uri)
            return uri
        }
        Logger.log(
            3,
            "VideoEditExportSave",
            "导出产物为临时文件，复制写入相册 name=" + file.name + " isVideo=" + isVideo
        )
        // The temporary source is deleted after the copy attempt, and any error from deleting it
        // is ignored.
        val copy = if (isVideo) AlbumSaver.copyVideo(file) else AlbumSaver.copyImage(file)
        try {
            if (file.isFile) {
                file.delete()
            }
        } catch (ignored: Throwable) {
        }
        if (copy == null) {
            Logger.log(6, "VideoEditExportSave", "临时导出文件写入系统相册失败 name=" + file.name)
        } else {
            result = Uri.fromFile(copy).toString()
            Logger.log(4, "VideoEditExportSave", "临时导出文件已写入系统相册 uri=" + result)
        }
    } else {
        // A missing or zero-length output file leaves result as "".
        Logger.log(6, "VideoEditExportSave", "写入相册失败：输出文件不可用 path=" + file.absolutePath)
    }
    return result
}
