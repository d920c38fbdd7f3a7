/*
 * Shows a swipeable photo preview and keeps the toolbar title, page counter and menu matched to
 * the page on screen. onCreate reads the starting file from the activity intent, and
 * onLazyInitView asks the presenter for the list around it. onPreviewInfoLoaded then fills the
 * pager and jumps to the given position. Share and save actions pass the current file to the
 * presenter, which may download it through a dialog whose cancel, fail and complete callbacks all
 * lead to checkFileStatus. Download and status outcomes go back to the host activity through
 * setResult.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.media.MediaDownloadDialogFrag

import presenter.PhotoListPresenter
import presenter.PhotoListView

import util.ShareHelper

class PhotoListPreviewFrag : BaseMVPFragment<PhotoListView, PhotoListPresenter>(),
    PhotoListView, MediaDownloadDialogFrag.DownloadCancelListener,
    MediaDownloadDialogFrag.DownloadCompleteListener,
    MediaDownloadDialogFrag.DownloadFailListener {

    /**
     * Stays null until the presenter delivers the list, and the adapter reports zero pages while
     * it is null.
     */
    private var fileInfoList: List<DeviceFileInfo>? = null

    private lateinit var photoPagerAdapter: PhotoPagerAdapter

    /**
     * Starts as the file from the intent, and is later replaced by the entry on the shown page or
     * by a status update.
     */
    private var currentFile: DeviceFileInfo? = null

    private lateinit var viewPager: ViewPager

    private lateinit var imgNumView: TextView

    override fun getLayoutId(): Int = R.layout.frag_photo_list_preview

    override fun createPresenter(): PhotoListPresenter = PhotoListPresenter(_mActivity)

    override fun isObserveEnabled(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onLazyInitView dereferences this with !!, so the intent is expected to carry the file.
        currentFile = _mActivity.intent.getParcelableExtra("media_info")
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.loadPreviewList(currentFile!!)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onPreviewInfoLoaded(photoInfo: PreviewMediaInfo) {
        fileInfoList = photoInfo.fileInfoList
        photoPagerAdapter.notifyDataSetChanged()
        viewPager.adapter = photoPagerAdapter
        photoPagerAdapter.notifyDataSetChanged()

        // The jump is made without animation, and the counter reads the pager's current item
        // afterwards: for position 2 of 10 files it shows 3/10.
        viewPager.setCurrentItem(photoInfo.position, false)
        imgNumView.text = "${viewPager.currentItem + 1}/${photoPagerAdapter.count}"
        // This must follow setCurrentItem, because updateToolbarMenu picks the current file by the
        // pager's current item.
        updateToolbarMenu()
    }

    @SuppressLint("SetTextI18n")
    override fun initToolbar() {
        super.initToolbar()
        viewPager = findViewById(R.id.view_pager_photo_preview)
        imgNumView = findViewById(R.id.tv_img_num)

        // onPreviewInfoLoaded uses this lateinit adapter and the views found above, so this setup
        // has to run before the list arrives.
        photoPagerAdapter = PhotoPagerAdapter()

        toolbar?.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.menu_share -> {
                    currentFile?.let { currentFile ->
                        if (currentFile.localPath == null) {
                            // There is no local copy yet, so the presenter is asked to fetch the
                            // file before it can be shared.
                            presenter.downloadForShare(currentFile)
                        } else {
                            val localPath = currentFile.localPath
                            if (localPath.contains(requireContext().packageName, true)) {
                                ShareHelper.share(currentFile, requireActivity())
                            } else {
                                ShareHelper.share(currentFile, requireActivity())
                            }
                        }
                    }
                    true
                }
                R.id.menu_save -> {
                    currentFile?.let {
                        presenter.saveFile(it)
                    }
                    true
                }
                else -> false
            }
        }

        viewPager.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Each page change refreshes the counter and rebuilds the menu for the newly shown
            // file.
            override fun onPageSelected(position: Int) {
                imgNumView.text = "${position + 1}/${photoPagerAdapter.count}"
                updateToolbarMenu()
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    private fun updateToolbarMenu() {
        // Menu actions then act on the file the user sees. This needs fileInfoList to be loaded
        // already.
        currentFile = fileInfoList!![viewPager.currentItem]
        currentFile?.let { currentFile ->
            toolbar?.toolbarTitle?.text = currentFile.createTime
            toolbar?.menu?.clear()
            // A missing or empty path gives share only. A path that contains the app's package
            // name, compared case-insensitively, gives share and save. Any other path gives share
            // only.
            if (currentFile.localPath == null
                || currentFile.localPath.isEmpty()
            ) {
                toolbar?.inflateMenu(R.menu.menu_share)
            } else {
                if (currentFile.localPath.contains(requireContext().packageName, true)) {
                    toolbar?.inflateMenu(R.menu.menu_share_save)
                } else {
                    toolbar?.inflateMenu(R.menu.menu_share)
                }
            }
        }
    }

    override val fragmentTag: String?
        get() = presenter.getFragmentTag()

    /**
     * Completion, cancel and failure of the download dialog all ask the presenter to recheck the
     * current file.
     */
    override fun onComplete() {
        currentFile?.let { presenter.checkFileStatus(it) }
    }

    inner class PhotoPagerAdapter : FragmentStatePagerAdapter(childFragmentManager) {
        override fun getItem(position: Int): Fragment {
            // A new PhotoPreviewFrag is built for each entry, and getCount returns 0 before
            // loading, so no position is requested while the list is null.
            return PhotoPreviewFrag.newInstance(fileInfoList!![position])
        }

        // Always rebuild pages when the data set changes
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }

        override fun getCount(): Int = fileInfoList?.size ?: 0
    }

    override fun showDownloadDialog() {
        // All three listeners are attached before show, so each dialog outcome reaches this
        // fragment.
        val dialog = MediaDownloadDialogFrag.newInstance(3)
        dialog.setCancelListener(this)
        dialog.setCompleteListener(this)
        dialog.setFailListener(this)
        dialog.show(childFragmentManager, MediaDownloadDialogFrag::class.java.name)
    }

    override fun onCancel() {
        currentFile?.let { presenter.checkFileStatus(it) }
    }

    override fun onFail() {
        currentFile?.let { presenter.checkFileStatus(it) }
    }

    override fun onFileDownloaded(result: DeviceFileInfo) {
        // The downloaded path is copied onto the current file before the menu is rebuilt, and then
        // the downloaded copy is shared.
        currentFile?.localPath = result.localPath
        _mActivity.setResult(2)
        updateToolbarMenu()
        ShareHelper.share(result, requireActivity())
    }

    override fun onFileStatusChanged(fileInfo: DeviceFileInfo) {
        // The menu is reset to share only, and the updated file is returned to the activity under
        // the file_status key with result code 4.
        toolbar!!.menu.clear()
        toolbar!!.inflateMenu(R.menu.menu_share)
        currentFile = fileInfo

        val intent = Intent()
        intent.putExtra(
            "file_status",
            currentFile
        )
        _mActivity.setResult(4, intent)
    }
}
