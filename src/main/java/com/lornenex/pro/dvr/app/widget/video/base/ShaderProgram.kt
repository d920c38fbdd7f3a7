/*
 * Holds one GL program built from two shader sources: create builds it, use and the location
 * lookups act on programId, and release deletes it once and resets it to -1.
 */
package com.lornenex.pro.dvr.app.widget.video.base

import android.opengl.GLES20
import opengl.ShaderCompiler

class ShaderProgram(
    private val vertexShader: String,
    private val fragmentShader: String
) {
    var programId: Int = -1
        private set

    fun create() {
        programId = ShaderCompiler.Instance.createProgram(vertexShader, fragmentShader)
    }

    fun use() {
        GLES20.glUseProgram(programId)
    }

    fun release() {
        if (programId != -1) {
            GLES20.glDeleteProgram(programId)
            programId = -1
        }
    }

    fun getAttribLocation(name: String): Int = GLES20.glGetAttribLocation(programId, name)

    fun getUniformLocation(name: String): Int = GLES20.glGetUniformLocation(programId, name)
}
