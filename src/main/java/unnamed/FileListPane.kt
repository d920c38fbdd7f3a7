package unnamed

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.room.coroutines.createFlow
import com.lornenex.core.R as CoreR
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.feature.filemanager.R
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * One category page of the file list (arguments storage_id "sdcard" or "local", category_id the
 * folder id): the files of the category grouped by day, the date filter, select mode with
 * download / share / delete, and opening a file in the player. The shell holding it is its
 * [PaneHost].
 */
class FileListPane : BaseBindingFragment<FileListPaneBinding, FileListViewModel>(), TaggedFragment {
    @JvmField
    var fabDodger: ViewVisibilityAnimator? = null

    /** True until the first load has put its rows on screen. */
    @JvmField
    var awaitReveal = true

    @JvmField
    val selection = SelectionController { onSelectionChanged() }

    private var folder: FolderInfoEntity? = null
    private var files: List<DeviceFileEntity> = emptyList()
    private var progress: List<DownloadProgressRow> = emptyList()
    private val dateFilter = LinkedHashSet<Long>()
    private lateinit var adapter: FileListAdapter

    val storageId: String get() = arguments?.getString("storage_id") ?: "sdcard"

    val categoryId: Int get() = arguments?.getInt("category_id") ?: 0

    val isRemote: Boolean get() = storageId == "sdcard"

    /** The list state shared with the view model (whether select mode is on). */
    val uiState: FileListState get() = viewModel.stateStore

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FileListPaneBinding =
        FileListPaneBinding.inflate(inflater, container, false)

    override fun createViewModel(): FileListViewModel = ViewModelProvider(this)[FileListViewModel::class.java]

    override fun obtainViewModel(): Any? = viewModel

    override fun onViewCreated(view: View) {
        viewModel.listHost = this
        adapter = FileListAdapter(
            this,
            AdapterProvider { selection.selectMode },
            ItemActionListener { onFileClick(it as FileItemParams) },
            ItemActionListener { it },
            ItemActionListener { toggleGroup(it as String) },
        )
        val list = binding.rvFileList
        val grid = GridLayoutManager(requireContext(), SPAN_COUNT)
        grid.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.items.getOrNull(position) is GroupHeaderItem) SPAN_COUNT else 1
        }
        list.layoutManager = grid
        list.adapter = adapter
        list.addOnScrollListener(TimelineScrollListener(this, 1))
        list.addOnItemTouchListener(
            FileListSwipeSelect(
                list,
                AdapterProvider { adapter },
                AdapterProvider { selection.selectMode },
                ItemActionListener { selection.isSelected(it as String) },
                ItemActionListener { selection.select(listOf(it as String)) },
                TaggedLambda(this, 2),
            ),
        )
        fabDodger = ViewVisibilityAnimator(binding.fabDateFilter)
        binding.fabDateFilter.setOnClickListener { showDateFilter() }
        binding.btnToTop.setOnClickListener { list.scrollToPosition(0) }
        binding.btnStickyGroupSelectAll.setOnClickListener {
            binding.tvStickyGroupDate.tag?.let { toggleGroup(it as String) }
        }
        binding.btnActionDownload.setOnClickListener { downloadSelected() }
        binding.btnActionShare.setOnClickListener { shareSelected() }
        binding.btnActionDelete.setOnClickListener { confirmDelete() }
        childFragmentManager.setFragmentResultListener(FileDateFilterDialog.KEY_RESULT, viewLifecycleOwner) { _, result ->
            dateFilter.clear()
            result.getLongArray(FileDateFilterDialog.RESULT_SELECTED)?.let { days -> dateFilter.addAll(days.asList()) }
            Logger2.log(3, TAG, "date filter days=${dateFilter.size} category=$categoryId")
            showRows()
        }
        reload(isRemote)
        // The download queue's unfinished tasks (DownloadTaskQuery 20); when a task leaves it (its
        // file saved, or the task dropped) the rows are read again.
        viewLifecycleOwner.lifecycleScope.launch {
            @Suppress("UNCHECKED_CAST")
            createFlow(DeviceDatabase.getDatabase(requireContext()), false, arrayOf("device_download_task")) { DownloadTaskQuery(20).map(it) as List<DownloadProgressRow> }
                .collect { rows ->
                    val finished = progress.any { task -> rows.none { it.recordId == task.recordId } }
                    progress = rows
                    if (finished) reload(false) else if (folder != null) showRows()
                }
        }
    }

    /** Reads the category's files from the catalogue; for the card it first syncs it with the dashcam. */
    fun reload(sync: Boolean) {
        binding.loadingView.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext().applicationContext
            val loaded = withContext(Dispatchers.IO) {
                val category = CategoryTabsLoader(context, storageId).load().firstOrNull { it.id == categoryId }
                if (sync && category != null) {
                    runCatching { FileManagerFactory.instance.updateFolder(category) }
                        .onFailure { Logger2.log(5, TAG, "sync failed category=$categoryId: ${it.message}") }
                }
                val dao = DeviceDatabase.getDatabase(context).deviceFileDao()
                category to (if (isRemote) dao.selectDevice() else dao.selectPhone())
            }
            if (!isAdded) return@launch
            folder = loaded.first
            files = loaded.second
            Logger2.log(3, TAG, "loaded storage=$storageId category=$categoryId files=${files.size}")
            showRows()
            revealList()
        }
    }

    /** Builds the grouped rows of the files that pass the date filter, with the selection drawn in. */
    private fun showRows() {
        val category = folder ?: return showEmptyState(true)
        // The card's rows carry the download state of their files (waiting, progress, downloaded).
        val rows = if (isRemote) FileListUtils.buildItemsWithTasks(files, selection.selected, dateFilter, category, selection.selectMode, progress)
            else FileListUtils.buildFileItems(files, selection.selected, dateFilter, category, selection.selectMode)
        adapter.submitList(rows)
        showEmptyState(rows.isEmpty())
        updateStickyHeader()
    }

    private fun groupIds(rows: List<Any?>, at: Int): List<String> =
        rows.drop(at + 1).takeWhile { it is FileItemHolder }.map { (it as FileItemHolder).params.recordId }

    fun showEmptyState(empty: Boolean) {
        binding.layoutEmpty.isVisible = empty
        binding.rvFileList.isVisible = !empty
        if (empty) {
            val photos = folder?.let { it.id == 105 || it.id == 205 } == true
            binding.tvEmptyTitle.setText(if (photos) R.string.empty_no_photo else R.string.empty_no_video)
            binding.tvEmptySubtitle.setText(if (photos) R.string.empty_no_photo_subtitle else R.string.empty_no_video_subtitle)
        }
    }

    fun revealList() {
        awaitReveal = false
        binding.loadingView.isVisible = false
    }

    /** Shows the date of the group at the top of the list above it. */
    fun updateStickyHeader() {
        val grid = binding.rvFileList.layoutManager as? GridLayoutManager ?: return
        val first = grid.findFirstVisibleItemPosition()
        val items = adapter.items
        if (first <= 0 || first >= items.size) {
            binding.layoutStickyGroup.isVisible = false
            binding.btnToTop.isVisible = false
            return
        }
        val header = (first downTo 0).map { items[it] }.firstOrNull { it is GroupHeaderItem } as GroupHeaderItem?
        binding.layoutStickyGroup.isVisible = header != null
        binding.btnToTop.isVisible = true
        if (header != null) {
            binding.tvStickyGroupDate.text = header.date
            binding.tvStickyGroupDate.tag = header.dateKey
            binding.btnStickyGroupSelectAll.isVisible = selection.selectMode
        }
    }

    fun setListBottomInset(bottom: Int) {
        val list = binding.rvFileList
        list.clipToPadding = false
        list.setPadding(list.paddingLeft, list.paddingTop, list.paddingRight, bottom)
    }

    private fun onFileClick(params: FileItemParams) {
        if (selection.selectMode) {
            if (params.selectable) selection.toggle(params.recordId)
            return
        }
        val file = files.firstOrNull { it.recordId == params.recordId } ?: return
        val local = file.localPrivatePath?.takeIf { File(it).isFile }
        val playUrl = if (isRemote && local == null) file.remoteHttpUrl.orEmpty() else local.orEmpty()
        // The player pages with their playlist (the folder's other files); the routes
        // feature_player_*_downloaded are the single-file viewers of a finished download.
        val page = if (file.isVideo) PlayerVideoActivity::class.java else PlayerPhotoActivity::class.java
        val intent = Intent(requireContext(), page)
        intent.putExtra("fileId", file.recordId)
        intent.putExtra("fileName", file.name)
        intent.putExtra("playUrl", playUrl)
        intent.putExtra("isRemote", isRemote && local == null)
        intent.putExtra("isVideo", file.isVideo)
        intent.putExtra("localPath", local)
        intent.putExtra("singleFileMode", false)
        Logger2.log(3, TAG, "open ${page.simpleName} recordId=${file.recordId} remote=${isRemote && local == null}")
        startActivity(intent)
    }

    private fun toggleGroup(dateKey: String) {
        val items = adapter.items
        val at = items.indexOfFirst { it is GroupHeaderItem && it.dateKey == dateKey }
        if (at < 0) return
        selection.toggleAll(groupIds(items, at))
    }

    private fun visibleIds(): List<String> = adapter.items.filterIsInstance<FileItemHolder>().map { it.params.recordId }

    private fun selectedFiles(): List<DeviceFileEntity> = files.filter { selection.isSelected(it.recordId) }

    // ---- select mode, from the shell ----

    /** The shell's edit button: enters select mode; the edit bar's close (ClickDispatcher kind 8) leaves it. */
    fun enterEditFromToolbar() {
        if (selection.selectMode) exitSelectMode() else selection.enterSelection()
    }

    fun toggleSelectAllFromToolbar() {
        selection.enterSelection()
        selection.toggleAll(visibleIds())
    }

    fun exitSelectMode() {
        selection.exitSelection()
    }

    /** Back leaves select mode first, then the date filter; false when the page has nothing to undo. */
    fun handleBack(): Boolean {
        if (selection.selectMode) {
            exitSelectMode()
            return true
        }
        if (dateFilter.isNotEmpty()) {
            dateFilter.clear()
            showRows()
            return true
        }
        return false
    }

    // ---- the swipe range (TaggedLambda kind 2, over FileManagerFactory's store) ----

    override fun onResume() {
        super.onResume()
        FileManagerFactory.instance.store = selection.store
        DeviceImageLoader.attachPage(this, binding.rvFileList, LoadOptions(CoreR.mipmap.ic_loading, CoreR.mipmap.ic_load_failed))
        // Shown again (back from the player or an export): the catalogue may hold new files.
        if (!awaitReveal) reload(false)
    }

    fun beginSelection() {
        FileManagerFactory.instance.store = selection.store
        if (!selection.selectMode) selection.select(emptyList())
    }

    fun allPaths(): List<String> = visibleIds()

    fun isSelectable(path: String): Boolean =
        adapter.items.any { it is FileItemHolder && it.params.recordId == path && it.params.selectable }

    fun onSelectionChanged() {
        if (view == null) return
        val selectMode = selection.selectMode
        uiState.selectionMode.update(selectMode)
        viewModel.selectionModeState.value = selectMode
        binding.bottomBar.isVisible = selectMode
        val ids = visibleIds()
        val count = selection.selected.size
        (parentFragment as? PaneHost)?.let { host ->
            host.setSelectMode(selectMode)
            host.updateSelectionCount(count, ids.isNotEmpty() && selection.selected.containsAll(ids))
        }
        showRows()
        // The select mode is no part of a row, so the diff binds no tile whose row stays the same: the
        // selection payload draws the mode on every tile (its check mark, its play and downloaded marks).
        adapter.notifyItemRangeChanged(0, adapter.itemCount, "file_list_payload_selection")
    }

    // ---- date filter ----

    private fun showDateFilter() {
        val days = files.mapNotNull { it.capturedAtMillis?.takeIf { t -> t > 0 } }
            .map { DateUtils.normalizeDay(it) }.distinct().sortedDescending()
        val dialog = FileDateFilterDialog()
        dialog.arguments = Bundle().apply {
            putLongArray(FileDateFilterDialog.ARG_DAY_STARTS_DESC, days.toLongArray())
            putLongArray(FileDateFilterDialog.ARG_SELECTED_DAY_STARTS, dateFilter.toLongArray())
        }
        dialog.show(childFragmentManager, "FileDateFilterDialog")
    }

    // ---- actions on the selection ----

    private fun confirmDelete() {
        val chosen = selectedFiles()
        if (chosen.isEmpty()) return
        FileBrowserHelper.showConfirmDialog(
            requireActivity(),
            getString(com.lornenex.ucam.ui.R.string.alert_delete_confirm_hint),
            getString(com.lornenex.ucam.ui.R.string.alert_delete_warning),
            { deleteFiles(chosen) },
            {},
        )
    }

    /** Deletes on the dashcam (card page) or on the phone (local page), then takes that side's path off the rows. */
    private fun deleteFiles(chosen: List<DeviceFileEntity>) {
        binding.loadingView.isVisible = true
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext().applicationContext
            val deleted = withContext(Dispatchers.IO) {
                val done = chosen.filter { file ->
                    if (isRemote) {
                        val path = file.remoteFPath.orEmpty()
                        // The CGI family deletes by folder and name (as HisiFileListSync's delete does).
                        if (DevicePlatformRegistry.chipVendor == "hisi") HisiCgiClient.deleteFile(path.substringBeforeLast('/'), path.substringAfterLast('/'))
                        else FileApi.getInstance().deleteDeviceFile(path)
                    } else {
                        file.localPrivatePath?.let { File(it).delete() } ?: false
                    }
                }.map { it.recordId }
                if (isRemote) {
                    // A row whose file the phone holds stays on the phone's list, without its card path.
                    val dao = DeviceDatabase.getDatabase(context).deviceFileDao()
                    val rows = dao.selectCameraFiles(done)
                    dao.deleteCameraFiles(rows.filter { it.localPrivatePath == null }.map { it.recordId })
                    dao.insertCameraFiles(rows.filter { it.localPrivatePath != null }.map { it.copy(remoteFPath = null) })
                } else DeletedFilesHandler.handleLocalDeleted(context as Application, done)
                done
            }
            Logger2.log(3, TAG, "delete done deleted=${deleted.size} of ${chosen.size}")
            if (!isAdded) return@launch
            selection.exitSelection()
            reload(false)
        }
    }

    private fun downloadSelected() {
        val chosen = selectedFiles()
        if (chosen.isEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val context = requireContext().applicationContext
            val summary = withContext(Dispatchers.IO) { enqueueDownloads(chosen, context) }
            Logger2.log(3, TAG, "download enqueued selected=${chosen.size} summary=$summary")
            DeviceDownloadHelper.wakeWorker(context)
            if (isAdded) selection.exitSelection()
        }
    }

    /** Shares the selected files that are on the phone; with none, it shares nothing and says so. */
    private fun shareSelected() {
        val local = selectedFiles().mapNotNull { it.localPrivatePath?.let(::File)?.takeIf(File::isFile) }
        if (local.isEmpty()) {
            AppUtils2.showShortToastRes(R.string.action_share_no_file)
            return
        }
        if (!AppUtils2.shareFiles(requireContext(), local)) {
            AppUtils2.showShortToastRes(R.string.action_share_failed)
        }
    }

    companion object {
        private const val TAG = "FileListPane"
        private const val SPAN_COUNT = 3
    }
}
