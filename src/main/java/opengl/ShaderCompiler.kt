/*
 * A single shared instance owns the external video texture: createTextureId makes it, textureId()
 * and isReady read it, and release deletes it. Program building and asset reading keep no state of
 * their own.
 */
package opengl

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.util.Log

/**
 * GL helpers of the video renderers: shader program building, the external video texture and
 * shader source reading. Calls that touch GL need a current GL context on the calling thread.
 */
class ShaderCompiler private constructor() {

    /**
     * 0 means no texture; glGenTextures never returns 0, so 0 marks the unset state.
     */
    private var mTextureId = 0

    /** Ready once the external texture exists. */
    fun isReady(): Boolean = mTextureId != 0

    fun createTextureId(): Int {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        // Binding first makes the parameter calls below apply to this texture.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ids[0])
        // External textures accept only linear or nearest filtering and clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        mTextureId = ids[0]
        return mTextureId
    }

    fun createProgram(vertexShader: String, fragmentShader: String): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, vertexShader))
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader))
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // A status of 0 means compilation failed; the driver's info log says why.
        if (status[0] == 0) Log.e(TAG, "compile: " + GLES20.glGetShaderInfoLog(shader))
        return shader
    }

    fun release() {
        // Without a texture this does nothing; resetting to 0 makes isReady false again.
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(mTextureId), 0)
            mTextureId = 0
        }
    }

    companion object {
        private const val TAG = "ShaderCompiler"

        @JvmField
        val Instance = ShaderCompiler()

        fun textureId(): Int = Instance.mTextureId

        /**
         * Reads the whole asset as UTF-8 text; use closes the reader even when reading throws.
         */
        fun readAsset(context: Context, path: String): String =
            context.assets.open(path).bufferedReader().use { it.readText() }
    }
}
