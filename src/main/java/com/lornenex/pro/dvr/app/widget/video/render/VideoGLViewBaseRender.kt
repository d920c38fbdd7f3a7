/*
 * Shared base for GL video renderers. It holds the surface listener, the host GLSurfaceView and
 * the viewport size that subclasses fill in. It reads the current framebuffer back into a Bitmap
 * and hands the player's Surface to the listener on the main thread. Subclasses supply releaseAll.
 */
package com.lornenex.pro.dvr.app.widget.video.render

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLException
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.view.Surface
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10
import surfacelistener.SurfaceListener

abstract class VideoGLViewBaseRender : GLSurfaceView.Renderer,
    SurfaceTexture.OnFrameAvailableListener {

    var mSurfaceListener: SurfaceListener? = null
    private val mHandler = Handler(Looper.getMainLooper())
    var mSurfaceView: GLSurfaceView? = null
    var mScreenWidth = 0
    var mScreenHeight = 0

    abstract fun releaseAll()

    /**
     * Reads w×h RGBA pixels from the current GL framebuffer and returns null when gl is null or
     * the read throws GLException. GL rows start at the bottom, so row i is written to row h-i-1:
     * with h=4, row 0 lands in row 3.
     */
    fun createBitmapFromGLSurface(w: Int, h: Int, gl: GL10?): Bitmap? {
        if (gl == null) return null
        val bitmapBuffer = IntArray(w * h)
        var bitmapSource = IntArray(w * h)
        val intBuffer = IntBuffer.wrap(bitmapBuffer)
        intBuffer.position(0)
        try {
            gl.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer)
            var offset1: Int
            var offset2: Int
            for (i in 0 until h) {
                offset1 = i * w
                offset2 = (h - i - 1) * w
                for (j in 0 until w) {
                    val texturePixel = bitmapBuffer[offset1 + j]
                    // Swaps bits 0-7 with bits 16-23 and keeps the other two bytes, so 0x11223344
                    // becomes 0x11443322, which is the int order ARGB_8888 expects.
                    val blue = texturePixel shr 16 and 0xff
                    val red = texturePixel shl 16 and 0x00ff0000
                    val pixel = texturePixel and 0xff00ff00.toInt() or red or blue
                    bitmapSource[offset2 + j] = pixel
                }
            }
        } catch (e: GLException) {
            return null
        }
        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888)
    }

    fun sendSurfaceForPlayer(surface: Surface) {
        // The task is posted to the main looper, so the listener runs on the main thread. It is
        // read when the task runs, not when it is posted.
        mHandler.post {
            if (null != mSurfaceListener) {
                mSurfaceListener?.onSurfaceAvailable(surface)
            }
        }
    }

    fun setSurfaceListener(surfaceListener: SurfaceListener?) {
        mSurfaceListener = surfaceListener
    }

    fun setSurfaceView(surfaceView: GLSurfaceView) {
        mSurfaceView = surfaceView
    }

}
