/*
 * Shows one tab's folder of device files in a grid and keeps that list in step with refreshing,
 * scrolling, selection, deletion and download. A pull refresh asks the presenter for the list, and
 * each batch comes back through processFileList. The batch is appended to the adapter, and after a
 * delay the refresher restores the saved scroll spot and the visible rows are checked. When
 * scrolling stops, FileLoader checks the visible range and may load more; scrolling again cancels
 * that work. MediaStore permission errors become system dialogs whose outcome goes back to the
 * presenter, and every instance shares the view model held in the companion.
 */
package com.lornenex.pro.dvr.app.ui.file

import android.app.Activity.RESULT_OK
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.HandlerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.TaskCallback
import com.bumptech.glide.Glide
import com.lornenex.app.lib.device.bean.DownloadException
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FileLockedException
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.bean.MediaStoreDeleteException
import com.lornenex.app.lib.device.impl.MediaScanHelper
import com.lornenex.pro.dvr.app.base.BaseBindingFragment
import com.lornenex.pro.dvr.app.bean.FileInfoViewModel
import com.lornenex.pro.dvr.app.databinding.FragFileListBinding
import com.lornenex.pro.dvr.app.mvp.file.model.FileLoader
import com.lornenex.pro.dvr.app.ui.dialog.FileDownloadDialogFrag
import com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter
import com.lornenex.pro.dvr.app.ui.preview.PhotoPlayerAct
import com.lornenex.pro.dvr.app.ui.preview.VideoViewAct
import com.lornenex.pro.dvr.app.widget.MediaGridLayoutDivider
import com.lordenor.lib.recyclerview.adapter.BaseRecyclerAdapter
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ItemClickListener
import mvp.FileListPresenter
import mvp.FileListView
import res.R
import java.util.EmptyStackException

/**
 * 文件列表，每个tab一个实例
 */
class FileListFrag : BaseBindingFragment<FileListView, FileListPresenter, FragFileListBinding>(),
    FileListView, ItemClickListener {

    /**
     * Index of this page among the host's tabs, read in onCreate. It is compared with the host's
     * current tab to decide whether this instance may cancel loads, start a refresh or change tab
     * switching.
     */
    private var tabPosition = 0

    // The base keeps its binding to itself; this tab reads it here.
    private val binding: FragFileListBinding get() = requireBinding()

    /**
     * Folder this tab lists, set in onCreate. The adapter, downloads and pull refresh all
     * dereference it with !!, so it must be set before any of them is first used.
     */
    private var folderInfo:FolderInfo? = null

    /**
     * 上一次刷新文件列表的时间戳
     */
    private var lastRefreshTime = 0L

    /**
     * Holds the job returned by the adapter for the latest delete of one or more files.
     */
    private var loadJob: Job? = null

    /**
     * Records the first visible position and the pixel top of its view so the refresher can bring
     * the list back to the same spot. If that view is not laid out, offset 0 is stored. Only a
     * GridLayoutManager is handled, which is the manager initView installs.
     */
    private fun saveScrollPosition() {
        val layoutManager = binding.recyclerFileList.layoutManager
        if (layoutManager is GridLayoutManager) {
            refresher.setFirstPosition(layoutManager.findFirstVisibleItemPosition())
            val firstItemView = layoutManager.findViewByPosition(refresher.getFirstPosition())
            refresher.setFirstOffset(firstItemView?.top ?: 0)
        }
    }

    /**
     * Posts to the main looper through an asynchronous handler, whose messages are not held back
     * by synchronization barriers. Both delayed tasks posted here are removed in onDestroy.
     */
    private val handler: Handler by lazy {
        HandlerCompat.createAsync(Looper.getMainLooper())
    }

    /**
     * One fixed Runnable, so that postDelayed and removeCallbacks refer to the same task.
     */
    private val hideLoadingTask: Runnable = Runnable { finishRefreshing() }

    private val adapter:FileListAdapter by lazy {createAdapter()}

    private val refresher:FileListRefresher by lazy {createRefresher()}

    /**
     * Casts the host activity on every read, so the fragment must be attached to a FileManagerAct
     * or this throws ClassCastException.
     */
    private inline val fileManager: FileManagerAct
        get() = _mActivity as FileManagerAct

    val isCurrentTab: Boolean
        get() = tabPosition == fileManager.getCurrentTabPosition()

    private val scrollListener: RecyclerView.OnScrollListener by lazy { createScrollListener() }

    /**
     * Work runs only against a settled visible range. When the list comes to rest, Glide resumes
     * (only while attached) and the visible files are checked. Any other scroll state cancels
     * FileLoader, stops the refresher's pending pass and resets it.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (isAdded) {
                    Glide.with(this@FileListFrag).resumeRequests()
                }
                loadFiles()
            } else {
                FileLoader.getInstance(requireContext()).cancelLoad()
                refresher.cancel()
                refresher.reset()
            }
        }
    }

    /**
     * Posted by appendFiles after each batch, and removed in onDestroy.
     */
    private val checkPositionTask = Runnable { onDelayedRefresh() }

    /**
     * Shared by adapter deletes and presenter.deleteSelected. Start shows loading type 31, and
     * failure goes through showError with code 79. Completion marks the activity result OK and
     * hides type 31, passing on the end flag.
     */
    private val callback: TaskCallback by lazy {createCallback()}

    /**
     * 调用系统的删除文件
     */
    private val deleteLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            // The user approved the MediaStore delete request built in showError, so the presenter
            // may go on with the removal.
            presenter.onDeleteApproved()
        } else {
            presenter.onRequestDenied()
        }
    }

    /**
     * Receives the result of the consent dialog taken from a RecoverableSecurityException.
     * Approval tells the presenter access was granted; any other result is reported as denied.
     */
    private val recoverableLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            presenter.onAccessGranted()
        } else {
            presenter.onRequestDenied()
        }
    }

    /**
     * showError writes here with postValue, which is usable off the main thread. The observer set
     * in onCreate then launches the consent dialog on the main thread.
     */
    private val intentSenderData = MutableLiveData<IntentSender>()

    /**
     * Forwards media scan results to the presenter. It is registered in onSupportVisible and
     * unregistered when the tab is hidden or a preview is opened.
     */
    private val mediaScanHelper: MediaScanHelper by lazy { MediaScanHelper { presenter.onMediaScanned(it) } }

    /**
     * Opens the preview screens; the result callback does nothing.
     */
    private val videoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
    }

    private val listObserver by lazy {
        Observer<List<FileInfo>> {
            // Only a non-empty list seen while this fragment is started and its tab is current
            // triggers work, so hidden tabs ignore changes to the shared view model.
            if (it.isNotEmpty() && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && isCurrentTab) {
                // The view model is reset before initList starts a fresh refresh.
                viewModel.reset()
                initList()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Three columns. Items of file type 1 or 3 span all three, and others take one cell.
        // Example: a type 1 item followed by four type 2 items fills one full row, then a row of
        // three cells, then one cell.
        val layoutManager = GridLayoutManager(requireContext(), 3, LinearLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItem(position).fileType) {
                    1, 3 -> {
                        3
                    }

                    else -> 1
                }
            }
        }
        binding.recyclerFileList.also {
            it.adapter = adapter
            it.layoutManager = layoutManager
            it.addItemDecoration(MediaGridLayoutDivider(requireContext()))
            it.addOnScrollListener(scrollListener)
        }
        binding.refreshLayout.setOnRefreshListener { onPullRefresh() }
    }

    override fun addFile(fileInfo: FileInfo) {
        adapter.updateItem(fileInfo)
    }

    override fun showDownloadDialog() {
        // Folder types 203 and 103 pass 2 to the dialog; any other type, or a null folder, passes
        // 1.
        val dialog = FileDownloadDialogFrag.newInstance(if (folderInfo?.folderType == 203L) {
            2
        } else if(folderInfo?.folderType == 103L) {
            2
        }else {
            1
        })
        dialog.setActions(
            { presenter.download(folderInfo!!) },
            { presenter.download(folderInfo!!) },
            { presenter.download(folderInfo!!) })
        dialog.show(childFragmentManager, FileDownloadDialogFrag::class.java.name)
    }

    /**
     * Clears edit mode in the host before turning selection off in the adapter, which also
     * re-enables tab switching.
     */
    override fun exitSelectionMode() {
        fileManager.setEditMode(false)
        setSelectionMode(isSelectionMode = false)
    }

    override fun getSelectedFiles(): List<FileInfo> {
        return adapter.getSelectedFiles()
    }

    override fun processFileList(fileList: List<FileInfo>) {
       // The batch is appended once requestPermissionIfNeed invokes its block.
       requestPermissionIfNeed{
           appendFiles(fileList)
       }
    }

    override fun onReloadRequested() {
       loadFiles()
    }

    override fun onFileConfirmed(data: FileInfo, size: Int) {
        // Marks the activity result OK so the caller knows files changed, then refreshes the
        // confirmed item's row.
        _mActivity.setResult(RESULT_OK)
        adapter.updateItem(data)
    }

    override fun onFilesDeleted(dataList: List<FileInfo>, isComplete: Boolean) {
        // A finished run with nothing left to remove hides type 31 loading at once. The result is
        // set OK in every case. One file takes the single-file path; any other count, zero
        // included, takes the list path.
        if (isComplete && dataList.isEmpty()) {
            hideLoading(31, false)
        }
        _mActivity.setResult(RESULT_OK)
        loadJob = if (dataList.size == 1) {
            adapter.deleteFile(dataList[0], callback)
        } else {
            adapter.deleteFiles(dataList, callback)
        }
    }

    override fun createPresenter(): FileListPresenter {
        return FileListPresenter(requireContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: requireArguments()).also {
            tabPosition = it.getInt(KEY_TAB_POSITION, 0)
            folderInfo = BundleCompat.getParcelable(it, KEY_CURRENT_FOLDER, FolderInfo::class.java)
        }
        intentSenderData.observe(this) {
            recoverableLauncher.launch(IntentSenderRequest.Builder(it!!).build())
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragFileListBinding {
        return FragFileListBinding.inflate(inflater, container, false)
    }

    /**
     * Empties the adapter's data, drops pending hide and refresh tasks so they cannot touch the
     * destroyed view, and clears Glide's memory cache.
     */
    override fun onDestroy() {
        super.onDestroy()
        adapter.getData().clear()
        handler.removeCallbacks(hideLoadingTask)
        handler.removeCallbacks(checkPositionTask)
        Glide.get(requireContext()).clearMemory()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first time the page is shown lazily, a full refresh is started.
        initList()
    }

    override fun onPause() {
        super.onPause()
        // Only the current tab cancels the shared FileLoader, so pausing does not stop a load that
        // another tab owns.
        if (isCurrentTab) {
            FileLoader.getInstance(requireContext()).cancelLoad()
            if (isAdded) {
                Glide.get(requireContext()).clearMemory()
            }
        }
        viewModel.fileList.removeObserver(listObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TAB_POSITION, tabPosition)
        outState.putParcelable(KEY_CURRENT_FOLDER, folderInfo)
        // The scroll spot is kept in the refresher rather than in outState.
        saveScrollPosition()
    }

    override fun onStart() {
        super.onStart()
        // The observer is removed in onPause and onSupportInvisible and added again here and in
        // onSupportVisible. LiveData ignores a repeated observe with the same observer and owner.
        viewModel.fileList.observe(this, listObserver)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Only the current tab stops the refresher and the shared loader. Every tab saves its
        // scroll spot and stops listening for media scans and list changes.
        if (isCurrentTab) {
            refresher.cancel()
            FileLoader.getInstance(requireContext()).cancelLoad()
        }
        saveScrollPosition()
        MediaScanHelper.unregister(requireContext(), mediaScanHelper)
        viewModel.fileList.removeObserver(listObserver)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Rechecks files and listens for media scans only when this is the current tab and the
        // adapter holds more than one item.
        if (isCurrentTab && (adapter.itemCount > 1)) {
            loadFiles()
            MediaScanHelper.register(requireContext(), mediaScanHelper)
        }
        viewModel.fileList.observe(this, listObserver)
    }

    override fun getToolbar(): AppToolbar? {
        return null
    }

    /**
     * After the base cancel, the visible files are checked again and the presenter's running task
     * is cancelled.
     */
    override fun onCancel() {
        super.onCancel()
        loadFiles()
        presenter.cancel()
    }

     /**
      * Polls on an IO thread until the host reports this page's tab as current, then starts the
      * refresh layout's auto refresh on the main thread.
      */
     fun initList() {
        CoroutineScope(Dispatchers.IO).launch {
            // 等待切换到本页所在的tab
            while (fileManager.getCurrentTabPosition() != tabPosition) {}
            withContext(Dispatchers.Main) {
                binding.refreshLayout.autoRefresh()
            }
        }
    }

    /**
     * Errors that need a UI action of their own are handled here and return; the rest fall through
     * to the base handler. Download codes 3 and 2 show toasts. On API 30+, a MediaStore delete
     * error with URIs opens a system delete request. On API 29+, a recoverable security error
     * posts its consent intent. A locked file shows a toast and hides type 31, and an empty stack
     * leaves selection mode.
     */
    override fun showError(code: Int, msg: String?, error: Throwable?) {
        when (error) {
            is DownloadException -> {
                if (error.code == 3) {
                    ToastUtils.showToast(R.string.alert_phone_space_less)
                    return
                } else if (error.code == 2) {
                    ToastUtils.showToast(R.string.alert_skip_downloaded_file)
                    return
                }
            }

            is MediaStoreDeleteException -> {
                if (error.uris != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val deleteRequest = MediaStore.createDeleteRequest(
                        _mActivity.contentResolver,
                        error.uris!!
                    )
                    deleteLauncher.launch(
                        IntentSenderRequest.Builder(deleteRequest.intentSender).build()
                    )
                    return
                }
            }

            is SecurityException -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recoverableSecurityException: RecoverableSecurityException =
                        error as? RecoverableSecurityException ?: return super.showError(code, msg, error)
                    intentSenderData.postValue(recoverableSecurityException.userAction.actionIntent.intentSender)
                    return
                }
            }

            is FileLockedException -> {
                error.printStackTrace()
                ToastUtils.showText(resources.getString(R.string.alert_delete_failure_locked))
                hideLoading(31, false)
                return
            }

            is EmptyStackException -> {
                exitSelectionMode()
            }

            else -> super.showError(code, msg, error)
        }
    }

    override fun showLoading(loadingType: Int, isLocked: Boolean, progress: Int) {
        // Type 47 is the pull-refresh loading started by onPullRefresh. It shows progress and
        // passes false to updateRefreshState, which disables tab switching on the current tab.
        if (loadingType == 47) {
            startLoading(progress)
            updateRefreshState(false)
        } else {
            super.showLoading(loadingType, isLocked, progress)
        }
    }

    /**
     * Reads folderInfo, so the adapter must not be touched before onCreate. PREVENT_WHEN_EMPTY
     * stops RecyclerView from restoring scroll state into an empty list.
     */
    private fun createAdapter() = FileListAdapter({ loadFiles() }, folderInfo!!).also {
        it.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        it.setOnItemClickListener(this)
    }

    /**
     * Stops the refresh indicator and tells the base that loading is complete.
     */
    private fun finishRefreshing() {
        binding.refreshLayout.finishRefresh()
        sendLoadingComplete(true)
    }

    /**
     * In selection mode a tap only toggles the item. Otherwise media scan listening stops, and
     * media type 1 opens the video player while any other type opens the photo player, each given
     * the folder and the file.
     */
    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        val fileInfo = this.adapter.getItem(position)
        if (fileInfo.isSelectMode) {
            toggleFileSelection(fileInfo)
            return
        }

        MediaScanHelper.unregister(requireContext(), mediaScanHelper)
        val intent  =if(fileInfo.mediaType == 1) Intent(requireContext(), VideoViewAct::class.java) else {
            Intent(requireContext(), PhotoPlayerAct::class.java)
        }
        intent.run {
            putExtra(KEY_FOLDER_INFO, folderInfo)
            putExtra(KEY_FILE_INFO, fileInfo)
        }
        videoLauncher.launch(intent)
    }

    /**
     * True when the adapter holds exactly one item and that item has file type 3.
     */
    fun isSingleItemSelected() = adapter.getData().size == 1 && (adapter.getData()[0] as FileInfo).fileType == 3

    private fun loadFiles() {
        // The refresher supplies the visible items and the index of the first one.
        refresher.getVisibleFiles { visibleList, start -> checkFiles(visibleList, start) }
    }

    private fun checkFiles(visibleList: List<FileInfo>, start: Int) {
        // FileLoader reports the last visible item it resolved, which replaces that row, and
        // whether more can follow. More is loaded after the last visible entry, starting at the
        // refresher's index.
        FileLoader.getInstance(requireContext()).checkVisibleFiles(visibleList) { lastVisibleItemInfo, canLoadMore ->
            lastVisibleItemInfo?.let { addFile(lastVisibleItemInfo) }
            if (canLoadMore && visibleList.isNotEmpty()) {
                FileLoader.getInstance(requireContext()).loadMore(folderInfo, visibleList.last(), start)
            }
        }

    }

    fun downloadSelected() {
        presenter.downloadSelected()
    }

    fun deleteSelected() {
        presenter.deleteSelected(callback)
    }

    /**
     * Returns true when nothing is selected. Otherwise it stops FileLoader if this is the current
     * tab and returns false.
     */
    fun handleBackPressed(): Boolean {
        if (adapter.getSelectedCount() == 0) {
                    return true
        }
        if (isCurrentTab) {
            FileLoader.getInstance(requireContext()).cancelLoad()
        }
        return false
    }

    private fun toggleFileSelection(fileInfo: FileInfo) {
        // The host's select-all state is updated from the adapter after each toggle.
        adapter.toggleSelection(fileInfo)
        fileManager.setAllSelected(adapter.isAllSelected())
    }

    override fun hideLoading(loadingType: Int, isLocked: Boolean) {
        // Keeps the pull-refresh indicator up for at least 400 ms from lastRefreshTime. Example: a
        // hide 150 ms after onPullRefresh waits 250 ms, and a hide after 600 ms waits 0.
        if(loadingType == 47) {
            val duration = System.currentTimeMillis() - lastRefreshTime
            val delay = if (duration >= 400L) 0L else 400 - duration
            handler.postDelayed(hideLoadingTask, delay)
        }else{
            super.hideLoading(loadingType, isLocked)
        }
    }

    /**
     * Built lazily from the binding, so its first use must come while the view exists.
     */
    private fun createRefresher() = FileListRefresher(
        binding.recyclerFileList,
        binding.refreshLayout,
        adapter
    )

    /**
     * 添加文件列表
     */
    private fun appendFiles(fileList: List<FileInfo>) {
        adapter.addData(fileList)
        // Waits delayMs, 300 ms, before restoring the scroll spot and checking files, which gives
        // the new items time to be laid out.
        handler.postDelayed(checkPositionTask, delayMs.toLong())
    }

    private fun onDelayedRefresh() {
        // Restores the saved scroll spot first and then checks the visible files. Passing true to
        // updateRefreshState re-enables tab switching on the current tab.
        refresher.restorePosition { loadFiles() }
        updateRefreshState(true)
    }

    fun setSelectionMode(isSelectionMode: Boolean) {
        // Tab switching is locked while items can be selected.
        fileManager.setTabSwitchEnabled(!isSelectionMode)
        adapter.setSelectionMode(isSelectionMode)
    }

    fun setSelectAll(isAllSelected: Boolean) {
        // The host reads back the adapter's actual state rather than the requested flag.
        adapter.selectAll(isAllSelected)
        fileManager.setAllSelected(adapter.isAllSelected())
    }

    private fun onPullRefresh() {
        // The refresher is reset, and the start time is stored for hideLoading's 400 ms minimum.
        refresher.reset()
        /**
         * 结束Loading时，如果发现这段时间过短，需要补偿一段时间的延时
         */
        lastRefreshTime = System.currentTimeMillis()
        presenter.loadFileList(folderInfo!!,47)
    }

    private fun updateRefreshState(isRefreshing: Boolean) {
        // Only the current tab may change the host's tab switching; the flag is passed straight
        // through.
        if (tabPosition == fileManager.getCurrentTabPosition()) {
            fileManager.setTabSwitchEnabled(isRefreshing)
        }
    }

    private fun createCallback(): TaskCallback {
        return object : TaskCallback {
            override fun onStart() {
                showLoading(31, false, -1)
            }
            override fun onFailure(t: Throwable?) {
                showError(79, t?.message, t)
            }

            override fun onComplete(isEnd:Boolean) {
                _mActivity.setResult(RESULT_OK)
                hideLoading(31, isEnd)
            }
        }
    }

    companion object {
        /**
         * Created once per process from the application factory and shared by every instance. It
         * is not scoped to any fragment or activity.
         */
        val viewModel: FileInfoViewModel by lazy {
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseUtils.getApplication()).create(FileInfoViewModel::class.java)
        }

        const val TAG2 = "FileListFrag"

        // The screens FileListFrag opens tell it of changed files under these names.
        @JvmStatic
        fun getInstance(): FileChangeNotifier = FileChangeNotifier

        @JvmStatic
        fun fileChangeNotifier(): FileChangeNotifier = FileChangeNotifier

        @JvmStatic
        fun getFileNotifier(): FileChangeNotifier = FileChangeNotifier

        /**
         * These keys are used in both the arguments and the saved state.
         */
        const val KEY_TAB_POSITION = "tab_position"
        const val KEY_CURRENT_FOLDER = "current_folder"

        /**
         * These keys are the extras that carry the folder and the file to the preview screens.
         */
        const val KEY_FOLDER_INFO = "folder_info"

        const val KEY_FILE_INFO = "file_info"

        const val KEY_EXTRA_DATA_DOWNLOADED = "extra_data_downloaded"

        const val KEY_EXTRA_VIDEO_EDIT = "extra_video_edit"

        const val delayMs = 300

        /**
         * 用来实例化一个FileListFrag对象
         *
         * @param tabPosition tab序号
         * @param currentFolder 当前文件夹
         */
        @JvmStatic
        fun newInstance(tabPosition: Int, currentFolder:FolderInfo):FileListFrag{
            // The arguments carry the tab index and the folder that onCreate reads back when no
            // saved state exists.
            val frag = FileListFrag()
            val bundle = Bundle()
            bundle.putInt(KEY_TAB_POSITION, tabPosition)
            bundle.putParcelable(KEY_CURRENT_FOLDER, currentFolder)
            frag.arguments = bundle
            return frag
        }

    }
}
