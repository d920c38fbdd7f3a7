package unnamed

import android.view.Choreographer

/**
 * Counts frames after a render signal; when [remaining] reaches 0 the cover may go (frame-only
 * release, which the controller holds back until a surface is confirmed in hard mode).
 */
class FrameGate(
    private val controller: MediaCoverController,
    private val remaining: IntWrapper,
    private val reason: String,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        if (controller.frameGate !== this) return
        remaining.value--
        if (remaining.value > 0) {
            Choreographer.getInstance().postFrameCallback(this)
            return
        }
        controller.frameGate = null
        controller.tryDismiss(reason, false)
    }
}
