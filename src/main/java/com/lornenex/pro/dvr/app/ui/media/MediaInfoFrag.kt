/*
 * Shows a media album as one tab per folder over a ViewPager2, with a MediaListFrag per page, and
 * sends the toolbar's edit, select-all, download, delete and disk move/copy actions to whichever
 * page is visible. onCreate reads the remote flag from the arguments and the disk info from the
 * activity intent. initToolbar then binds views, installs listeners and checks storage
 * permissions, which leads to presenter.loadFolders and later to showFolderTabs filling the
 * adapter. editMode, actionMode, allSelected and useType are shared by the button handlers,
 * dialogs and device status handling. Transfer progress arrives through handleStatus, which drives
 * the copy dialog and, at 100, hands the file to the visible page.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lordenor.lib.widget.AppToolbar
import h3.MediaInfoPresenter
import h3.MediaInfoView
import java.net.SocketTimeoutException
import kotlin.jvm.JvmStatic
import dialog.CommonDialog
import com.gyf.immersionbar.ImmersionBar

class MediaInfoFrag : BaseMVPFragment<MediaInfoView, MediaInfoPresenter>(), MediaInfoView {

    private lateinit var toolbar2: AppToolbar
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var selectorHelper: LinearLayout
    private lateinit var selectAllToggle: AppCompatButton
    private lateinit var deleteSelectedButton: AppCompatButton

    private var pagerAdapter: MediaPagerAdapter? = null

    /**
     * Set from the arguments in onCreate or through setRemote. It decides whether folders load
     * remotely, whether the download button shows and whether observing is forced on.
     */
    private var remote: Boolean = false                                 //远程
    val isRemote: Boolean
        get() = remote

    /**
     * Either EDIT_MODE_NONE or EDIT_MODE_MANAGE. The toolbar edit button toggles it, and
     * resetEditState or setEditing(false) put it back to NONE.
     */
    private var editMode = 0
    private var editButton: TextView? = null
    private var allSelected: Boolean = false                            //全选
    private var selectDownloadButton: AppCompatButton? = null

    private var moreActionButton: AppCompatButton? = null
    /**
     * Changed only through setActionMode or reset to ALERT_DEFAULT. While it equals ALERT_DEFAULT,
     * the download, delete and disk buttons show the exit-edit dialog instead of acting.
     */
    private var actionMode = 0
    /**
     * Read from the activity intent in onCreate. When it is null the disk-operation button stays
     * hidden, and the disk action and progress dialog code cannot run normally because it
     * dereferences it with !!.
     */
    private var diskInfo: DiskInfo? = null
    private var actionFrag: AlbumFileOperationActionFrag? = null

    /* 申请内存卡读写权限 */
    private val permissionLauncher = // 权限请求回调
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Android 13及以上
                if (result[Manifest.permission.READ_MEDIA_VIDEO] == true &&
                    result[Manifest.permission.READ_MEDIA_IMAGES] == true
                ) {
                    // Both media permissions must come back true. A missing key gives null, which
                    // is not true, so it counts as denied.
                    presenter.loadFolders(remote)
                } else {
                    showPermissionDeniedDialog() // 显示一个对话框或提示用户授予权限
                }
            } else {
                // Android 13以下
                if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true &&
                    result[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true
                ) {
                    presenter.loadFolders(remote)
                } else {
                    showPermissionDeniedDialog()
                }
            }
        }
    /**
     * Returns from the app's system settings page. Whatever the result code, it asks for the same
     * permissions again, so the permissionLauncher callback decides whether to load or show the
     * denied dialog.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
            permissionLauncher.launch(permissions)
        }

    /**
     * Operation code passed to the disk task and transfer completion: 3 is chosen for move and 4
     * for copy in showFileOperationDialog. The default of 4 makes the progress dialog say copy
     * until an action is picked.
     */
    private var useType: Int = 4

    /**
     * The progress dialog and its child views are created once on the first showCopyProgressDialog
     * call and reused after that. progressBar is also updated from handleStatus while the dialog
     * is open.
     */
    private var dialog2: AlertDialog? = null
    private var dialogView: View? = null
    private var fileNameView: TextView? = null          //文件名
    private var targetView: TextView? = null            //文件目录
    private var progressBar: ProgressBar? = null

    override fun getLayoutId(): Int {
        return R.layout.frag_media
    }

    override val fragmentTag: String?
        get() = presenter.getPageTag()

    override fun isObserveEnabled(): Boolean {
        // A remote album always observes. Otherwise the base class decides.
        return if (remote) true else super.isObserveEnabled()
    }

    override fun createPresenter(): MediaInfoPresenter {
        return MediaInfoPresenter(_mActivity)
    }

    override fun initToolbar() {
        super.initToolbar()

        // The presenter is started before any view is bound here.
        presenter.start()
        // Only when the app's package name equals this exact string is the status bar reset with
        // dark font over the status_bar view.
        if (requireContext().packageName == "com.lornenex.app.dvr.third.audi") { //适配定制版状态栏样式
            ImmersionBar.with(this).reset().statusBarView(R.id.status_bar).statusBarDarkFont(true).init()
        }

        viewPager = findViewById(R.id.view_pager_media)
        selectDownloadButton = findViewById(R.id.album_select_download)
        moreActionButton = findViewById(R.id.album_more_action)
        toolbar2 = findViewById(R.id.toolbar_media)
        selectAllToggle = findViewById(R.id.album_selectall_toggle)
        deleteSelectedButton = findViewById(R.id.album_delete_selected)
        selectorHelper = findViewById(R.id.album_selector_helper)
        tabLayout = findViewById(R.id.tab_layout_media)
        pagerAdapter = MediaPagerAdapter()
        viewPager.adapter = pagerAdapter
        // Both visibility choices read state set in onCreate: download is only offered for remote
        // albums, and disk actions only when disk info came with the intent.
        selectDownloadButton?.visibility = if (remote) View.VISIBLE else View.GONE
        if (diskInfo != null) {
            moreActionButton?.visibility = View.VISIBLE
        } else {
            moreActionButton?.visibility = View.GONE
        }

        editButton = toolbar2.findViewById(R.id.tv_media_edit)
        val toolbar = toolbar2
        toolbar.setNavigationOnClickListener { onBackPressedSupport() }

        editButton?.setOnClickListener {
            // Switches between the two edit modes, then relabels the button and tells the visible
            // page to enter or leave selection.
            editMode = (if (editMode == EDIT_MODE_NONE) EDIT_MODE_MANAGE else EDIT_MODE_NONE)
            updateEditButtonText()
            updateSelectionMode()
        }
        // 选择全部/取消选择全部
        selectAllToggle.setOnClickListener {
            toggleSelectAll()
        }
        //下载选择的
        selectDownloadButton?.setOnClickListener {
            // ALERT_DEFAULT means no action mode was set through setActionMode. The user is then
            // asked to reselect or leave edit mode.
            if (actionMode == ALERT_DEFAULT) {
                showExitEditDialog()
            } else {
                downloadSelected()
            }
        }

        // 删除
        deleteSelectedButton.setOnClickListener {
            if (actionMode == ALERT_DEFAULT) {
                showExitEditDialog()
            } else {
                val deleteDialog = CommonDialog(_mActivity)
                deleteDialog.setTitle(R.string.alert_delete_confirm_hint)
                deleteDialog.setContentText(R.string.alert_delete_warning)
                deleteDialog.setPositiveText(R.string.album_edit_delete)
                deleteDialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener() {
                    override fun onNegativeClick(dialog: CommonDialog?) {
                        dialog?.dismiss()
                    }

                    override fun onPositiveClick(dialog: CommonDialog?) {
                        // On confirmation, deleteSelectedItems asks the visible page to reload its
                        // files.
                        deleteSelectedItems()
                        dialog?.dismiss()
                    }
                })
                deleteDialog.setCancelable(false)
                deleteDialog.show()
            }
        }

        //磁盘操作
        moreActionButton?.setOnClickListener {
            if (actionMode == ALERT_DEFAULT) {
                showExitEditDialog()
            } else {
                showFileOperationDialog()
            }
        }

        // Permissions are checked only after every listener is installed. Folder loading can
        // therefore start from this call when access is already granted.
        requestMediaPermissions()

        // 双击点击列表标题
        var curTime = 0L
        // Double tap detection: each tap moves the previous time into lastTime. With taps at 1000
        // ms and 1200 ms the gap is 200, under 300, so the visible page scrolls to the top. Both
        // times are then zeroed, so a third quick tap starts a new pair instead of triggering
        // again.
        var lastTime = 0L
        toolbar2.setOnClickListener {
            lastTime = curTime
            curTime = System.currentTimeMillis()
            if ((curTime - lastTime) < 300) {
                curTime = 0
                lastTime = 0
                val fragments: MutableList<Fragment> = childFragmentManager.fragments
                for (frag in fragments) {
                    // Pages live in childFragmentManager because the adapter is built on this
                    // fragment. The visible one is the MediaListFrag whose currentItem equals
                    // viewPager.currentItem, and the same lookup recurs in the methods below.
                    if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                        frag.scrollToTop()
                        break
                    }
                }
            }
        }
    }

    /**
     * Shown when an action is pressed with actionMode at ALERT_DEFAULT. Negative leaves edit mode
     * through resetEditState, positive only closes the dialog so the user can select again. It
     * cannot be cancelled, so one of the two buttons must be chosen.
     */
    fun showExitEditDialog() {
        val exitDialog = CommonDialog(_mActivity)
        exitDialog.setTitle(R.string.alert_select_nothing_hint)
        exitDialog.setNegativeText(R.string.alert_exit_edit_mode)
        exitDialog.setPositiveText(R.string.alert_reselect)
        exitDialog.setOnDialogClickListener(object : CommonDialog.OnDialogClickListener() {
            override fun onNegativeClick(dialog: CommonDialog?) {
                resetEditState()
                dialog?.dismiss()
            }

            override fun onPositiveClick(dialog: CommonDialog?) {
                dialog?.dismiss()
            }
        })
        exitDialog.setCancelable(false)
        exitDialog.show()
    }

    /**
     * Locks or unlocks both swiping and tab taps. Long click is always turned off, and tooltips
     * are cleared only on API 26 and above, where tooltipText exists.
     */
    fun setTabsEnabled(enabled: Boolean) {
        viewPager.isUserInputEnabled = enabled

        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            tab?.view?.isClickable = enabled
            tab?.view?.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab?.view?.tooltipText = null
            }
        }
    }

    /**
     * Asks for the media permissions on API 33 and above, and for external storage read/write
     * below that. When every permission is granted the folders load at once. Otherwise the loop
     * stops at the first denied permission: if the system wants a rationale shown, the denied
     * dialog appears; otherwise the system request is launched and its callback loads or shows the
     * dialog.
     */
    fun requestMediaPermissions() {
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // 检查权限是否全部授权
        var permissionGranted = true
        var deniedPermission: String? = null
        for (p in permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false
                deniedPermission = p
                break
            }
        }
        if (permissionGranted) {
            presenter.loadFolders(remote)
        } else {
            // 检查是否需要显示请求权限的界面
            if (shouldShowRequestPermissionRationale(deniedPermission!!)) {
                // 用户之前已拒绝权限，显示一个提示框解释为什么需要权限
                showPermissionDeniedDialog()
            } else {
                // 请求权限
                val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
                } else {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }
                permissionLauncher.launch(permissions)
            }
        }
    }

    /**
     * Sets the select-all state to a given value rather than flipping it. The button text then
     * offers the opposite action, for example "select none" once everything is selected.
     */
    fun updateSelectAllToggle(selected: Boolean) {
        allSelected = selected
        selectAllToggle.isSelected = allSelected
        selectAllToggle.text = if (allSelected) {
            getString(R.string.album_edit_select_none)
        } else {
            getString(R.string.album_edit_select_all)
        }
    }

    /**
     * Assigning items makes the adapter notify a full change. The mediator uses autoRefresh true
     * and smoothScroll false, and labels each tab from the folder's string resource.
     */
    override fun showFolderTabs(list: MutableList<FolderInfo>) {
        pagerAdapter?.items = list
        // 设置TabLayout和ViewPager2的关联
        TabLayoutMediator(tabLayout, viewPager, true, false) { tab, position ->
            tab.text = requireActivity().resources.getString(list[position].getTextRes())
        }.attach()
        // Tabs and swiping start locked once folders appear. Only setEditing(false) calls
        // setTabsEnabled(true) again.
        setTabsEnabled(false)
    }

    /**
     * 对应地编辑模式
     */
    fun updateEditButtonText() {
        // Any editMode other than the two constants leaves the label unchanged.
        when (editMode) {
            EDIT_MODE_NONE -> {
                editButton?.text = resources.getString(R.string.album_edit)
            }

            EDIT_MODE_MANAGE -> {
                editButton?.text = resources.getString(R.string.cancel)
            }
        }
    }

    /**
     * Editing keeps the current editMode. Leaving edit mode also clears actionMode and the
     * select-all state, then forces editMode to NONE before relabelling.
     */
    fun setEditing(isEditing: Boolean) {
        setTabsEnabled(!isEditing)
        if (!isEditing) {
            actionMode = ALERT_DEFAULT
            updateSelectAllToggle(false)
        }
        editMode = if (isEditing) editMode else EDIT_MODE_NONE
        updateEditButtonText()
    }

    /** 编辑模式下的显示 */
    fun setEditModeUi(isEditing: Boolean) {
        if (isEditing) {
            editButton?.text = resources.getString(R.string.cancel)
            selectorHelper.visibility = View.VISIBLE
        } else {
            selectorHelper.visibility = View.GONE
            editButton?.isSelected = isEditing
            editButton?.text = resources.getString(R.string.album_edit)
        }
    }

    override fun showError(code: Int, message: String?, error: Throwable?) {
        // A connection timeout closes the screen. Every other error goes to the base handling.
        if (error is SocketTimeoutException) {   //连接超时
            _mActivity.onBackPressedSupport()
        } else {
            super.showError(code, message, error)
        }
    }

    override fun handleStatus(commonInfo: CommonInfo) {
        super.handleStatus(commonInfo)
        // Command "3020" with status "11" or "1" closes the screen.
        if (commonInfo.getCmd() == "3020") {
            val status = commonInfo.getStatus()
            if (status == "11" || status == "1") {
                _mActivity.onBackPressedSupport()
            }
        }
        // Command "8015" carries transfer progress in its value. For example "45" moves the bar to
        // 45, and "100" passes the string field to startDownload. A non-numeric value throws
        // inside the try and is only printed.
        if (commonInfo.getCmd() == "8015") {
            try {
                val value = commonInfo.getValue()
                val progress = value.toInt()
                progressBar?.setProgress(progress)
                if (progress == 100) {//传输完成
                    val string = commonInfo.getString()
                    startDownload(string)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hands the finished file and the current useType to the visible page's presenter. The loop
     * has no break, so every page matching the current index is called.
     */
    fun startDownload(fileName: String) {
        try {
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    frag.presenter.handleTransferComplete(fileName, useType)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * In edit mode, back only leaves edit mode. Otherwise the activity handles it. It always
     * returns true, so the event counts as handled either way.
     */
    override fun onBackPressedSupport(): Boolean {
        if (editMode != EDIT_MODE_NONE) {
            resetEditState()
        } else {
            _mActivity.onBackPressedSupport()
        }
        return true
    }

    /**
     * Flips the select-all state, relabels the button the same way updateSelectAllToggle does,
     * then selects or clears everything on the visible page only. Any exception is printed and
     * dropped.
     */
    fun toggleSelectAll() {
        try {
            allSelected = !allSelected
            selectAllToggle.isSelected = allSelected
            selectAllToggle.text = if (allSelected) {
                getString(R.string.album_edit_select_none)
            } else {
                getString(R.string.album_edit_select_all)
            }
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    frag.presenter.selectAll(allSelected)
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The visible page enters selection only for EDIT_MODE_MANAGE, so this must run after editMode
     * changes.
     */
    fun updateSelectionMode() {
        try {
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    frag.presenter.setEditMode(editMode == EDIT_MODE_MANAGE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun downloadSelected() {
        try {
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    frag.presenter.downloadSelected()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears both modes. The order matters: editMode is set before the page is told, so the page
     * leaves selection mode.
     */
    fun resetEditState() {
        editMode = EDIT_MODE_NONE
        actionMode = ALERT_DEFAULT
        updateEditButtonText()
        updateSelectionMode()
    }

    /**
     * 删除选择的文件
     */
    fun deleteSelectedItems() {
        try {
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    frag.reloadFiles()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The action sheet is created once, with its listener, and shown again on later taps. Choosing
     * move or copy keeps the screen on and sets useType before the task starts. The flag is
     * cleared in dismissCopyDialog.
     */
    fun showFileOperationDialog() {
        if (actionFrag == null) {
            actionFrag = AlbumFileOperationActionFrag()
            actionFrag!!.listener = (object : AlbumFileOperationActionFrag.ActionListener {
                override fun onActionSelected(actionItem: AlbumFileOperationActionFrag.ActionItem) {
                    _mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                    when (actionItem.itemId) {
                        R.id.file_move -> {
                            useType = 3
                            performDiskAction(false)
                        }

                        R.id.file_copy -> {
                            useType = 4
                            performDiskAction(false)
                        }
                    }
                    actionFrag!!.dismiss()
                }
            })
        }
        actionFrag?.show(childFragmentManager, AlbumFileOperationActionFrag::class.java.simpleName)
    }

    /**
     * With isCancel true it cancels the disk task, otherwise it starts one with the current
     * useType, in both cases on the visible page only. With no disk info the !! throws inside the
     * try, and the call only prints the trace.
     */
    fun performDiskAction(isCancel: Boolean) {
        try {
            val fragments: MutableList<Fragment> = childFragmentManager.fragments
            for (frag in fragments) {
                if (frag is MediaListFrag && viewPager.currentItem == frag.currentItem) {
                    if (isCancel) {
                        frag.presenter.cancelDiskTask(diskInfo!!)
                    } else {
                        frag.presenter.startDiskTask(diskInfo!!, useType)
                    }
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setRemote(remote: Boolean) {
        this.remote = remote
    }

    fun setActionMode(mode: Int) {
        actionMode = mode
    }

    fun showFileProgress(fileName: String, execProgress: String) {
        showCopyProgressDialog(fileName, execProgress)
    }

    /**
     * Each call relabels the cached views and resets the bar to 0, so later progress comes from
     * handleStatus. The target line reads as operation text, target disk name and execProgress in
     * brackets. diskInfo must be non-null here. The content view is set after show, once the
     * AlertDialog has built its own layout, and the cancel button cancels the running disk task.
     */
    fun showCopyProgressDialog(fileName: String, execProgress: String) {
        if (dialog2 == null) {
            dialog2 = AlertDialog.Builder(_mActivity, R.style.style_load_dialog).create()

            val inflater = LayoutInflater.from(_mActivity)
            dialogView = inflater.inflate(R.layout.dialog_file_move_copy, null)
            fileNameView = dialogView?.findViewById(R.id.file_name)
            val tvDownloadCancel: TextView? = dialogView?.findViewById(R.id.download_cancel)
            progressBar = dialogView?.findViewById(R.id.file_progressBar)
            targetView = dialogView?.findViewById(R.id.tv_file_target)


            tvDownloadCancel?.setOnClickListener {
                performDiskAction(true)
            }
        }
        fileNameView?.text = fileName
        //"复制到"
        val operaText = if (useType == 4) {
            resources.getString(R.string.file_copy_to)
        } else {
            resources.getString(R.string.file_Move_to)
        }
        //目标存储盘:70%
        targetView?.text = String.format("%s：%s（%s）", operaText, diskInfo!!.targetDiskName, execProgress)
        progressBar?.progress = 0

        // 显示弹窗
        if (dialog2 != null && !dialog2!!.isShowing) {
            dialog2!!.setOnDismissListener { }
            dialog2!!.show()
            dialog2!!.setCancelable(false)
            dialog2!!.setContentView(dialogView!!)
        }
    }

    /**
     * Clears the keep-screen-on flag even when no dialog was ever created.
     */
    fun dismissCopyDialog() {
        if (dialog2 != null) {
            dialog2!!.dismiss()
        }
        _mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * Builds one MediaListFrag per folder. Setting items redraws every page, and a null list gives
     * zero pages. createFragment assumes items is set whenever the count is above zero.
     */
    inner class MediaPagerAdapter : FragmentStateAdapter(this@MediaInfoFrag) {
        var items: MutableList<FolderInfo>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = items?.size ?: 0
        override fun createFragment(position: Int): Fragment =
            MediaListFrag.newInstance(items!![position], isRemote, position)

    }

    fun showPermissionDeniedDialog() {
        val builder = AlertDialog.Builder(_mActivity)
        var message = _mActivity.resources.getString(R.string.txt_permission_denine)
        // The denial message is a format string that receives the app name.
        message = java.lang.String.format(message, _mActivity.resources.getString(R.string.app_name))
        builder.setMessage(message)
            .setNegativeButton(
                R.string.txt_permission_cancel
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                // Cancelling closes the whole activity, because the album cannot load without
                // access.
                _mActivity.finish()
            }
            .setPositiveButton(
                R.string.txt_permission_open
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                // Opens this app's own details page in system settings. Returning from it
                // re-requests the permissions through settingsLauncher.
                settingsLauncher.launch(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        data = Uri.parse("package:${_mActivity.packageName}")
                    }
                )
            }
            .show()
    }

    companion object {
        private const val EDIT_MODE_NONE = 0
        private const val EDIT_MODE_MANAGE = 1
        /**
         * Equals EDIT_MODE_NONE in value but is compared only against actionMode.
         */
        private const val ALERT_DEFAULT = 0
        const val KEY_IS_REMOTE = "is_remote"
        const val KEY_DISK_INFO = "disk_info"

        @JvmStatic
        fun newInstance(isRemote: Boolean) = MediaInfoFrag().apply {
            arguments = Bundle().apply {
                putBoolean(KEY_IS_REMOTE, isRemote)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key both yield false, meaning local.
        remote = arguments?.getBoolean(KEY_IS_REMOTE, false) ?: false
        diskInfo = _mActivity.intent.getParcelableExtra(KEY_DISK_INFO)
    }
}
