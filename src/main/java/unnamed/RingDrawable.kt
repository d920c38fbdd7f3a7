/*
 * Stacks a transparent glow shape stroked in glowColor under a filled, stroked ring; attachTo
 * reads the properties once, so set them first.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View

/** Oval ring with an outer glow layer; built and set as a view's background by [attachTo]. */
class RingDrawable {
    var shape: Int = GradientDrawable.OVAL
    var fillColor: Int = 0
    var strokeWidth: Int = 0
    var strokeColor: Int = 0
    var glowColor: Int = 0
    var shadowSize: Int = 0
    var insetSize: Int = 0

    fun attachTo(view: View) {
        val glow = GradientDrawable().apply {
            shape = this@RingDrawable.shape
            setColor(0)
            // A negative shadowSize is stroked as 0.
            setStroke(shadowSize.coerceAtLeast(0), glowColor)
        }
        val ring = GradientDrawable().apply {
            shape = this@RingDrawable.shape
            setColor(fillColor)
            setStroke(strokeWidth, strokeColor)
        }
        val layers = LayerDrawable(arrayOf(glow, ring))
        // Insetting layer 1, the ring, by insetSize on each side leaves the glow's stroke showing
        // around it.
        layers.setLayerInset(1, insetSize, insetSize, insetSize, insetSize)
        view.background = layers
    }
}
