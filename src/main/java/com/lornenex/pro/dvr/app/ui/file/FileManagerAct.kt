/*
 * Shows a folder's file lists as tabs in a ViewPager2, but only once the media read permissions
 * are granted. setupToolbar restores the FolderInfo and tab position, wires the click handlers and
 * starts the permission check. When every permission is held, the presenter loads folders, and
 * onFolderListLoaded fills the tab adapter, attaches tab titles and restores the saved page. The
 * toolbar edit text and the bottom selector, download and delete buttons change a mode number read
 * back through toolbarHelper.currentMode(). The same actions go to the FileListFrag of the visible
 * page, which is found by its fragment tag.
 */
package com.lornenex.pro.dvr.app.ui.file

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseBindingActivity
import com.lornenex.pro.dvr.app.databinding.ActFileManagerBinding
import dialog.CommonDialog
import com.lornenex.pro.dvr.app.ui.file.adapter.FileManagerTabListAdapter
import com.lordenor.lib.widget.AppToolbar
import filemanager.FileManagerPresenter
import filemanager.FileManagerView

class FileManagerAct : BaseBindingActivity<FileManagerView, FileManagerPresenter, ActFileManagerBinding>(), FileManagerView, View.OnClickListener {

    companion object {
        const val KEY_FOLDER_INFO = "folder_info"
        const val KEY_TAB_POSITION = "tab_position"
    }

    /**
     * setupToolbar always assigns this, falling back to createDefaultFolderInfo, so
     * requestPermissionsIfNeeded can unwrap it with !! once setup has run.
     */
    private var folderInfo: FolderInfo? = null
    /**
     * Page to show after the folder list loads. It is 0 on a fresh start and is refreshed from the
     * ViewPager only in onSaveInstanceState.
     */
    private var tabPosition: Int = 0

    val tabAdapter: FileManagerTabListAdapter by lazy { FileManagerTabListAdapter(this) }
    /**
     * Both launchers are assigned in registerPermissionLaunchers; calling launch before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mFilePermission: ActivityResultLauncher<Array<String>>
    private lateinit var mPermissionIntent: ActivityResultLauncher<Intent>
    val toolbarHelper: FileToolbarHelper by lazy { FileToolbarHelper(this) }

    override fun getToolbar(): AppToolbar = binding.toolbarMedia

    override fun setupToolbar(savedInstanceState: Bundle?) {
        super.setupToolbar(savedInstanceState)
        // Registering first keeps both launchers ready before requestPermissionsIfNeeded, at the
        // end of this method, can open a dialog that launches them.
        registerPermissionLaunchers()
        // On recreation the saved bundle wins over the intent. In either case a missing parcel
        // falls back to the default folder.
        folderInfo = when {
            savedInstanceState == null -> IntentCompat
                .getParcelableExtra(intent, KEY_FOLDER_INFO, FolderInfo::class.java)
                ?: createDefaultFolderInfo()

            else -> BundleCompat.getParcelable(savedInstanceState, KEY_FOLDER_INFO, FolderInfo::class.java)
                ?: createDefaultFolderInfo()
        }
        // getInt yields 0 when the key is absent, and a null bundle also gives 0.
        tabPosition = savedInstanceState?.getInt(KEY_TAB_POSITION) ?: 0

        getToolbar().setNavigationOnClickListener { onBackPressedSupport() }

        binding.localLayout.btnFileSelector.setOnClickListener(this)
        binding.localLayout.btnFileDelete.setOnClickListener(this)
        binding.remoteLayout.btnFileSelector.setOnClickListener(this)
        binding.remoteLayout.btnFileDownload.setOnClickListener(this)
        binding.remoteLayout.btnFileDelete.setOnClickListener(this)

        // The edit text shares onClick with the selector buttons, so both go through the same mode
        // branch.
        binding.toolbarMedia.findViewById<TextView>(R.id.tv_media_edit).setOnClickListener(this)

        binding.tabLayoutFolder.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Each tab selection switches long clicks and tooltips off again on every tab
                // view.
                disableTabLongClicks()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        binding.viewPagerFileManager.setAdapter(tabAdapter)
        // Keeps one neighbouring page on each side of the current one alive.
        binding.viewPagerFileManager.offscreenPageLimit = 1

        initWindowInsets()
        requestPermissionsIfNeeded()
    }

    fun registerPermissionLaunchers() {
        mFilePermission = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { result ->
            if (result.isEmpty()) {
                requestPermissionsIfNeeded()
                return@registerForActivityResult
            }
            // When everything is granted, the re-run check finds nothing missing and loads the
            // folder list.
            val isAllGranted = result.entries.all { it.value }
            if (isAllGranted) {
                requestPermissionsIfNeeded()
            } else {
                showPermissionDeniedDialog()
            }
        }

        mPermissionIntent = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) {
            // Whatever the settings screen returns, the check runs again to see whether access was
            // granted there.
            requestPermissionsIfNeeded()
        }
    }

    @SuppressLint("RestrictedApi")
    private fun initWindowInsets() {
        ViewUtils.doOnApplyWindowInsets(binding.fileContentParent) { v, insets, initialPadding ->
            val navBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The bottom padding grows by the system bar inset and the top by a fixed 15 pixels,
            // both added to the padding passed in.
            initialPadding.bottom += navBarsInsets.bottom
            initialPadding.top += 15
            // Start and end are mapped to physical sides. In RTL, start is the right edge, so a 48
            // px right inset pads start.
            val isRtl = ViewCompat.getLayoutDirection(v) == ViewCompat.LAYOUT_DIRECTION_RTL
            initialPadding.start += if (isRtl) navBarsInsets.right else navBarsInsets.left
            initialPadding.end += if (isRtl) navBarsInsets.left else navBarsInsets.right
            initialPadding.applyToView(v)
            insets
        }
    }

    fun requestPermissionsIfNeeded() {
        val permissions = requiredPermissions
        // Only the first missing permission decides which dialog follows. With none missing, the
        // presenter loads folders for the current folderInfo.
        val denied = permissions.firstOrNull {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }
        if (denied == null) {
            val info = folderInfo!!
            presenter.loadFolderList(info)
            return
        }

        // A false result opens the explanatory dialog that launches the system request. A true
        // result opens the dialog that points to the app's settings page.
        val shouldShowRationale = shouldShowRequestPermissionRationale(denied)
        if (!shouldShowRationale) {
            showPermissionRationale(permissions)
        } else {
            showPermissionDeniedDialog()
        }
    }

    fun showPermissionRationale(permissions: Array<String>) {
        AlertDialog.Builder(this)
            .setMessage(R.string.album_permission_request_tips)
            .setNegativeButton(common.R.string.txt_permission_cancel) { dialog, _ ->
                dialog.dismiss()
                // Declining closes the screen instead of leaving it without a folder list.
                finish()
            }
            .setPositiveButton(common.R.string.sure) { dialog, _ ->
                dialog.dismiss()
                // The answer arrives in mFilePermission's callback, which runs
                // requestPermissionsIfNeeded again.
                mFilePermission.launch(permissions)
            }
            .show()
    }

    fun showPermissionDeniedDialog() {
        AlertDialog.Builder(this)
            .setMessage(resources.getString(common.R.string.txt_permission_denine))
            .setNegativeButton(common.R.string.txt_permission_cancel) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            .setPositiveButton(common.R.string.txt_permission_open) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.parse("package:$packageName")
                }
                // Going through mPermissionIntent means that coming back from settings triggers
                // another permission check.
                mPermissionIntent.launch(intent)
            }
            .show()
    }

    val requiredPermissions: Array<String>
        get() {
            // Android 13 and later ask for the separate video and image permissions; older
            // versions ask for storage read and write.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)
            } else {
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

    override fun onBackPressedSupport() {
        // Back first leaves any non-zero mode and tells the current page to drop its selection.
        // Only in mode 0 does it close the activity.
        if (toolbarHelper.currentMode() != 0) {
            applyControlMode(0)
            currentFileList?.setSelectionMode(false)
            return
        }
        super.onBackPressedSupport()
    }

    // Mode 0 leaves edit mode, 1 enters it, 3 marks everything selected and 2 clears that state.
    private fun applyControlMode(mode: Int) {
        val folder = folderInfo
        // With no folder, type 10 is assumed, the same type createDefaultFolderInfo uses. Type 10
        // picks the local layout's selector as the count view, and any other type picks the remote
        // one.
        val folderType = folder?.dirType ?: 10L
        val editTextView = binding.toolbarMedia.findViewById<TextView>(R.id.tv_media_edit)
        val mediaCountView = if (folderType == 10L) binding.localLayout.btnFileSelector else binding.remoteLayout.btnFileSelector
        toolbarHelper.updateMode(
            mode,
            folderType,
            editTextView,
            mediaCountView,
            binding.localLayout,
            binding.remoteLayout,
        )
    }

    fun onSelectModeChanged(isSelectionMode: Boolean) {
        // Only leaving selection mode is handled. A true value changes nothing here.
        if (!isSelectionMode) {
            applyControlMode(0)
        }
    }

    // FileListFrag reaches the edit controls under these names.
    fun setEditMode(isEditMode: Boolean) = onSelectModeChanged(isEditMode)

    fun setAllSelected(isAllSelected: Boolean) = applySelectAllMode(isAllSelected)

    fun setTabSwitchEnabled(enabled: Boolean) = setTabsEnabled(enabled)

    fun applySelectAllMode(isSelectAll: Boolean) {
        // True maps to mode 3 and false to mode 2, so the page's select-all state is mirrored in
        // the toolbar.
        if (isSelectAll) {
            applyControlMode(3)
        } else {
            applyControlMode(2)
        }
    }

    fun showExitEditDialog() {
        val dialog = CommonDialog(this)
        dialog.setTitle(common.R.string.alert_select_nothing_hint)
        dialog.setCancelText(common.R.string.alert_exit_edit_mode)
        dialog.setConfirmText(common.R.string.alert_reselect)
        // Confirm keeps edit mode so the user can pick again. Cancel leaves edit mode on both the
        // toolbar and the current page.
        dialog.setOnDialogClickListener(object : CommonDialog.CommonDialogListener() {
            override fun onConfirmClick(mlDialog: CommonDialog?) {
                mlDialog?.dismiss()
            }

            override fun onCancelClick(mlDialog: CommonDialog?) {
                mlDialog?.dismiss()
                applyControlMode(0)
                currentFileList?.setSelectionMode(false)
            }
        })
        // Not cancelable, so the dialog closes only through one of its two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun getLayoutId(): Int = R.id.status_bar

    override fun createPresenter(): FileManagerPresenter = FileManagerPresenter(this)

    override fun createBinding(): ActFileManagerBinding = ActFileManagerBinding.inflate(layoutInflater)

    override fun onFolderListLoaded(items: List<FolderInfo>) {
        executeWithLoadingCallback {
            tabAdapter.updateFolders(items)
            // Tab titles come from each folder's nameRes, read from items by position when a tab
            // is created.
            TabLayoutMediator(binding.tabLayoutFolder, binding.viewPagerFileManager) { tab, position ->
                tab.text = getString(items[position].nameRes)
            }.attach()
            // Tab clicks and swiping start out off and stay off until setTabsEnabled or
            // setTabSwitchEnabled turns them on.
            setTabsEnabled(false)
            // ViewPager2 clamps a position beyond the item count to the last page.
            binding.viewPagerFileManager.setCurrentItem(tabPosition)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The edit text and either selector button share this branch. From mode 0, any of them
            // enters mode 1. After that, the selector toggles between 3 and 2 (from 1 it goes to
            // 3), while the edit text returns to 0.
            R.id.tv_media_edit, R.id.btn_file_selector -> {
                val fileList = currentFileList
                // Nothing happens while the page reports exactly one selected item.
                if (fileList?.isSingleItemSelected() == true) return
                if (toolbarHelper.currentMode() == 0) {
                    applyControlMode(1)
                    currentFileList?.setSelectionMode(true)
                } else if (v?.id == R.id.btn_file_selector) {
                    if (toolbarHelper.currentMode() == 3) {
                        applyControlMode(2)
                        currentFileList?.setSelectAll(false)
                    } else {
                        applyControlMode(3)
                        currentFileList?.setSelectAll(true)
                    }
                } else {
                    applyControlMode(0)
                    currentFileList?.setSelectionMode(false)
                }
            }

            R.id.btn_file_download -> {
                val fileList = currentFileList
                // If handleBackPressed returns true, the exit-edit dialog opens and the download
                // is skipped.
                if (fileList?.handleBackPressed() == true) {
                    showExitEditDialog()
                    return
                }
                currentFileList?.downloadSelected()
            }

            R.id.btn_file_delete -> {
                val fileList = currentFileList
                // This uses the same guard as download: the exit-edit dialog replaces the delete
                // confirmation.
                if (fileList?.handleBackPressed() == true) {
                    showExitEditDialog()
                    return
                }
                // Deletion waits for explicit confirmation, and the non-cancelable dialog forces a
                // choice.
                val dialog = CommonDialog(this)
                dialog.setTitle(common.R.string.alert_delete_confirm_hint)
                dialog.setContent(common.R.string.alert_delete_warning)
                dialog.setConfirmText(common.R.string.album_edit_delete)
                dialog.setOnDialogClickListener(object : CommonDialog.CommonDialogListener() {
                    override fun onConfirmClick(mlDialog: CommonDialog?) {
                        mlDialog?.dismiss()
                        currentFileList?.deleteSelected()
                    }

                    override fun onCancelClick(mlDialog: CommonDialog?) {
                        mlDialog?.dismiss()
                    }
                })
                dialog.setCancelable(false)
                dialog.show()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The live page is read only when the adapter has items. Otherwise the previously restored
        // position is kept, so recreating the activity before loading does not reset it to 0.
        if (tabAdapter.itemCount > 0) tabPosition = getCurrentTabPosition()
        outState.putInt(KEY_TAB_POSITION, tabPosition)
        // Saving folderInfo lets setupToolbar take it from the bundle instead of the intent after
        // recreation.
        outState.putParcelable(KEY_FOLDER_INFO, folderInfo)
    }

    fun setTabsEnabled(enabled: Boolean) {
        binding.viewPagerFileManager.setUserInputEnabled(enabled)
        for (i in 0 until binding.tabLayoutFolder.tabCount) {
            val tab = binding.tabLayoutFolder.getTabAt(i)
            // Clickability follows the enabled flag, but long clicks and tooltips are always off.
            // tooltipText exists only from API 26.
            tab?.view?.isClickable = enabled
            tab?.view?.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab?.view?.tooltipText = null
            }
        }
    }

    fun disableTabLongClicks() {
        for (i in 0 until binding.tabLayoutFolder.tabCount) {
            val tab = binding.tabLayoutFolder.getTabAt(i)
            tab?.view?.isLongClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tab?.view?.tooltipText = null
            }
        }
    }

    val currentFileList: FileListFrag?
        get() {
            // Finds the visible page's fragment by the tag "f" followed by the adapter's item id
            // for the current position. It returns null when no such fragment exists or the
            // fragment is not a FileListFrag.
            val fragment = supportFragmentManager
                .findFragmentByTag("f${tabAdapter.getItemId(binding.viewPagerFileManager.currentItem)}")
            return fragment as? FileListFrag
        }

    fun getCurrentTabPosition(): Int =
        binding.viewPagerFileManager.currentItem

    /**
     * Used when no folder arrives. Type 10 is the value applyControlMode treats as the local
     * layout.
     */
    fun createDefaultFolderInfo(): FolderInfo = FolderInfo(
        10L,
        -1L,
        null,
        2,
    )
}
