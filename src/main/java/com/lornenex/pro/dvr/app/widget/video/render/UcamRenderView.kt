/*
 * Wraps one render view chosen when addView runs and forwards sizing, mirroring, pause and resume,
 * FPS, play-state and screenshot calls to it. GSYVideoType render type 1 gives a
 * UcamMediaCodecTextureView and any other value gives a UcamVideoGLView. Until addView has run,
 * every forwarding call does nothing and returns 0, null or false. UcamVideoGLView attaches itself
 * to its container through the companion's addToParent.
 */
package com.lornenex.pro.dvr.app.widget.video.render

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import com.lornenex.pro.dvr.app.widget.video.render.mediacodec.UcamMediaCodecTextureView
import surface.SurfaceListener

/**
 * 渲染视图包装，按渲染类型创建对应的渲染 View
 */
class UcamRenderView {

    /**
     * Null until addView runs; each later addView call replaces it.
     */
    private var mShowView: IViofoRenderView? = null

    fun addView(
        context: Context,
        textureViewContainer: ViewGroup?,
        surfaceListener: SurfaceListener,
        videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener
    ) {
        // The render type is read at call time, so changing it only affects views added
        // afterwards.
        mShowView = if (GSYVideoType.getRenderType() == 1) {
            UcamMediaCodecTextureView.addTextureView(
                context,
                textureViewContainer,
                videoParamsListener,
                surfaceListener
            )
        } else {
            UcamVideoGLView.addGLView(
                context,
                textureViewContainer,
                videoParamsListener,
                surfaceListener
            )
        }
    }

    fun getHeight(): Int {
        val renderView = mShowView?.getRenderView()
        // Returns 0 before addView and also before the view has been laid out.
        return renderView?.height ?: 0
    }

    fun getShowView(): View? {
        return mShowView?.getRenderView()
    }

    fun getWidth(): Int {
        val renderView = mShowView?.getRenderView()
        return renderView?.width ?: 0
    }

    fun invalidate() {
        val renderView = mShowView?.getRenderView()
        renderView?.invalidate()
    }

    /**
     * Returns false when no view has been added.
     */
    fun isMirror(): Boolean {
        mShowView?.let {
            return it.isMirror()
        }
        return false
    }

    fun onPause() {
        mShowView?.onRenderPause()
    }

    fun onResume() {
        mShowView?.onRenderResume()
    }

    fun releaseAll() {
        mShowView?.releaseRenderAll()
    }

    fun requestLayout() {
        val renderView = mShowView?.getRenderView()
        renderView?.requestLayout()
    }

    /**
     * Passes the video size to the view, then asks for a redraw.
     */
    fun setAspectRatio(videoWidth: Int, videoHeight: Int) {
        mShowView?.setAspectRatio(videoWidth, videoHeight)

        invalidate()
    }

    /**
     * Toggles the mirror state: it passes the negation of the current state and then reads the
     * state back, so the result is the new state, or false when no view exists.
     */
    fun setMirror(): Boolean {
        mShowView?.let {
            it.setMirror(!isMirror())
        }
        return isMirror()
    }


    /**
     * 设置fps变化监听
     */
    fun setOnFpsChangeListener(onFpsChangeListener: OnFpsChangeListener?) {
        mShowView?.setOnFpsChangeListener(onFpsChangeListener)
    }

    fun setPlayState(state: Int) {
        mShowView?.setPlayState(state)
    }

    fun taskShotPic(callback: ((Bitmap) -> Unit)?) {
        mShowView?.taskShotPic(callback)
    }

    companion object {

        private fun getTextureParams(): Int {
            // Show type 0 makes the view fill the container; any other show type lets it wrap its
            // own measured size.
            return if (GSYVideoType.getShowType() != 0) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        }

        fun addToParent(viewGroup: ViewGroup?, render: View) {
            // A null container, or any container that is not a FrameLayout, is left untouched, so
            // the view is never attached in that case.
            if (viewGroup is FrameLayout) {
                val params = FrameLayout.LayoutParams(getTextureParams(), getTextureParams())
                params.gravity = Gravity.CENTER
                viewGroup.addView(render, params)
            }
        }
    }
}
