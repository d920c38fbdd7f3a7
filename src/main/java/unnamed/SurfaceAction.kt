package unnamed

import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer

/** Zoom callbacks of the player surface: 0 applies the transform, 1 keeps the touch from the parent, 2 applies it at gesture end. */
class SurfaceAction(@JvmField val player: MediaViewerGsyVideoPlayer, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> player.parent?.requestDisallowInterceptTouchEvent(true)
            else -> player.surfaceTransform.applyTransforms()
        }
    }
}
