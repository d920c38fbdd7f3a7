/*
 * Displays one photo in a zoomable view inside the preview pager. `create` stores the `FileInfo`
 * in the arguments, and `onCreate` reads it back so the file survives fragment recreation.
 * `onViewCreated` builds a low-cost thumbnail request, draws it at once and keeps it.
 * `onLazyInitView` then loads the full image from the local path, or else the URL, using that
 * request or a 1% scaled copy as its thumbnail. When the page leaves view, its zoom is reset.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.pro.dvr.app.databinding.FragPhotoPreviewBinding
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import com.bumptech.glide.request.RequestOptions
import me.yokeyword.fragmentation.SupportFragment

class PhotoPlayerFrag : SupportFragment() {


    /**
     * Built in `onViewCreated` and reused as the thumbnail for the full-image load.
     */
    private var thumbnailRequest: RequestBuilder<Bitmap>? = null

    private var fileInfo: FileInfo? = null

    private var binding: FragPhotoPreviewBinding? = null

    companion object {
        const val TAG = "PhotoPlayerFrag"

        @JvmStatic
        fun create(fileInfo: FileInfo): PhotoPlayerFrag {
            return PhotoPlayerFrag().apply {
                arguments = Bundle().apply {
                    putParcelable("file_info", fileInfo)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileInfo = BundleCompat.getParcelable(
            requireArguments(),
            "file_info",
            FileInfo::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragPhotoPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * If `thumbnailRequest` was already built, it is shown while the full image loads; otherwise
     * Glide first decodes the same source at 1% size.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        if (fileInfo != null) {
            if (binding?.ivPhoto != null) {
                if (thumbnailRequest != null) {
                    Glide.with(this).asBitmap()
                        .thumbnail(thumbnailRequest!!)
                        .load(fileInfo!!.localPath ?: fileInfo!!.url)
                        .apply(RequestOptions().priority(Priority.HIGH).dontAnimate())
                        .into(binding!!.ivPhoto)

                } else {
                    Glide.with(this).asBitmap().thumbnail(0.01f)
                        .load(fileInfo!!.localPath ?: fileInfo!!.url)
                        .apply(RequestOptions().priority(Priority.HIGH).dontAnimate())
                        .into(binding!!.ivPhoto)
                }

            }
        }
    }

    /**
     * Zooms back to minimum scale so a page swiped back to starts unzoomed.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        if (binding?.ivPhoto != null) {
            binding?.ivPhoto!!.zoomTo(
                binding?.ivPhoto!!.minScale,
                2f
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.ivPhoto?.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
        // A single tap closes the preview through the activity's back handling.
        binding?.ivPhoto?.setSingleTapListener {
            _mActivity.onBackPressed()
        }
        fileInfo?.let {
            // Picks the thumbnail source. A non-empty `thumbnailPath` wins. Otherwise, a null
            // `thumbnailUrl` uses `localPath`. A null `localPath` uses `url` with a fixed query
            // appended. Any other case uses `localPath`.
            thumbnailRequest = (if (it.thumbnailPath.isNullOrEmpty()) {
                Glide.with(this)
                    .asBitmap()
                    .load(
                        if (it.thumbnailUrl == null) it.localPath
                        else if (it.localPath == null) it.url + "?custom=1&cmd=4001"
                        else it.localPath
                    )
            } else {
                Glide.with(this)
                    .asBitmap()
                    .load(
                        it.thumbnailPath
                    )
            }).apply(RequestOptions().priority(Priority.HIGH).dontAnimate())
            // Also draws the thumbnail into the view right away, so something shows before the
            // full image is loaded.
            thumbnailRequest
                .also {
                    binding?.ivPhoto?.let { target ->
                        it?.into(target)
                    }
                }
        }
    }
}
