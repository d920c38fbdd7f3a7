/*
 * A GLSurfaceView that renders video through VideoGLViewRender on an OpenGL ES 2.0 context, sizes
 * itself to the video's aspect ratio and passes mirror, FPS, play-state and screenshot calls on to
 * the renderer. addGLView wires it in a fixed order: the video-params listener, then the surface
 * listener, then setRenderer, then attachment to the container. The renderer reports surfaces back
 * to this view as its GLSurfaceListener, and the view passes them on to the outer SurfaceListener.
 * Video size queries go to the params listener and return 0 when there is none.
 */
package com.lornenex.pro.dvr.app.widget.video.render

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.utils.MeasureHelper
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import surface.GLSurfaceListener
import surface.SurfaceListener

/**
 * GLSurface渲染，支持画面镜像
 */
class UcamVideoGLView : GLSurfaceView, GLSurfaceListener, IViofoRenderView,
    MeasureHelper.MeasureFormVideoParamsListener {

    /** 由 setAspectRatio 设置的视频宽，用于计算测量尺寸 */
    private var mVideoWidth: Int = 0
    /** 由 setAspectRatio 设置的视频高，用于计算测量尺寸 */
    private var mVideoHeight: Int = 0

    /** 是否镜像 */
    private var mIsMirror = false

    /**
     * Created in init, so it exists before setRenderer is called; setSurfaceView also hands it
     * this view.
     */
    private var mVideoGLViewRender: VideoGLViewRender? = null
    private var mSurfaceListener: SurfaceListener? = null
    private var mGLSurfaceListener: GLSurfaceListener? = null
    private var mVideoParamsListener: MeasureHelper.MeasureFormVideoParamsListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context,attrs) {
        init()
    }

    private fun init() {
        // Must be set before setRenderer, which initRender calls later.
        setEGLContextClientVersion(2)
        mVideoGLViewRender = VideoGLViewRender(context)
        mVideoGLViewRender!!.setSurfaceView(this)
    }

    /**
     * Runs on every measure pass and pushes the params listener's current video size to the
     * renderer, or 0 when no listener is set; any exception is printed and measuring carries on.
     */
    private fun initRenderMeasure() {
        try {
            val videoWidth = mVideoParamsListener?.getCurrentVideoWidth() ?: 0
            val videoHeight = mVideoParamsListener?.getCurrentVideoHeight() ?: 0
            mVideoGLViewRender?.setVideoSize(videoWidth, videoHeight)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each of the four video getters delegates to the params listener and returns 0 when none has
     * been set.
     */
    override fun getCurrentVideoHeight(): Int {
        return if (mVideoParamsListener != null) {
            mVideoParamsListener!!.getCurrentVideoHeight()
        } else {
            0
        }
    }

    override fun getCurrentVideoWidth(): Int {
        return if (mVideoParamsListener != null) {
            mVideoParamsListener!!.getCurrentVideoWidth()
        } else {
            0
        }
    }

    override fun getISurfaceListener(): SurfaceListener? {
        return mSurfaceListener
    }

    override fun getRenderView(): View {
        return this
    }

    /**
     * Returns the laid-out size, which is 0 before the first layout.
     */
    override fun getSizeH(): Int {
        return height
    }

    override fun getSizeW(): Int {
        return width
    }

    override fun getVideoSarDen(): Int {
        return if (mVideoParamsListener != null) {
            mVideoParamsListener!!.getVideoSarDen()
        } else {
            0
        }
    }

    override fun getVideoSarNum(): Int {
        return if (mVideoParamsListener != null) {
            mVideoParamsListener!!.getVideoSarNum()
        } else {
            0
        }
    }

    /**
     * 初始化
     */
    fun initRender() {
        // GLSurfaceView accepts only one setRenderer call per view, and it relies on the ES
        // version set in init, so this must be called exactly once.
        setRenderer(mVideoGLViewRender)
    }

    override fun isMirror(): Boolean  = mIsMirror

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize: Int = View.MeasureSpec.getSize(widthMeasureSpec)
        val heightSize: Int = View.MeasureSpec.getSize(heightMeasureSpec)
        initRenderMeasure()
        // Example: a 1080x1920 spec with a 1920x1080 video gives 1920*1920/1080 = 3413; since 1080
        // < 3413, the view measures 1080 by 1080*1080/1920 = 607 and fills the width. Integer
        // division truncates, and multiplying before dividing keeps precision.
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            //按照视频比例适配宽高
            if (widthSize < heightSize * mVideoWidth / mVideoHeight) {
                setMeasuredDimension(widthSize, mVideoHeight * widthSize / mVideoWidth)
            } else {
                setMeasuredDimension(mVideoWidth * heightSize / mVideoHeight, heightSize)
            }
        } else {
            // Without a size from setAspectRatio, the view takes the full spec size.
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    /** 暂停渲染 */
    override fun onRenderPause() {
        // Requests a layout first, then calls GLSurfaceView.onPause, which pauses the render
        // thread.
        requestLayout()
        onPause()
    }

    override fun onRenderResume() {
        requestLayout()
        onResume()
    }

    /**
     * Reached through the renderer once setISurfaceListener has registered this view; the event is
     * dropped while mSurfaceListener is null.
     */
    override fun onSurfaceAvailable(surface: Surface?) {
        mSurfaceListener?.onSurfaceAvailable(surface)
    }

    /**
     * 释放资源
     */
    fun releaseAll() {
        mVideoGLViewRender?.releaseAll()
    }

    override fun releaseRenderAll() {
        // Requests a new layout, then releases the renderer's resources.
        requestLayout()
        releaseAll()
    }

    override fun setAspectRatio(videoWidth: Int, videoHeight: Int) {
        this.mVideoWidth = videoWidth
        this.mVideoHeight = videoHeight
        // Triggers onMeasure, which fits the view to the new ratio.
        requestLayout()
    }

    override fun setISurfaceListener(surfaceListener: SurfaceListener) {
        // Registers this view with the renderer first, so renderer surface events flow through
        // onSurfaceAvailable to the listener stored next.
        setOnSurfaceListener(this)
        mSurfaceListener = surfaceListener
    }

    override fun setMirror(isMirror: Boolean) {
        // Repeating a call with the same value never reaches the renderer.
        if (this.mIsMirror != isMirror) {
            this.mIsMirror = isMirror
            mVideoGLViewRender?.setMirror(isMirror)
        }
    }

    override fun setOnFpsChangeListener(onFpsChangeListener: OnFpsChangeListener?) {
        mVideoGLViewRender?.setOnFpsChangeListener(onFpsChangeListener)
    }

    /**
     * 监听Surface状态
     */
    fun setOnSurfaceListener(surfaceListener: GLSurfaceListener) {
        mGLSurfaceListener = surfaceListener
        mVideoGLViewRender?.setSurfaceListener(surfaceListener)
    }

    override fun setPlayState(state: Int) {
        mVideoGLViewRender?.setPlayState(state)
    }

    override fun setVideoParamsListener(listener: MeasureHelper.MeasureFormVideoParamsListener) {
        mVideoParamsListener = listener
    }

    override fun taskShotPic(callback: ((Bitmap?) -> Unit)?) {
        // The callback is handed over before takeShotPic runs, so the capture already has
        // somewhere to deliver the Bitmap.
        mVideoGLViewRender?.taskShotPic(callback)
        mVideoGLViewRender?.takeShotPic()
    }

    companion object {
        @JvmStatic
        fun addGLView(
            context: Context,
            textureViewContainer: ViewGroup?,
            videoParamsListener: MeasureHelper.MeasureFormVideoParamsListener,
            gsySurfaceListener: SurfaceListener
        ): UcamVideoGLView {
            // Clears any existing children so the container holds only this view; with a null
            // container nothing is removed, and addToParent then attaches nothing.
            if (textureViewContainer?.childCount ?: 0 > 0) textureViewContainer?.removeAllViews()
            return UcamVideoGLView(context).also {
                it.setVideoParamsListener(videoParamsListener)
                it.setISurfaceListener(gsySurfaceListener)
                // Both listeners are set before the renderer starts, so the first surface and size
                // callbacks have a listener to reach.
                it.initRender()

                UcamRenderView.addToParent(textureViewContainer, it)
            }
        }
    }

}
