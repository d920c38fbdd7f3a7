/*
 * Loads a video thumbnail and a pause-cover bitmap into a MediaViewContainer with Glide.
 * loadThumbnail either loads a known thumbnail path at once, or first resolves the path through
 * FileLoader on an IO coroutine and then hands it to loadImage on the main thread. Both Glide
 * listener callbacks call signalLoadThumbnailResult, which sets a flag and wakes a thread blocked
 * in awaitLoadThumbnail through a ReentrantLock condition. mImageLoadState blocks a second path
 * lookup while one is running and also lets the waiter stop early; cancelThumbnailLoad clears
 * pending Glide requests, the coroutine and both state values.
 */
package com.lornenex.pro.dvr.app.widget.video.container

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.pro.dvr.app.mvp.file.model.FileLoader
import com.lornenex.pro.dvr.app.widget.video.BaseMediaControl
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.engine.DiskCacheStrategy

class ImageLoadManager(
    private val parentView: BaseMediaControl,
    private val viewContainer: MediaViewContainer?
) {

    /**
     * Targets of Glide requests not yet answered, keyed by image path; both listener callbacks
     * empty the map, so cancelThumbnailLoad clears only requests still pending.
     */
    private val mGlideTarget = mutableMapOf<String, Target<Drawable>>()

    private var mImagePathJob: Job? = null
    /**
     * One of the IMAGE_LOAD_STATE_ codes; LOADING marks a path lookup in progress, and loadImage
     * puts it back to NONE.
     */
    private var mImageLoadState = IMAGE_LOAD_STATE_NONE
    /**
     * 同步锁
     */
    private val mImgLoadLock = ReentrantLock()
    private val mImgCondition: Condition = mImgLoadLock.newCondition()
    /**
     * Set when a Glide result arrives and read by awaitLoadThumbnail under mImgLoadLock;
     * loadThumbnail and the end of each wait reset it to false.
     */
    private var mImgLoadSuccess: Boolean = false
    /**
     * Outcome of the last Glide request, SUCCESS or FAIL; cancelThumbnailLoad resets it to NONE.
     */
    private var mImageLoadResult = IMAGE_LOAD_STATE_NONE


    @Synchronized
    private fun getThumbnailPath(info: FileInfo?) {
        //如果是加载成功或者加载中，就不再继续加载
        if (mImageLoadState == IMAGE_LOAD_STATE_LOADING || mImageLoadState == IMAGE_LOAD_STATE_SUCCESS) return

        mImageLoadState = IMAGE_LOAD_STATE_LOADING
        if (info == null)
            return
        // The path lookup runs on IO, and its result is drawn on Main because loadImage touches
        // views.
        mImagePathJob = CoroutineScope(Dispatchers.IO).launch {
            val context = parentView.context
            val fileInfo = FileLoader.getLoader(context).loadFileInfo(info)
            mImageLoadState = IMAGE_LOAD_STATE_SUCCESS
            withContext(Dispatchers.Main) {
                loadImage(fileInfo.thumbnailPath)
            }
        }
        // On failure or cancellation the state returns to NONE, so a later loadThumbnail can retry
        // the lookup.
        mImagePathJob?.invokeOnCompletion { if (it != null) mImageLoadState = IMAGE_LOAD_STATE_NONE }

    }

    internal fun loadImage(imagePath: String?) {
        // Resetting to NONE here lets an awaitLoadThumbnail loop end at its next wake-up, even
        // before Glide answers.
        mImageLoadState = IMAGE_LOAD_STATE_NONE
        if (imagePath.isNullOrEmpty()) {
            Log.e(TAG, "loadImage: 未找到图片路径信息")
            return
        }
        viewContainer?.showThumbnail()
        Log.d(TAG, "loadImage: $imagePath")
        // Posting to the view's queue runs the Glide call on the UI thread after pending view
        // work.
        viewContainer?.thumbnailImageView?.post {
            viewContainer?.thumbnailImageView?.let {
                mGlideTarget[imagePath] = Glide.with(parentView).load(imagePath).listener(
                    object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            mGlideTarget.clear()
                            mImageLoadResult = IMAGE_LOAD_STATE_FAIL
                            signalLoadThumbnailResult()
                            // Returning false lets Glide carry on with its usual failure handling
                            // for the target.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            mGlideTarget.clear()
                            mImageLoadResult = IMAGE_LOAD_STATE_SUCCESS
                            signalLoadThumbnailResult()
                            // Returning false lets Glide still set the drawable into the image
                            // view.
                            return false
                        }
                    }).into(it)
            }
        }
    }
    /**
     * Called from both Glide callbacks; wakes one waiter.
     */
    internal fun signalLoadThumbnailResult() {
        mImgLoadLock.lock()
        try {
            mImgLoadSuccess = true
            mImgCondition.signal()
        } finally {
            mImgLoadLock.unlock()
        }
    }

    /**
     * Blocks the calling thread in one-second slices. Example: while the path lookup runs, the
     * state is LOADING and the loop keeps waiting; once loadImage has run, the state is NONE, so
     * the next wake-up, whether a signal or a timeout, ends the wait. Interruption also ends it.
     */
    fun awaitLoadThumbnail() {
        mImgLoadLock.lock()
        try {
            while (!mImgLoadSuccess) {
                try {
                    mImgCondition.await(1, TimeUnit.SECONDS)
                    if (mImageLoadState == IMAGE_LOAD_STATE_NONE) {
                        mImgLoadSuccess = true
                    }
                    Log.i(TAG, "图片加载超时")
                } catch (ie: InterruptedException) {
                    Log.i(TAG, "图片加载超时")
                    break
                }
            }
        } catch (ignored: Exception) {

        } finally {
            mImgLoadLock.unlock()
            // Reset so the next wait needs a fresh signal.
            mImgLoadSuccess = false
        }
    }

    fun cancelThumbnailLoad() {
        for (target in mGlideTarget.values) {
            target.request?.clear()
        }
        mGlideTarget.clear()
        mImagePathJob?.cancel()
        mImageLoadState = IMAGE_LOAD_STATE_NONE
        mImageLoadResult = IMAGE_LOAD_STATE_NONE
        val activity = parentView.context as? Activity
        // FileLoader is asked to cancel only while the activity is alive.
        if (activity == null || activity.isDestroyed || activity.isFinishing) return
        FileLoader.getLoader(parentView.context).cancelLoad()
    }

    fun hidePauseCover() {
        viewContainer?.setViewShowState(viewContainer.pauseCoverImageView, View.GONE)
    }

    @Synchronized
    fun loadThumbnail(data: FileInfo?) {
        if (data == null)
            return
        val activity = parentView.context as Activity
        if (activity.isDestroyed || activity.isFinishing) return
        // Clears a leftover signal so a following awaitLoadThumbnail waits for this request.
        mImgLoadSuccess = false
        val imagePath = data.thumbnailPath
        if (imagePath.isNullOrEmpty()) {
            getThumbnailPath(data)
        } else {
            loadImage(imagePath)
        }

    }

    fun showPauseCover(bitmap: Bitmap?) {
        if (bitmap == null)
            return
        val imageView = viewContainer?.pauseCoverImageView ?: return
        viewContainer.setViewShowState(imageView, View.VISIBLE)
        Glide
            .with(imageView)
            .asBitmap()
            .load(bitmap)
            .apply(RequestOptions().override(Int.MIN_VALUE).diskCacheStrategy(DiskCacheStrategy.NONE))
            .into(imageView)
    }

    companion object {
        private const val TAG = "ImageLoadManager"

        /**
         * State codes shared by mImageLoadState and mImageLoadResult.
         */
        private const val IMAGE_LOAD_STATE_NONE = 0
        private const val IMAGE_LOAD_STATE_LOADING = 1
        private const val IMAGE_LOAD_STATE_SUCCESS = 2
        private const val IMAGE_LOAD_STATE_FAIL = 3
    }
}
