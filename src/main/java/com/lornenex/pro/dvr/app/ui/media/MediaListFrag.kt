/*
 * Shows one folder's device media files in a three-column grid inside a parent MediaInfoFrag, and
 * hands user actions to a MediaListPresenter, which answers through the MediaListView methods
 * below. Loading starts when the fragment is first shown: onLazyInitView calls autoRefresh, and
 * the refresh listener asks the presenter either for the whole list or, for one package name with
 * fileType set, for page 1. Later pages come from load-more or from scrolling near the end. When
 * fileType is set and scrolling stops, a coroutine works out the visible range and asks the
 * presenter for its thumbnails; any new scroll cancels that work. Preview, delete-confirmation and
 * permission screens return through activity-result launchers that call the presenter or trigger a
 * refresh.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.app.Activity.RESULT_OK
import android.app.RecoverableSecurityException
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.exception.EmptyListException
import com.lornenex.app.lib.device.exception.FileDelException
import com.lornenex.app.lib.device.exception.FileOperationException
import com.lornenex.app.lib.device.exception.FilePageException
import com.lornenex.app.lib.device.exception.RemoteFileDelException
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.preview.PhotoPreviewAct
import com.lornenex.pro.dvr.app.ui.preview.UcamPlayerAct
import com.lornenex.pro.dvr.app.widget.MediaGridLayoutDivider
import com.lornenex.pro.dvr.app.widget.RecyclerViewAtViewPager2
import com.lordenor.lib.recyclerview.adapter.BaseRecyclerAdapter
import dialog.CommonDialog
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lordenor.lib.recyclerview.adapter.OnItemClickListener
import mvp.MediaListPresenter
import mvp.MediaListView
import retrofit2.HttpException
import com.bumptech.glide.Glide
import com.lordenor.lib.utils.ToastUtils

/**
 * Besides the list view, the fragment is the listener for the download dialog's cancel, complete
 * and fail events, and all three end the download in the presenter.
 */
class MediaListFrag :
    BaseMVPFragment<MediaListView, MediaListPresenter>(), MediaListView,
    OnItemClickListener, MediaDownloadDialogFrag.DownloadCancelListener,
    MediaDownloadDialogFrag.DownloadCompleteListener, MediaDownloadDialogFrag.DownloadFailListener {

    companion object {
        const val TAG = "MediaListFrag"

        /**
         * Result codes returned by the preview screens and checked in previewLauncher.
         */
        const val RESULT_CODE_EDIT = 2
        const val RESULT_CODE_FILE_DELETED = 4
        const val RESULT_CODE_REFRESH = 18

        const val KEY_FILE_STATUS = "file_status"
        const val KEY_FOLDER = "folder"
        const val KEY_FILE_TYPE = "file_type"
        const val KEY_CURRENT_ITEM = "current_item"

        const val REQUEST_CODE = 4147

        /**
         * Stores the folder, start item and fileType in the arguments, and onCreate reads them
         * back. currentItem has no default, so a caller that leaves out fileType must name
         * currentItem.
         */
        @JvmStatic
        fun newInstance(
            folder: FolderInfo,
            fileType: Boolean = false,
            currentItem: Int
        ): MediaListFrag {
            return MediaListFrag().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_FOLDER, folder)
                    putInt(KEY_CURRENT_ITEM, currentItem)
                    putBoolean(KEY_FILE_TYPE, fileType)
                }
            }
        }
    }

    /**
     * Assigned in initToolbar, so any callback that reaches these views before that runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerViewAtViewPager2
    private lateinit var refreshLayout: SmartRefreshLayout

    private var folderInfo: FolderInfo? = null
    /**
     * Only assigned from the arguments in onCreate; other classes can read it but not set it.
     */
    var currentItem: Int = 0
        private set
    /**
     * Passed to the players as "remote_info". Thumbnail loading and paged loading only happen when
     * it is true.
     */
    private var fileType = false

    private lateinit var gridLayoutManager: GridLayoutManager
    private var adapter: AlbumListAdapter? = null

    /**
     * The file last opened for preview. When the preview returns an edit or delete code, the
     * presenter updates this entry.
     */
    private var pendingFile: DeviceFileInfo? = null
    /**
     * Set when a preview returns RESULT_CODE_REFRESH and passed to loadFileList on the next
     * refresh. hideLoading clears it, so later pull-to-refresh calls are normal again.
     */
    private var forceRefresh = false
    /**
     * Guards against asking for the same next page twice. It is set before each loadMore call and
     * cleared in showFileList.
     */
    private var isLoadingMore = false

    /**
     * The current thumbnail retry coroutine. It is cancelled on scroll, on a new load and in
     * onDestroyView.
     */
    private var thumbnailJob: Job? = null

    /**
     * Registered from initToolbar through registerMJPlayerLauncher, so it must not be launched
     * before initToolbar has run.
     */
    private lateinit var mjPlayerLauncher: ActivityResultLauncher<Intent>
    /**
     * showError posts here, and the observer set up in onCreate launches the sender on the main
     * thread while the fragment's lifecycle is active. postValue lets the post come from any
     * thread.
     */
    private val _intentSenderLiveData = MutableLiveData<IntentSender?>()

    /**
     * Page numbers start at 1. Page 1 replaces the adapter data; higher pages are appended in
     * showFileList.
     */
    private var page = 1

    /**
     * Registered as a property initializer because activity-result launchers have to be registered
     * before the fragment is created. RESULT_OK and RESULT_CODE_REFRESH both re-run the refresh
     * listener through autoRefresh; any other code is ignored.
     */
    private val previewLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            when (it.resultCode) {
                RESULT_OK -> refreshLayout.autoRefresh()
                RESULT_CODE_EDIT,
                RESULT_CODE_FILE_DELETED -> {
                    pendingFile?.let { presenter.updateFileInfo(it) }
                }

                RESULT_CODE_REFRESH -> {
                    forceRefresh = true
                    refreshLayout.autoRefresh()
                }
            }
        }
    /**
     * Used after a RecoverableSecurityException. The presenter retries only when the user grants
     * access; a refusal does nothing.
     */
    private val securityRequestLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                presenter.retryAfterPermission()
            }
        }

    /**
     * Receives the answer to the system delete request built in showError, and either confirms or
     * cancels the pending delete in the presenter.
     */
    private val mediaDeleteLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == RESULT_OK) {
                presenter.confirmMediaDelete()
            } else {
                presenter.cancelMediaDelete()
            }
        }

    override fun getLayoutId(): Int = R.layout.frag_media_list

    override fun initToolbar() {
        // The base toolbar is skipped for this one package name; the view and adapter setup below
        // runs for every package.
        if (!requireContext().packageName.equals("com.lornenex.app.dvr.third.audi")) {
            super.initToolbar()
        }
        recyclerView = findViewById(R.id.recycler_view_media_list)
        refreshLayout = findViewById(R.id.refresh_layout)

        // folderInfo must have come from the arguments; if it is missing, the !! throws here.
        adapter = AlbumListAdapter(fileType, folderInfo!!.mediaType, this).also {
            it.setOnItemClickListener(this)
        }
        gridLayoutManager = GridLayoutManager(_mActivity, 3, GridLayoutManager.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Items with viewType 1 or 3 span all 3 columns, and every other item takes one
                // cell. For example, a viewType 1 item followed by 5 files fills one full row,
                // then a row of 3 and a row of 2.
                return if ((adapter!!.getItem(position) as DeviceFileInfo).viewType == 1) 3 else if ((adapter!!.getItem(position) as DeviceFileInfo).viewType == 3) 3 else 1
            }
        }
        recyclerView.setAdapter(adapter)
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.addItemDecoration(MediaGridLayoutDivider(_mActivity))
        recyclerView.setHasFixedSize(true)

        recyclerView.addOnScrollListener(scrollListener)

        // Paged loading applies only to this package name with fileType set. Every other case
        // loads the whole folder at once.
        refreshLayout.setOnRefreshListener { refreshLayout ->
            if (requireContext().packageName == "com.lornenex.app.dvr.third.audi" && fileType) {
                // Resetting to 1 makes showFileList replace the data instead of appending.
                page = 1
                presenter.refreshPage(folderInfo!!.mediaType, page)
            } else {
                presenter.loadFileList(fileType, folderInfo!!, forceRefresh)
            }
        }
        // More pages exist only in the paged case with mediaType 2. Every other case reports that
        // there is no more data right away.
        refreshLayout.setOnLoadMoreListener { layout ->
            if (requireContext().packageName == "com.lornenex.app.dvr.third.audi" && fileType) {
                if (folderInfo!!.mediaType == 2) {
                    // Skips the request while a page is still loading, so a fast swipe cannot skip
                    // a page number.
                    if (isLoadingMore) {
                        return@setOnLoadMoreListener
                    }
                    isLoadingMore = true
                    page++
                    presenter.loadMore(folderInfo!!.mediaType, page)
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                }
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
        registerMJPlayerLauncher()
    }

    /**
     * Reads the arguments before any view exists, since initToolbar needs folderInfo and fileType.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileType = arguments?.getBoolean(KEY_FILE_TYPE, false) ?: false
        currentItem = arguments?.getInt(KEY_CURRENT_ITEM, 0) ?: 0
        folderInfo = arguments?.getParcelable(KEY_FOLDER)
        // The observer is tied to the fragment's lifecycle, and null values do not launch
        // anything.
        _intentSenderLiveData.observe(this) { it?.let { securityRequestLauncher.launch(IntentSenderRequest.Builder(it).build()) } }
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The first load runs only once the fragment is first shown, and it goes through the
        // refresh listener above.
        refreshLayout.autoRefresh()
    }

    override fun onPause() {
        super.onPause()
        // Glide requests are paused when the fragment pauses and resumed in onSupportVisible, so
        // thumbnails do not load off screen.
        Glide.with(this).pauseRequests()
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Leaves edit mode when this list is hidden, so the selection state does not stay on for a
        // list the user cannot see.
        if (FileConstants.EDIT_MODE) {
            presenter.setEditMode(false)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        Glide.with(this).resumeRequests()
    }

    override fun onDestroyView() {
        // Cancelled before the view is torn down, so the retry loop stops reading the layout
        // manager of a destroyed view.
        thumbnailJob?.cancel()
        super.onDestroyView()
    }

    override fun refreshItems(dataList: MutableList<DeviceFileInfo>) {
        adapter?.updateItems(dataList)
    }

    override fun removeFiles(dataList: MutableList<DeviceFileInfo>) {
        // The adapter gets the shared presenterCallback bridge as well as this fragment.
        adapter?.removeItems(dataList, this, presenterCallback)
    }

    override fun refreshFile(data: DeviceFileInfo) {
        adapter?.refreshItem(data)
    }

    override fun onSelectAllChanged(flag: Boolean) {
        (parentFragment as MediaInfoFrag).updateSelectAllToggle(
            flag
        )
        // Rebinds every row so each item shows its new selection state.
        adapter?.notifyDataSetChanged()
    }

    override fun showSelectedCount(count: Int) {
        (parentFragment as MediaInfoFrag).setActionMode(count)
    }

    override fun setRefreshEnabled(canRefresh: Boolean) {
        refreshLayout.setEnableRefresh(canRefresh)
    }

    override fun onEditModeChanged(flag: Boolean) {
        // Pull-to-refresh is turned off while editing, so a reload cannot replace the list during
        // a selection.
        refreshLayout.setEnableRefresh(!flag)
        (parentFragment as MediaInfoFrag).setEditModeUi(flag)
        adapter?.notifyDataSetChanged()
    }

    override fun setEditing(editing: Boolean) {
        (parentFragment as MediaInfoFrag).setEditing(editing)
    }

    override fun showFileList(list: MutableList<DeviceFileInfo>) {
        // Cleared first so the next load-more or scroll can ask for the following page.
        isLoadingMore = false
        updateRefreshState(list)
        if (page == 1) adapter?.setNewData(list)
        else adapter?.addData(list)
    }

    /**
     * A first page with fewer than 100 items means there are no more pages. For example, 37 items
     * ends load-more, while 100 items leaves it on. Later pages only finish the load-more
     * animation.
     */
    private fun updateRefreshState(list: List<DeviceFileInfo>) {
        if (page == 1) {
            refreshLayout.finishRefresh(true)
            if (list.size < 100) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        } else {
            refreshLayout.finishLoadMore(true)
        }
    }

    override fun updateFile(fileInfo: DeviceFileInfo) {
        adapter?.notifyItem(fileInfo)
    }

    override fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int) {
        // The !! throws if the adapter is gone or the position has no item.
        val fileInfo = (this.adapter?.getItem(position) as DeviceFileInfo?)!!
        // In selection mode a tap toggles the item's selection; otherwise it opens the file.
        if (fileInfo.isEnableSelector) {
            presenter.toggleSelect(fileInfo)
        } else {
            pendingFile = fileInfo
            // mediaType 2 opens a video player and every other type opens the photo preview. Only
            // the player receives fileType.
            if (fileInfo.mediaType == 2) {
                // For this package name the player is started by action string instead of by
                // class, and its result goes to mjPlayerLauncher.
                if (requireActivity().packageName == "com.xinan.moji.dvr") {
                    val intent = Intent()
                    intent.action = "com.xinan.moji.dvr.MJVideoPlayerAct"
                    intent.putExtra("media_info", fileInfo)
                    intent.putExtra("remote_info", fileType)
                    mjPlayerLauncher.launch(intent)
                } else {
                    previewLauncher.launch(
                        Intent(
                            _mActivity,
                            UcamPlayerAct::class.java
                        ).apply {
                            putExtra("media_info", fileInfo)
                            putExtra("remote_info", fileType)
                        })
                }
            } else {
                previewLauncher.launch(
                    Intent(
                        _mActivity,
                        PhotoPreviewAct::class.java
                    ).apply {
                        putExtra("media_info", fileInfo)
                    })
            }
        }
    }

    override fun createPresenter(): MediaListPresenter = MediaListPresenter(_mActivity)

    override fun hideLoading(loadingId: Int, cancelCurrentRequest: Boolean) {
        // Load id 47 has its own handling here; every other id uses the base class behaviour.
        if (loadingId == 47) {
            if (forceRefresh) {
                forceRefresh = false
            }
            (parentFragment as MediaInfoFrag).setTabsEnabled(true)
            // Ends the refresh animation after 1000 ms, turns the parent's tabs back on, and
            // starts loading thumbnails for the rows now visible.
            refreshLayout.finishRefresh(1000)
            loadThumbnails()
        } else {
            super.hideLoading(loadingId, cancelCurrentRequest)
        }
    }

    override fun showLoading(loadingId: Int) {
        // The parent's tabs stay disabled while load id 47 runs, and hideLoading turns them back
        // on.
        if (loadingId == 47) {
            (parentFragment as MediaInfoFrag).setTabsEnabled(false)
        } else {
            super.showLoading(loadingId)
        }
    }

    override fun showError(eventId: Int, errorMsg: String?, exception: Throwable?) {
        // Errors are checked in order and only the first matching branch runs; anything that
        // matches none goes to the base handler.
        when {
            // Socket and connection errors send the user back home instead of showing a message.
            exception is SocketTimeoutException || exception is ConnectException || exception is SocketException -> {
                backHome()
            }

            exception is EmptyListException -> {
                (parentFragment as MediaInfoFrag).resetEditState()
            }

            exception is FileOperationException -> {
                ToastUtils.show(
                    _mActivity,
                    _mActivity.resources.getString(R.string.memory_full)
                )
            }

            // Starting with Android 11, the files are passed to a system delete request and the
            // user's answer arrives in mediaDeleteLauncher. A null list, or an older Android
            // version, does nothing.
            exception is FileDelException -> {
                exception.dataList?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val intentSender =
                            MediaStore.createDeleteRequest(
                                requireActivity().contentResolver,
                                it
                            ).intentSender
                        mediaDeleteLauncher.launch(
                            IntentSenderRequest.Builder(
                                intentSender
                            ).build()
                        )
                    }
                }
            }

            exception is SecurityException -> {
                // Below Android 10 the exception is dropped. From 10 on, only a
                // RecoverableSecurityException is recovered through its user action; any other
                // SecurityException goes to the base handler.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val ex = exception as? RecoverableSecurityException
                    if (ex == null) {
                        return super.showError(eventId, errorMsg, exception)
                    }
                    val userAction = ex.userAction
                    val intentSender = userAction.actionIntent.intentSender
                    // The launch happens through the LiveData observer, not directly from this
                    // handler.
                    _intentSenderLiveData.postValue(intentSender)
                }
            }

            // Paging and HTTP errors both just end load-more, so the footer stops asking for more.
            exception is FilePageException || exception is HttpException -> {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }

            exception is RemoteFileDelException -> {
                ToastUtils.showText(resources.getString(R.string.alert_delete_failure_locked))
            }

            else -> super.showError(eventId, errorMsg, exception)
        }
    }

    override fun updateList(list: MutableList<DeviceFileInfo>) {
        adapter?.updateItems(list)
    }

    /**
     * A property initializer, so it exists before initToolbar adds it to the RecyclerView.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Any drag or fling cancels thumbnail work in the presenter, Glide and the retry
            // coroutine. They start again only once scrolling is idle.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                presenter.cancelThumbnailLoading()
                Glide.with(this@MediaListFrag).pauseRequests()
                thumbnailJob?.cancel()
            } else {
                loadThumbnails()
                Glide.with(this@MediaListFrag).resumeRequests()

                if (requireContext().packageName == "com.lornenex.app.dvr.third.audi" && fileType) {
                    // GridLayoutManager extends LinearLayoutManager, so this check also passes for
                    // the grid used here.
                    if (recyclerView.layoutManager is LinearLayoutManager) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        val lastPosition = layoutManager.findLastVisibleItemPosition()
                        val totalCount = layoutManager.itemCount

                        // For example, 250 items with the last visible one at 235 leaves 15, which
                        // is 20 or fewer, so the next page is requested.
                        val isEndReached = (totalCount - lastPosition <= 20)

                        if (isEndReached && !isLoadingMore) {
                            isLoadingMore = true

                            // 加载下一页
                            page++
                            presenter.loadMore(folderInfo!!.mediaType, page)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only when fileType is true and the grid and adapter exist. A new call cancels any
     * earlier retry job, so only one is ever active.
     */
    fun loadThumbnails() {
        if (!fileType) return
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            if (adapter == null) return
            thumbnailJob?.cancel()
            thumbnailJob = CoroutineScope(Dispatchers.Main).launch {
                // Reset here because findFileInRange adds to headerCount on every call.
                adapter!!.headerCount = 0
                // 可见范围未就绪或出错时继续重试，直到提交加载为止
                var isSuccess = false
                // Retries until a range is submitted or the job is cancelled by the scroll
                // listener. A pass that throws is caught and the loop runs again after 300 ms.
                while (!isSuccess && isActive) {
                    try {
                        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                        // A negative position means the layout has not placed its items yet, so
                        // the loop waits 300 ms and tries again.
                        if (firstVisibleItem >= 0) {
                            // start is the first viewType 2 item between the first and last
                            // visible rows, or the last visible item if there is none. end is
                            // looked up from the last visible position alone.
                            val start = findFileInRange(firstVisibleItem, lastVisibleItem)
                            val end = findFileInRange(lastVisibleItem, lastVisibleItem)
                            // The presenter call and the position lookups above run on the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                presenter.loadThumbnails(start, end)
                            }
                            isSuccess = true
                        } else {
                            delay(300)
                        }
                    } catch (e: Exception) {
                        delay(300)
                    }
                }
            }
        }
    }

    /**
     * Clamps both positions to the adapter data and returns an item for the range. It returns the
     * first viewType 2 item, or the item at the end index. When the indices differ, it also adds
     * the number of viewType 1 items in the range to the adapter's headerCount. If the data is
     * empty, the clamped index is -1 and the lookup throws, which the caller catches before
     * retrying.
     */
    private fun findFileInRange(startPosition: Int, endPosition: Int): DeviceFileInfo {
        // 获取适配器中项目的总数
        val adapterSize = adapter!!.getData().size

        // 初始化别名，防止修改参数
        var startIndex = startPosition
        var endIndex = endPosition
        // 调整 startIndex 和 endIndex，防止超出适配器数据范围
        startIndex =
            if (adapterSize > startIndex) startIndex else adapterSize - 1
        endIndex =
            if (adapterSize > endIndex) endIndex else adapterSize - 1

        // 初始化结果项
        var resultItem = adapter!!.getData()[startIndex] as DeviceFileInfo

        // Equal indices before the end of the data recurse once with the end moved one forward.
        // For example, (10,10) becomes (10,11), which returns item 10 if its viewType is 2 and
        // item 11 otherwise. At the last index, the last item is returned.
        if (startIndex == endIndex) {
            // 如果 startIndex 和 endIndex 相同
            if (endIndex == adapterSize - 1) {
                // 如果 endIndex 已到达适配器的末尾，选择最后一项
                resultItem = adapter!!.getData()[endIndex] as DeviceFileInfo
            } else {
                // 否则，递归查找下一个位置的项
                resultItem = findFileInRange(startIndex, endPosition + 1)
            }
        } else {
            // 如果 startIndex 和 endIndex 不同
            if (startIndex <= endIndex) {
                // 遍历从 startIndex 到 endIndex 的项
                for (index in startIndex..endIndex) {
                    // The loop stops at the first viewType 2 item, or takes the end item if none
                    // is found.
                    resultItem = adapter!!.getData()[index] as DeviceFileInfo
                    // 如果当前项的 viewType 为 2，跳出循环
                    if (resultItem.viewType == 2 || index == endIndex) {
                        break
                    }
                }
            }

            // 再次遍历从 startIndex 到 endIndex 的项
            if (startIndex <= endIndex) {
                // A separate pass counts viewType 1 items over the whole range, including the ones
                // after the item chosen above.
                for (index in startIndex..endIndex) {
                    val item = adapter!!.getData()[index] as DeviceFileInfo
                    // 如果找到 viewType 为 1 的标题项
                    if (item.viewType == 1) {
                        // 增加头部标题项的计数
                        adapter!!.headerCount = adapter!!.headerCount + 1
                    }
                    if (index == endIndex) {
                        break
                    }
                }
            }
        }

        return resultItem
    }


    /**
     * For this package name, the user first confirms a dialog whose text depends on whether the
     * folder holds videos (mediaType 2) or photos. Every other package opens the download dialog
     * directly.
     */
    override fun startDownload() {
        if (requireActivity().packageName == "com.lornenex.app.dvr.third.audi") {
            CommonDialog(_mActivity).apply {
                setMessage(if (folderInfo!!.mediaType == 2) resources.getString(R.string.alert_download_hint_video) else resources.getString(
                    R.string.alert_download_hint_photo
                ))
                setOnDialogClickListener(object : CommonDialog.OnDialogClickListener() {
                    override fun onNegativeClick(alertDialog: CommonDialog?) {
                        alertDialog?.dismiss()
                    }

                    override fun onPositiveClick(alertDialog: CommonDialog?) {
                        alertDialog?.dismiss()
                        showDownloadDialog()
                    }
                })
            }.show()
        } else {
            showDownloadDialog()
        }
    }

    /**
     * For this package name, the user can choose to delete the locked files anyway. Other packages
     * only get a one-button notice that the locked files cannot be deleted.
     */
    override fun showDeleteLockedAlert() {
        if (requireActivity().packageName == "com.lornenex.app.dvr.third.audi") {
            CommonDialog(_mActivity).apply {
                setMessage(resources.getString(R.string.alert_delete_file_locked))
                setOnDialogClickListener(object : CommonDialog.OnDialogClickListener() {
                    override fun onNegativeClick(alertDialog: CommonDialog?) {
                        alertDialog?.dismiss()
                    }

                    override fun onPositiveClick(alertDialog: CommonDialog?) {
                        alertDialog?.dismiss()
                        presenter.deleteLockedFiles()
                    }
                })
            }.show()
        } else {
            CommonDialog(_mActivity, layoutId = R.layout.layout_alert_base_one).apply {
                setMessage(resources.getString(R.string.alert_delete_failure_locked))
                setConfirmText(R.string.sure)
                setOnDialogClickListener(DismissListener())
            }.show()
        }
    }

    /**
     * This fragment is registered for all three outcomes. The dialog is shown with
     * childFragmentManager, so it belongs to this fragment.
     */
    private fun showDownloadDialog() {
        val downloadDialog = MediaDownloadDialogFrag.newInstance(folderInfo!!.mediaType)
        downloadDialog.setCancelListener(this)
        downloadDialog.setCompleteListener(this)
        downloadDialog.setFailListener(this)
        downloadDialog.show(childFragmentManager, MediaDownloadDialogFrag::class.java.name)
    }

    /**
     * Cancel, complete and fail all end the same way, with onDownloadFinished in the presenter.
     */
    override fun onCancel() {
        presenter.onDownloadFinished()
    }

    /**
     * Copy progress is shown by the parent fragment, not by this list.
     */
    override fun showCopyProgress(fileName: String, execProgress: String) {
        (parentFragment as MediaInfoFrag).showFileProgress(fileName, execProgress)
    }

    override fun hideCopyProgress() {
        (parentFragment as MediaInfoFrag).dismissCopyDialog()
    }

    override fun onComplete() {
        presenter.onDownloadFinished()
    }

    override fun onFail() {
        presenter.onDownloadFinished()
    }

    fun reloadFiles() {
        // Reset here because the reload rebuilds the list, and findFileInRange counts headers
        // again from zero.
        adapter!!.headerCount = 0
        presenter.reloadFileList(fileType, presenterCallback)
    }

    /**
     * Only RESULT_OK from the player triggers a refresh; any other result is ignored.
     */
    private fun registerMJPlayerLauncher() {
        mjPlayerLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            if (it.resultCode == RESULT_OK) {
                refreshLayout.autoRefresh()
            }
        }
    }

    fun scrollToTop() {
        recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Created on the first use by removeFiles or reloadFiles, and the same bridge instance is
     * reused after that.
     */
    private val presenterCallback by lazy { PresenterCallbackBridge(this) }

}
