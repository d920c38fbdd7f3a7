/*
 * Shows video frames that a player writes into an OpenGL SurfaceTexture, drawing each frame as a
 * plane through PlanRenderer. onSurfaceCreated builds the plane renderer and a new texture, and
 * hands a Surface wrapping that texture to sendSurfaceForPlayer. onFrameAvailable marks the
 * texture dirty, and onDrawFrame latches the new image and its transform matrix before drawing.
 * The dirty flag and lastDrawTime are shared between the frame callback and the GL thread under
 * the renderer's lock. releaseAll queues teardown on the GL thread, and drawing stops once it has
 * run.
 */
package com.lornenex.pro.dvr.app.widget.video.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.EGL14
import android.opengl.GLES20
import android.util.Log
import android.view.Surface
import com.lornenex.pro.dvr.app.widget.video.listener.OnFpsChangeListener
import shader.ShaderCompiler
import org.joml.Matrix4f
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoGLViewRender(private val context: Context) : VideoGLViewBaseRender() {
    private var mSurface: SurfaceTexture? = null
    /**
     * Transform matrix from the SurfaceTexture, refreshed each time an image is latched, so the
     * plane's texture coordinates match the current frame.
     */
    private val stMatrix = FloatArray(16)
    private var mUpdateSurface = false
    private var isReleased = false
    private var mShotCallback: ((Bitmap?) -> Unit)? = null
    private var mTakeShotPic = false
    private var mFpsChangeListener: OnFpsChangeListener? = null
    private var lastDrawTime: Long = 0
    private var mPlayState: Int = 0
    private var planRenderer: PlanRenderer? = null

    private fun drawPlan() {
        GLES20.glViewport(0, 0, mScreenWidth, mScreenHeight)
        // This box equals normalized device coordinates, so the projection leaves plane
        // coordinates unchanged and the plane spans the viewport.
        val proj = Matrix4f().setOrtho(-1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f)
        planRenderer?.onDraw(proj, stMatrix)
    }

    private fun initRenderers() {
        planRenderer = PlanRenderer(context).apply {
            onCreate()
        }
    }

    private fun setupSurfaceTexture() {
        // Releases any earlier texture so that a recreated GL surface does not keep the old one
        // alive.
        mSurface?.release()
        val textureID = ShaderCompiler.Instance.createTextureId()
        mSurface = SurfaceTexture(textureID).apply {
            setOnFrameAvailableListener(this@VideoGLViewRender)
        }
        sendSurfaceForPlayer(Surface(mSurface))
    }

    private fun takeBitmap(gl: GL10?) {
        // The flag is cleared before the capture, so one request yields one capture; it runs after
        // drawPlan and reads the frame just drawn, at view size or 0 when there is no view.
        if (mTakeShotPic) {
            mTakeShotPic = false
            val shot = createBitmapFromGLSurface(mSurfaceView?.width ?: 0, mSurfaceView?.height ?: 0, gl)
            mShotCallback?.invoke(shot)
        }
    }

    override fun onDrawFrame(gl: GL10?) {
        if (!ShaderCompiler.Instance.isReady() || mSurface == null || isReleased) return

        // Force a texture update when no frame has arrived for a while during playback
        if (!mUpdateSurface) {
            // Example: last frame at 1000 ms and play state 2; at 1800 ms the gap reaches 800, so
            // the texture is latched anyway and the timer restarts, giving at most one forced
            // latch per 800 ms. With lastDrawTime at 0, the timer only starts.
            if (lastDrawTime > 0) {
                if (System.currentTimeMillis() - lastDrawTime >= 800 && mPlayState == 2) {
                    lastDrawTime = System.currentTimeMillis()
                    mUpdateSurface = true
                    Log.w(TAG, "长时间未刷新视频")
                }
            } else {
                lastDrawTime = System.currentTimeMillis()
            }
        }
        synchronized(this) {
            // updateTexImage must run on the thread that owns the GL context; the lock stops a
            // frame callback from setting the flag between the latch and the reset.
            if (mUpdateSurface) {
                mSurface?.updateTexImage()
                mSurface?.getTransformMatrix(stMatrix)
                mUpdateSurface = false
            }
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        when{
            else -> {
                drawPlan()
            }
        }
        takeBitmap(gl)
        GLES20.glFinish()
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized(this) {
            // Can arrive off the GL thread, so the flag and timestamp are written under the same
            // lock onDrawFrame uses.
            lastDrawTime = System.currentTimeMillis()
            mUpdateSurface = true
        }
        mFpsChangeListener?.onFrameAvailable()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        mScreenWidth = width
        mScreenHeight = height
        planRenderer?.onSurfaceChanged(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        initRenderers()
        setupSurfaceTexture()
    }

    override fun releaseAll() {
        // Teardown runs on the GL thread. GL objects are freed only when a context is current, but
        // the SurfaceTexture is released either way, and isReleased blocks later draws.
        mSurfaceView?.queueEvent {
            try {
                // 确保在GL线程中释放资源
                if (EGL14.eglGetCurrentContext() != EGL14.EGL_NO_CONTEXT) {
                    ShaderCompiler.Instance.release()
                    planRenderer?.release()
                }
                mSurface?.release()
                mSurface = null
                isReleased = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun setMirror(isMirror: Boolean) {
        mSurfaceView?.queueEvent {
            planRenderer?.setMirror(isMirror)
        }
    }

    fun setOnFpsChangeListener(listener: OnFpsChangeListener?) {
        mFpsChangeListener = listener
    }

    /**
     * Only the value 2 enables the forced latch in onDrawFrame.
     */
    fun setPlayState(state: Int) {
        mPlayState = state
    }

    /**
     * 设置视频大小
     */
    fun setVideoSize(videoWidth: Int, videoHeight: Int) {
        // Does nothing until onSurfaceCreated has made planRenderer.
        planRenderer?.onVideoSize(videoWidth, videoHeight)
    }

    /**
     * 启动截屏任务
     */
    fun takeShotPic() {
        // The capture happens in the next onDrawFrame, and the callback from taskShotPic is
        // invoked there on the GL thread.
        mTakeShotPic = true
    }

    fun taskShotPic(callback: ((Bitmap?) -> Unit)?) {
        mShotCallback = callback
    }

    companion object {
        private const val TAG = "VideoGLViewRender"
    }
}
