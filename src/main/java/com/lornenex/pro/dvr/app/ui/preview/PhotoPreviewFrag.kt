/*
 * Shows one device file as a zoomable full-screen image. newInstance packs the file info into the
 * arguments and onCreate reads it back. initToolbar binds the image view, and onLazyInitView then
 * loads the picture into it with Glide. The presenter callbacks do nothing here.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Bundle
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import presenter.PhotoListPresenter
import presenter.PhotoListView

/**
 * Description:图片预览
 */
class PhotoPreviewFrag : BaseMVPFragment<PhotoListView, PhotoListPresenter>(), PhotoListView {
    private var fileInfo: DeviceFileInfo? = null
    /**
     * This is assigned in initToolbar and must be set before onLazyInitView uses it, or the
     * lateinit access throws.
     */
    private lateinit var image_view: ImageViewTouch

    override fun getLayoutId() = R.layout.frag_photo_preview

    override fun onFileStatusChanged(fileInfo: DeviceFileInfo) {
    }

    override fun showDownloadDialog() {

    }

    override fun onPreviewInfoLoaded(photoInfo: PreviewMediaInfo) {

    }

    override fun onMP4InfoLoaded(result: DeviceFileInfo) {
    }

    override fun initToolbar() {
        super.initToolbar()
        image_view = findViewById(R.id.image_view)
        image_view.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        // A single tap leaves the preview through the host activity's back handling.
        image_view.setSingleTapListener { _mActivity.onBackPressed() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This stays null when the arguments are missing or newInstance received no file, and then
        // no image is loaded.
        fileInfo = arguments?.getParcelable(fileInfoKey)
    }

    override fun createPresenter() = PhotoListPresenter(_mActivity)

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        fileInfo?.let {
            // The local copy is preferred, and absolutePath is used only when localPath is null.
            val request = Glide.with(this).asBitmap()
                    .load(if (it.localPath == null) it.absolutePath else it.localPath)
                    .apply(RequestOptions().priority(Priority.HIGH).clone())
            request.into(image_view)
        }
    }

    companion object {
        private const val fileInfoKey = "file_info"
        @JvmStatic
        fun newInstance(fileInfo: DeviceFileInfo? = null): PhotoPreviewFrag {
            val frag = PhotoPreviewFrag()
            val bundle = Bundle()
            // A null file is stored as well, which leads to the null case handled in onCreate.
            bundle.putParcelable(fileInfoKey, fileInfo)
            frag.arguments = bundle
            return frag
        }
    }
}
