/*
 * Runs the coroutine bodies that several screens launch for device work: reconnecting a dashcam,
 * building a file browser's category pager, loading a GPS trace, saving a video to the album, and
 * handling or queuing a remote download. ShellTaskLambda carries up to four values in untyped
 * slots and a kind byte, and invoke casts the slots back and forwards them to one private function
 * per kind. Slow steps (folder loading, album saving, database lookups) run on Dispatchers.IO
 * through withContext. Any UI work resumes on the caller's dispatcher afterwards.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.ui.R
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The suspend bodies below, one per kind, run with the values their caller captured: kind 0 drops
 * the stale link before a switch and reconnects (ActivityResultHandler), kind 1 mounts a file
 * shell's category pages (FileBrowserHelper), kind 2 looks a GPS trace up in the disk cache before
 * parsing (GpsTraceCache), kind 3 saves a player's video to the album (ExportTask), kind 4 hands a
 * single-file download's outcome and saved path to its page (ActivityLaunchAction), kind 5 queues a
 * player's download (DownloadDialog). Kind 2 returns the trace.
 */
class ShellTaskLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Any? {
    /**
     * Each slot is cast to the type that the kind expects, so a caller that fills the slots in
     * another order fails with a ClassCastException here. An unknown kind does nothing and yields
     * Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? =
        when (kind.toInt()) {
            0 -> detachStaleConnect(first as ConnectManagerViewModel, second as Activity)
            1 -> showCategoryPanes(first as Fragment, second as String, third as CategoryPagerState, fourth as FileManagerShellBinding)
            2 -> loadGpsTrace(first as GpsTraceCache, second as String, third as String, fourth as Context?)
            3 -> syncVideoFile(first as PlayerFileActions?, second as String, third as (Boolean) -> Any?, fourth as File)
            4 -> fetchRemoteDownload(first as DownloadOutcome, second as SuspendBlock, third as Context, fourth as String)
            5 -> enqueueDownload(first as AppCompatActivity, second as PlayerParams, third as Task, fourth as SuspendBlock)
            else -> Unit
        }
}

/**
 * Only a link whose status is 1 is torn down first. A failed disconnect is logged and swallowed,
 * so the reconnect below still runs.
 */
private suspend fun detachStaleConnect(vm: ConnectManagerViewModel, host: Activity) {
    if (vm.connectManager.getConnectInfo().connectStatus == 1) {
        runCatching { vm.connectManager.disConnect() }.onFailure {
            Logger2.logError("换机预拆旧失败: ${it.message}", vm.tag, it)
        }
    }
    // The status is reset to 0 before connect is called. When no info has been posted yet, a
    // default DashcamConnectInfo gets that status.
    vm.connectInfo.value = (vm.connectInfo.value ?: DashcamConnectInfo()).copy(connectStatus = 0)
    vm.connect(host)
}

private suspend fun showCategoryPanes(
    fragment: Fragment,
    storageId: String,
    holder: CategoryPagerState,
    binding: FileManagerShellBinding,
) {
    val pager = binding.categoryPager
    val context = fragment.requireContext()
    // The context is taken before the IO hop, while the fragment is still attached.
    val folders = withContext(Dispatchers.IO) {
        CategoryTabsLoader(context, storageId).load()
    }
    // The fragment may have been detached while folders loaded on IO. Going on would touch
    // getString and childFragmentManager on a detached fragment.
    if (!fragment.isAdded) return
    // The folder list is stored even when empty, so the holder reflects this load. An empty list
    // leaves the pager and chrome untouched.
    holder.categories = folders
    if (folders.isEmpty()) {
        LogFormatter2.logJoined(3, "category folders empty storage=", storageId, "FileManagerShellPaneHost")
        return
    }
    // Several ids share a title: 103, 107, 203 and 206 all show the locked-video name. Any
    // unlisted id falls back to the all-video title.
    val tabTitles = folders.map { folder ->
        val resId = when (folder.id) {
            101 -> R.string.folder_name_all_video
            102 -> R.string.folder_name_normal_video
            103 -> R.string.folder_name_locked_video
            104 -> R.string.folder_name_parking_surveillance_video
            105 -> R.string.folder_name_image
            106 -> R.string.folder_name_generate_video
            107 -> R.string.folder_name_locked_video
            201 -> R.string.folder_name_all_video
            202 -> R.string.folder_name_normal_video
            203 -> R.string.folder_name_locked_video
            204 -> R.string.folder_name_parking_surveillance_video
            205 -> R.string.folder_name_image
            206 -> R.string.folder_name_locked_video
            else -> R.string.folder_name_all_video
        }
        fragment.getString(resId)
    }
    // 优先复用已有的分类页，找不到时新建 FileListPane。
    val pages = folders.mapIndexed { index, folder ->
        FileBrowserHelper.findCategoryPane(fragment, pager.id, folder.id) ?: FileListPane().apply {
            // A new pane learns its storage and category only through these arguments.
            this.arguments = Bundle().apply {
                putString("storage_id", storageId)
                putInt("category_id", folder.id)
            }
        }
    }
    holder.pages = pages
    // The adapter gets its own ArrayList copies of pages, titles and ids, index-aligned with
    // folders.
    pager.adapter = TitledPagerAdapter(
        fragment.childFragmentManager,
        ArrayList(pages),
        ArrayList(tabTitles),
        storageId,
        ArrayList(folders.map { it.id }),
    )
    // With, say, 4 folders, up to 4 offscreen pages are kept, so every category stays alive while
    // swiping.
    pager.offscreenPageLimit = folders.size.coerceAtLeast(1)
    pager.setNoScroll(false)
    binding.layoutCategoryChrome.visibility = View.VISIBLE
    binding.dividerShellLevels.visibility = View.VISIBLE
    // The tabs are bound after the adapter is set, so they take their titles from it.
    binding.categoryTab.setupWithViewPager(pager)
    val listener = CategoryPageListener(folders)
    pager.addOnPageChangeListener(listener)
    // The listener is kept on the holder so that the holder can reach it later.
    holder.pageListener = listener
    Logger2.log(3, "FileManagerShellPaneHost", "category pager ready count=" + folders.size + " storage=" + storageId + " engine=VP1")
}

/**
 * 先查磁盘缓存，命中且不在解析中时直接返回并放入内存缓存；否则走解析流程。
 */
private suspend fun loadGpsTrace(
    holder: GpsTraceCache,
    fileName: String,
    dirPath: String,
    context: Context?,
): Any? {
    context?.let { ctx ->
        val store = GpsTraceDiskStore.sharedLock.getDatabase(ctx)
        store.ensureOpen()
        store.loadParse(dirPath)?.let { cached ->
            if (cached.state != TraceStatus.PARSING) {
                cached.refresh()
                (holder.traceCache as ConcurrentHashMap<String, GpsTrace>).put(dirPath, cached)
                Logger2.log(4, "GpsTraceRepository", "[GPS流程] 命中磁盘缓存 cacheKey=" + dirPath + " state=" + cached.state + " 点数=" + cached.points.size + " 可绘制=" + cached.canDraw())
                return cached
            }
        }
    }
    // A null context skips the disk cache entirely.
    return holder.parseGpsTrace(fileName, dirPath, context)
}

private suspend fun syncVideoFile(
    callbacks: PlayerFileActions?,
    dirPath: String,
    callback: (Boolean) -> Any?,
    stagingFile: File,
) {
    // The finally block below hides this spinner on success, on failure and on cancellation.
    callbacks?.showLoading("")
    LogFormatter2.logInt(dirPath.length, 4, "syncVideo begin pathLen=", "PlayerFileActions")
    val ok = try {
        withContext(Dispatchers.IO) {
            saveVideoFile(stagingFile)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logger2.log(5, "PlayerFileActions", "syncVideo exception: ${e.message}")
        false
    } finally {
        callbacks?.hideLoading()
    }
    LogFormatter2.logBoolean("syncVideo ok=", 4, "PlayerFileActions", ok)
    // The toast appears only on success, but the callback always receives the result.
    if (ok) AppUtils2.showShortToastRes(R.string.file_save_as_succes)
    callback(ok)
}

/** A copy of the video in the phone's album (MediaStore from API 29, else DCIM/<app>); the file itself stays. */
private fun saveVideoFile(file: File): Boolean {
    val app = AppHolder.application
    // Below API 29 the uri is always null, so the method falls back to copyVideo. On API 29 and
    // later, copyVideo runs only when the MediaStore insert returns null.
    val uri = if (Build.VERSION.SDK_INT >= 29) AlbumSaver.insert(app, file, true, file.name, AlbumSaver.albumDir(AlbumSaver.albumName(app), true)) else null
    return uri != null || AlbumSaver.copyVideo(file) != null
}

private suspend fun fetchRemoteDownload(
    stagingFile: DownloadOutcome,
    onDismissed: SuspendBlock,
    context: Context,
    fileName: String,
) {
    // Only a COMPLETED outcome triggers the database lookup. Every other outcome passes a null
    // path to onDismissed.
    val filePath = if (stagingFile == DownloadOutcome.COMPLETED) {
        withContext(Dispatchers.IO) { loadPath(context, fileName) }
    } else null
    val pathBlank = filePath.isNullOrBlank()
    Logger2.log(3, "PlayerRemoteDownload", "dialog dismissed outcome=" + stagingFile + " pathBlank=" + pathBlank)
    onDismissed.invoke(stagingFile, filePath)
}

private suspend fun enqueueDownload(
    host: AppCompatActivity,
    fileName: PlayerParams,
    fileSize: Task,
    callback: SuspendBlock,
) {
    // This only hands off. The queuing and the later callback happen in DeleteScheduler.
    DeleteScheduler.enqueueRemoteDownload(host, fileName, fileSize, callback)
}

/** The saved file of a finished single-file download (record id), or null. */
private suspend fun loadPath(context: Context, recordId: String): String? =
    DeviceDatabase.getInstance(context).deviceDownloadTaskDao().findByRecordId(recordId)?.finalPrivateFilePath
