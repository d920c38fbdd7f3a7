/*
 * Draws a full-screen quad textured from an external OES texture. onCreate builds the shader
 * program from two asset files and caches its attribute and uniform locations. Each onDraw then
 * feeds the vertex and texture-coordinate buffers, uploads two matrices, binds the texture from
 * ShaderCompiler.textureId() and draws a four-vertex triangle strip. setMirror only picks which
 * coordinate buffer the next draw reads. onCreate must run before onDraw or release, because
 * shaderProgram is lateinit.
 */
package com.lornenex.pro.dvr.app.widget.video.render

import android.content.Context
import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.lornenex.pro.dvr.app.widget.video.base.BaseRenderer
import com.lornenex.pro.dvr.app.widget.video.base.ShaderProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import shader.ShaderCompiler
import org.joml.Matrix4f

/**
 * 屏幕渲染器
 */
class PlanRenderer(private val context: Context) : BaseRenderer() {

    /** 着色器程序 */
    private lateinit var shaderProgram: ShaderProgram

    /**
     * Every handle stays -1 until onCreate looks it up.
     */
    private var positionHandle = -1
    private var matrixHandle = -1
    private var stMatrixHandle = -1
    private var textureSamplerHandle = -1
    private var textureCoordHandle = -1

    /**
     * 宽高是我们指定屏幕宽高
     */
    private val vertexData = floatArrayOf(
        1.0f, -1.0f, 0.0f,  //右下角
        -1.0f, -1.0f, 0.0f,  //左下角
        1.0f, 1.0f, 0.0f,  //右上角
        -1.0f, 1.0f, 0.0f /*左上角*/
    )

    /** texture 宽高是我们指定的屏幕宽高 */
    private val textureVertexData = floatArrayOf(
        1.0f, 0.0f, /*右下角*/0.0f, 0.0f,  /*左下角*/1.0f, 1.0f,  /*右上角*/0.0f, 1.0f /*左上角*/
    )

    /** 镜像时使用的纹理坐标 */
    private val mirrorTextureVertexData = floatArrayOf(
        0.0f, 0.0f, /*右下角*/1.0f, 0.0f,  /*左下角*/0.0f, 1.0f,  /*右上角*/1.0f, 1.0f /*左上角*/
    )

    /**
     * Direct buffer in native byte order at 4 bytes per float, 12 floats here. put leaves the
     * position at the end, so onDraw rewinds it before each draw.
     */
    private val vertexBuffer: FloatBuffer = ByteBuffer.allocateDirect(vertexData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(vertexData)

    private val textureBuffer: FloatBuffer = ByteBuffer.allocateDirect(textureVertexData.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(textureVertexData)

    private var isMirror = false
    /**
     * Each vertex keeps its v but swaps u between 0 and 1, so the image flips left to right.
     */
    private val mirrorTextureBuffer: FloatBuffer =
        ByteBuffer.allocateDirect(mirrorTextureVertexData.size * 4)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()
            .put(mirrorTextureVertexData)

    override fun onCreate() {
        // create shader
        val vertexShader: String = ShaderCompiler.readAsset(context, "shader/plan_vertex_shader.glsl")
        val fragmentShader: String = ShaderCompiler.readAsset(context, "shader/plan_fragment_shader.glsl")
        shaderProgram = ShaderProgram(vertexShader, fragmentShader)
        shaderProgram.create()

        // These names must match the variables declared in the two GLSL assets.
        positionHandle = shaderProgram.getAttribLocation("aPosition")
        matrixHandle = shaderProgram.getUniformLocation("uMatrix")
        stMatrixHandle = shaderProgram.getUniformLocation("uSTMatrix")
        textureSamplerHandle = shaderProgram.getUniformLocation("sTexture")
        textureCoordHandle = shaderProgram.getAttribLocation("aTexCoord")
    }

    /** 绘制一帧 */
    override fun onDraw(matrix: Matrix4f?, stMatrix: FloatArray) {
        shaderProgram.use()
        // 1、重置顶点缓冲读取位置
        vertexBuffer.position(0)
        // 2、将数据顶点坐标的数据传递到顶点着色器
        GLES20.glVertexAttribPointer(
            positionHandle,
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            vertexBuffer
        )
        GLES20.glEnableVertexAttribArray(positionHandle)

        // 3、将纹理坐标的数据传递到顶点着色器
        val coordBuffer = if (isMirror) mirrorTextureBuffer else textureBuffer
        // Rewinds to 0 because put left the position at 8, past the last coordinate.
        coordBuffer.position(0)
        // Two floats per vertex, tightly packed with stride 0. The 4 pairs line up with the 4
        // three-float positions and the draw count of 4.
        GLES20.glVertexAttribPointer(
            textureCoordHandle,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            coordBuffer
        )
        GLES20.glEnableVertexAttribArray(textureCoordHandle)

        // 4、变换矩阵用的是一个矩阵对象
        GLES20.glUniformMatrix4fv(matrixHandle, 1, false, matrix?.get(FloatArray(16)), 0)
        // 5、纹理变换一般手动加载
        GLES20.glUniformMatrix4fv(stMatrixHandle, 1, false, stMatrix, 0)
        // 6、glDrawArrays指令执行前，需要启动着色器（UseProgram）和 绑定纹理（BindTexture）
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The texture is bound to unit 0, activated just above.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, ShaderCompiler.textureId())
        // Sampler value 0 refers to GL_TEXTURE0, so these two must change together.
        GLES20.glUniform1i(textureSamplerHandle, 0)

        //7、绘制
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        //8、解绑
        GLES20.glDisableVertexAttribArray(positionHandle)
        // Both arrays enabled in this draw are turned off again after it.
        GLES20.glDisableVertexAttribArray(textureCoordHandle)
    }

    override fun release() {
        // After this the program is gone, and onCreate must run again before the next onDraw.
        shaderProgram.release()
    }

    fun setMirror(mirror: Boolean) {
        // Makes no GL call. It takes effect on the next onDraw.
        isMirror = mirror
    }
}
