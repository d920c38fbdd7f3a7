/*
 * Runs on the GL thread. onSurfaceCreated builds the shader program and three textures from raw
 * resources, and onSurfaceChanged sets the viewport. onDrawFrame copies the plane arrays out of
 * the view under its frameLock, uploads them and draws a four-vertex strip. countFrames requests a
 * render only when the frame's generation still matches the view's pendingFrameCount. After a
 * draw, an armed firstFrameTask runs once.
 */
package unnamed

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.lornenex.nativecore.R
import java.nio.ByteBuffer
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the live player's I420 frames: the Y, U and V planes the player leaves in the view's
 * buffers become three luminance textures, combined to RGB by the fragment shader.
 */
class LiveVideoRenderer : GLSurfaceView.Renderer {
    @JvmField var context: Context? = null
    @JvmField var vertexBuffer: FloatBuffer? = null
    @JvmField var textureCoordBuffer: FloatBuffer? = null
    /** Holds the view whose buffers are drawn. */
    @JvmField var viewTask: ViewRemoveTask? = null
    @JvmField var firstFrameTask: SurfacePauseTask? = null
    /**
     * The flag is cleared before the task runs, so the task fires for one draw only.
     */
    @JvmField var firstFrameTaskSet = false

    /**
     * Stays zero until onSurfaceCreated links a program; onDrawFrame skips drawing while it is
     * zero.
     */
    private var program = 0
    /**
     * Texture names for the Y, U and V planes, bound to texture units 0, 1 and 2.
     */
    private val textures = IntArray(3)
    private var drawnFrames = 0L

    /** A frame of generation [generation] is ready; it is drawn unless the view has moved on. */
    fun countFrames(extra: ByteArray, generation: Int) {
        val view = viewTask?.view ?: return
        // Frames with an older generation are dropped, so they request no render.
        if (generation == view.pendingFrameCount) view.requestRender()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Without a context no program is built, so program stays 0 and every draw returns early.
        val ctx = context ?: return
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, readRaw(ctx, R.raw.vertex_shader)))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, readRaw(ctx, R.raw.fragment_shader)))
        GLES20.glLinkProgram(program)
        GLES20.glGenTextures(3, textures, 0)
        for (t in textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, t)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val view = viewTask?.view ?: return
        val y: ByteArray
        val u: ByteArray
        val v: ByteArray
        val w: Int
        val h: Int
        // The plane references and the size are read together under the lock, so one draw uses a
        // single consistent frame. A missing plane skips the draw.
        synchronized(view.frameLock) {
            y = view.frameBufferY ?: return
            u = view.frameBufferU ?: return
            v = view.frameBufferV ?: return
            w = view.surfaceWidth
            h = view.surfaceHeight
            view.frameReady = false
        }
        if (w <= 0 || h <= 0 || program == 0) return
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        upload(0, y, w, h)
        // The chroma planes are quarter size: for a 640x480 frame, U and V are each 320x240.
        upload(1, u, w / 2, h / 2)
        upload(2, v, w / 2, h / 2)
        val pos = GLES20.glGetAttribLocation(program, "aPosition")
        val tex = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glEnableVertexAttribArray(pos)
        // A stride of 8 bytes is two floats per vertex.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer)
        GLES20.glEnableVertexAttribArray(tex)
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 8, textureCoordBuffer)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexY"), 0)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexU"), 1)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexV"), 2)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(pos)
        GLES20.glDisableVertexAttribArray(tex)
        drawnFrames++
        if (firstFrameTaskSet) {
            firstFrameTaskSet = false
            firstFrameTask?.run()
        }
    }

    private fun upload(unit: Int, plane: ByteArray, w: Int, h: Int) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[unit])
        // The alignment is 1 because each luminance row is w bytes, and w need not be a multiple
        // of 4.
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, w, h, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(plane, 0, minOf(plane.size, w * h)))
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Reads the whole raw resource as text; use closes the stream afterward.
     */
    private fun readRaw(ctx: Context, id: Int): String = ctx.resources.openRawResource(id).bufferedReader().use { it.readText() }
}
