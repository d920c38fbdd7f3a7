/*
 * Shows the photos of one folder in a swipeable pager, one page per file, with share and save
 * actions in the toolbar. `setupToolbar` reads the folder and the starting file from the intent
 * and asks the presenter for the file list. The presenter answers through `showFileList`, which
 * fills `files`, rebuilds the pages and jumps to the starting index. Each page change copies the
 * file at the new position into `currentFile` before the counter and toolbar are redrawn, so menu
 * actions always act on the visible page. Downloads, saves and errors go through presenter
 * callbacks such as `showDownloadDialog` and `showError`.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import presenter.PhotoPlayerPresenter
import presenter.PhotoPlayerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FileLockedException
import com.lornenex.app.lib.device.bean.FileOperateException
import com.lornenex.app.lib.device.bean.FileShareUtils
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseBindingActivity
import com.lornenex.pro.dvr.app.databinding.FragPhotoListPreviewBinding
import com.lornenex.pro.dvr.app.ui.dialog.FileDownloadDialogFrag
import com.lornenex.pro.dvr.app.ui.file.FileListFrag
import com.lordenor.lib.utils.ToastUtils
import com.lordenor.lib.widget.AppToolbar
import com.gyf.immersionbar.ImmersionBar

class PhotoPlayerAct :
    BaseBindingActivity<PhotoPlayerView, PhotoPlayerPresenter, FragPhotoListPreviewBinding>(),
    PhotoPlayerView {

    private var folderInfo: FolderInfo? = null
    private var currentFile: FileInfo? = null

    /**
     * Backing list for the pager: page i shows files[i]; `showFileList` refills it in place.
     */
    private var files: MutableList<FileInfo> = mutableListOf()

    private val cachedFiles = arrayListOf<FileInfo>()
    /**
     * Holds the dialog created by `showDownloadDialog`.
     */
    private var downloadDialog: FileDownloadDialogFrag? = null

    companion object {
        const val TAG4 = "PhotoPlayerAct"
    }

    override fun getLayoutId() = R.id.status_bar

    /**
     * Resets ImmersionBar, pads the status bar using the view id from `getLayoutId`, and uses
     * light status-bar icons.
     */
    override fun setupStatusBar() {
        ImmersionBar.with(this).reset()
            .statusBarView(getLayoutId()).statusBarDarkFont(false).init()
    }

    override fun createPresenter(): PhotoPlayerPresenter {
        return PhotoPlayerPresenter(this)
    }

    override fun createBinding(): FragPhotoListPreviewBinding {
        return FragPhotoListPreviewBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the inner adapter is built on first use, after `files` exists.
     */
    private val pagerAdapter: PhotoPagerAdapter by lazy {
        PhotoPagerAdapter()
    }

    override fun setupToolbar(savedInstanceState: Bundle?) {
        super.setupToolbar(savedInstanceState)
        // Both extras must be present; the `!!` on the presenter calls below throws if either one
        // is missing.
        folderInfo =
            IntentCompat.getParcelableExtra(intent, "folder_info", FolderInfo::class.java)

        currentFile =
            IntentCompat.getParcelableExtra(intent, "file_info", FileInfo::class.java)


        presenter.loadFileList(folderInfo!!, currentFile!!)

        binding!!.viewPager.adapter = pagerAdapter
        binding!!.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }

            // `updatePageIndicator` runs first because it sets `currentFile`, which
            // `updateToolbar` then reads.
            override fun onPageSelected(position: Int) {
                updatePageIndicator()
                updateToolbar()
            }
        })

        // Keeps two pages on each side of the current one alive.
        binding!!.viewPager.offscreenPageLimit = 2


        presenter.loadFileList(folderInfo!!, currentFile!!)

        // Returns true when share or save was handled, and false for any other item.
        binding!!.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_share -> {
                    currentFile?.let {
                        // With no local copy, the presenter downloads the file before sharing it.
                        if (it.localPath == null) {
                            showDownloadSharePreviewFileDialog()
                        } else {
                            if (it.localPath
                                    ?.contains(packageName, ignoreCase = true) == true
                            ) {
                                FileShareUtils.shareFile(
                                    it,
                                    this@PhotoPlayerAct,
                                    common.R.string.alert_share
                                )
                                return@setOnMenuItemClickListener true
                            }
                            FileShareUtils.shareFile(
                                it,
                                this@PhotoPlayerAct,
                                common.R.string.alert_share
                            )
                        }
                    }
                    return@setOnMenuItemClickListener true
                }
                // The save item is only inflated when `localPath` contains the package name (see
                // `updateToolbar`).
                R.id.menu_save -> {
                    currentFile?.let {
                        saveShareFile(it)
                    }
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener false
        }
    }

    private fun showDownloadSharePreviewFileDialog() {
        currentFile?.let {
            presenter.downloadForShare(it)
        }

    }

    private fun saveShareFile(fileInfo: FileInfo) {
        presenter.saveFile(fileInfo)
    }

    /**
     * Clearing and refilling keeps the same list instance the adapter reads. Because
     * `getItemPosition` returns `POSITION_NONE`, `notifyDataSetChanged` rebuilds every page. The
     * counter and toolbar are refreshed here directly instead of waiting for `onPageSelected`.
     * Example: 5 files and index 3 show "4/5".
     */
    override fun showFileList(fileList: List<FileInfo>, currentFileIndex: Int) {
        this.files.clear()
        this.files.addAll(fileList)
        pagerAdapter.notifyDataSetChanged()

        binding!!.viewPager.setCurrentItem(currentFileIndex, false)
        updatePageIndicator()
        updateToolbar()
    }

    /**
     * Picks the menu from `localPath`. If it is null or empty, only share is shown. If it contains
     * the package name (ignoring case), share and save are shown. Any other path shows only share.
     * The menu is cleared first so items do not pile up on repeated calls.
     */
    private fun updateToolbar() {
        val fileInfo = currentFile
        if (fileInfo != null) {
            getToolbar().toolbarTitle?.text = fileInfo.fileName
            getToolbar().menu.clear()
            if (fileInfo.localPath == null || fileInfo.localPath!!.isEmpty()) {
                getToolbar().inflateMenu(R.menu.menu_share)
            } else {
                if (fileInfo.localPath!!.contains(packageName, ignoreCase = true)) {
                    getToolbar().inflateMenu(R.menu.menu_share_save)
                } else {
                    getToolbar().inflateMenu(R.menu.menu_share)
                }
            }

        }
    }

    /**
     * Type 0 reports completion through `sendLoadingComplete` and skips the base class handling.
     */
    override fun hideLoading(type: Int, isSuccess: Boolean) {
        if (type == 0) {
            sendLoadingComplete(isSuccess)
            return
        }
        super.hideLoading(type, isSuccess)
    }

    /**
     * Writes the file into the slot at the current pager position and makes it current, so `files`
     * and `currentFile` stay in step.
     */
    private fun replaceCurrentFile(fileInfo: FileInfo) {
        files[binding!!.viewPager.currentItem] = fileInfo
        currentFile = fileInfo
    }

    @SuppressLint("SetTextI18n")
    private fun updatePageIndicator() {
        // Requires `files` to be non-empty, or the index lookup throws. The counter is 1-based:
        // item 0 of 3 shows "1/3".
        replaceCurrentFile(files[binding!!.viewPager.currentItem])
        binding!!.tvPosition.text =
            "${binding!!.viewPager.currentItem + 1}/${pagerAdapter.count}"
        binding!!.toolbar.toolbarTitle?.text = currentFile?.title.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        cachedFiles.clear()
        viewedFiles.clear()
    }

    /**
     * `FileOperateException` code 3 shows the low phone space message and code 2 the
     * skipped-download message; other codes show nothing. `FileLockedException` shows the
     * locked-file message, and anything else goes to the base class.
     */
    override fun showError(reqCode: Int, content: String?, e: Throwable?) {
        e?.printStackTrace()
        if (e is FileOperateException) {
            if (e.code == 3) {
                ToastUtils.show(
                    common.R.string.alert_phone_space_less
                )
            } else if (e.code == 2) {
                ToastUtils.show(
                    common.R.string.alert_skip_downloaded_file
                )
            }
        } else if (e is FileLockedException) {
            e.printStackTrace()
            ToastUtils.showText(resources.getString(common.R.string.alert_delete_failure_locked))
        } else
            super.showError(reqCode, content, e)
    }

    /**
     * Files chosen through `onFileSelected`, kept without duplicates by `equals` via `indexOf`,
     * and cleared in `onDestroy`.
     */
    private val viewedFiles = arrayListOf<FileInfo>()

    /**
     * Replaces the current slot, records the file once, and passes the whole viewed list to the
     * `FileListFrag` instance before redrawing the toolbar.
     */
    override fun onFileSelected(fileInfo: FileInfo, position: Int) {
        executeWithLoadingCallback {
            replaceCurrentFile(fileInfo)
            if (viewedFiles.indexOf(fileInfo) < 0) {
                viewedFiles.add(fileInfo)
            }
            FileListFrag.getInstance()
                .updateFiles(viewedFiles)
            updateToolbar()
        }
    }

    /**
     * Each of the three dialog callbacks asks the presenter to download the current file of the
     * current folder.
     */
    override fun showDownloadDialog() {
        downloadDialog = FileDownloadDialogFrag()
        downloadDialog?.setDownloadCallbacks({
            presenter.downloadFile(
                folderInfo!!, currentFile!!
            )
        }, {
            presenter.downloadFile(
                folderInfo!!, currentFile!!
            )
        }, {
            presenter.downloadFile(
                folderInfo!!, currentFile!!
            )
        })
        downloadDialog?.show(supportFragmentManager, "download_file_dialog_tag")
    }

    override fun getToolbar(): AppToolbar {
        return binding!!.toolbar
    }


    /**
     * Only the current page's fragment is resumed. `getItemPosition` returns `POSITION_NONE`, so
     * every `notifyDataSetChanged` drops all pages and `getItem` builds a fresh fragment for each
     * file.
     */
    inner class PhotoPagerAdapter : FragmentStatePagerAdapter(
        supportFragmentManager,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

        override fun getCount(): Int {
            return files.size
        }

        override fun getItem(position: Int): Fragment {
            return PhotoPlayerFrag.create(files[position])
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }
}
