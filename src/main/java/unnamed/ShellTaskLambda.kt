package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.ui.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The suspend bodies below, one per kind, run with the values their caller captured: kind 1 mounts a
 * file shell's category pages (FileBrowserHelper), kind 4 hands a single-file download's outcome and
 * saved path to its page (ActivityLaunchAction).
 */
class ShellTaskLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind.toInt()) {
            1 -> showCategoryPanes(first as Fragment, second as String, third as CategoryPagerState, fourth as FileManagerShellBinding)
            4 -> fetchRemoteDownload(first as DownloadOutcome, second as SuspendBlock, third as Context, fourth as String)
        }
    }
}

private suspend fun showCategoryPanes(
    fragment: Fragment,
    storageId: String,
    holder: CategoryPagerState,
    binding: FileManagerShellBinding,
) {
    val pager = binding.categoryPager
    val context = fragment.requireContext()
    val folders = withContext(Dispatchers.IO) {
        CategoryTabsLoader(context, storageId).load()
    }
    // The fragment may have been detached during the IO load; requireContext and getString would
    // throw on a detached fragment.
    if (!fragment.isAdded) return
    // Folders are stored even when empty, so the holder reflects an empty result rather than
    // keeping stale folders.
    holder.categories = folders
    if (folders.isEmpty()) {
        LogFormatter2.logJoined(3, "category folders empty storage=", storageId, "FileManagerShellPaneHost")
        return
    }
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
            this.arguments = Bundle().apply {
                putString("storage_id", storageId)
                putInt("category_id", folder.id)
            }
        }
    }
    holder.pages = pages
    pager.adapter = TitledPagerAdapter(
        fragment.childFragmentManager,
        ArrayList(pages),
        ArrayList(tabTitles),
        storageId,
        ArrayList(folders.map { it.id }),
    )
    // Every category page stays resident, for example 6 folders give a limit of 6.
    pager.offscreenPageLimit = folders.size.coerceAtLeast(1)
    pager.setNoScroll(false)
    binding.layoutCategoryChrome.visibility = View.VISIBLE
    binding.dividerShellLevels.visibility = View.VISIBLE
    binding.categoryTab.setupWithViewPager(pager)
    val listener = CategoryPageListener(folders)
    pager.addOnPageChangeListener(listener)
    holder.pageListener = listener
    Logger2.log(3, "FileManagerShellPaneHost", "category pager ready count=" + folders.size + " storage=" + storageId + " engine=VP1")
}

private suspend fun fetchRemoteDownload(
    stagingFile: DownloadOutcome,
    onDismissed: SuspendBlock,
    context: Context,
    fileName: String,
) {
    // Only a completed download resolves a path; any other outcome passes null to the callback.
    val filePath = if (stagingFile == DownloadOutcome.COMPLETED) {
        withContext(Dispatchers.IO) { loadPath(context, fileName) }
    } else null
    val pathBlank = filePath.isNullOrBlank()
    Logger2.log(3, "PlayerRemoteDownload", "dialog dismissed outcome=" + stagingFile + " pathBlank=" + pathBlank)
    onDismissed.invoke(stagingFile, filePath)
}

/** The saved file of a finished single-file download (record id), or null. */
private suspend fun loadPath(context: Context, recordId: String): String? =
    DeviceDatabase.getInstance(context).deviceDownloadTaskDao().findByRecordId(recordId)?.finalPrivateFilePath
