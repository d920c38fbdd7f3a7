/*
 * Stores the latest surface and video sizes so subclass renderers can read them.
 */
package com.lornenex.pro.dvr.app.widget.video.base

abstract class BaseRenderer : IRenderer {
    /**
     * All four sizes stay 0 until their callback first runs.
     */
    var screenWidth = 0
    var screenHeight = 0
    var videoWidth = 0
    var videoHeight = 0

    override fun onSurfaceChanged(width: Int, height: Int) {
        screenWidth = width
        screenHeight = height
    }

    override fun onVideoSize(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
    }

}
