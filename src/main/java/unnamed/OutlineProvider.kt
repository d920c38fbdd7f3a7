package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** Outline of the about pages' app icon: shape 0 is a circle, shape 1 a rounded square. */
class OutlineProvider(private val shape: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        if (shape == 0) {
            outline.setOval(0, 0, view.width, view.height)
        } else {
            outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
        }
    }
}
