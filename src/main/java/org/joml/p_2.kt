package org.joml

/**
 * The 4x4 float matrix the GL renderers pass around (JOML's Matrix4f), with the short member names
 * they call.
 */
class p_2 : Matrix4f() {

    /** Sets this matrix to an orthographic projection. */
    fun j2(left: Float, right: Float, bottom: Float, top: Float, zNear: Float, zFar: Float): p_2 {
        setOrtho(left, right, bottom, top, zNear, zFar)
        return this
    }

    /** Writes this matrix into [dest] in column-major order. */
    fun N(dest: FloatArray): FloatArray = get(dest)
}
