package unnamed

import android.view.View

/** Applies the zoom/mirror transform to a render view once it has a size (kinds 0 texture, 1 other). */
class TransformLayoutListener(
    private val transformer: VideoSurfaceTransformer,
    private val mirror: Boolean,
    @JvmField val kind: Byte,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        if (right - left <= 0 || bottom - top <= 0) return
        v.removeOnLayoutChangeListener(this)
        transformer.applyTransform(v, mirror)
    }
}
