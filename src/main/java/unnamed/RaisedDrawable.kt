package unnamed

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View

/**
 * The raised (soft-shadow) button background of the app's confirm buttons: an oval (shape 1) or
 * rounded rectangle (shape 0) in [State.color], lifted by a shadow of [setDepth] px, drawn inside
 * the view's padding; an optional rim of [State.strokeWidth] px and border of [State.borderWidth].
 */
class RaisedDrawable : Drawable() {
    class State {
        @JvmField var shape = 0
        @JvmField var color = Color.WHITE
        @JvmField var padding = 0
        @JvmField var inset = 0
        @JvmField var strokeWidth = 0
        @JvmField var borderWidth = 0f
        @JvmField var borderRadii: FloatArray? = null

        /** Shape changes need nothing cached here; the drawable rebuilds its path when dirty. */
        fun update() {}
    }

    @JvmField var path: Path? = null
    @JvmField val state = State()
    @JvmField var dirty = true
    @JvmField var shadowDirty = true
    private var shadowDepth = 0f
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rim = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val rect = RectF()

    fun setDepth(depth: Float) {
        shadowDepth = depth
        shadowDirty = true
        invalidateSelf()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        dirty = true
    }

    /** Makes this the view's background; the view needs no clipping for the shadow. */
    fun attachTo(view: View) {
        view.background = this
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        val pad = state.padding / 2f + state.inset
        rect.set(b.left + pad, b.top + pad, b.right - pad, b.bottom - pad)
        if (rect.width() <= 0f || rect.height() <= 0f) return
        if (dirty || path == null) {
            val p = Path()
            if (state.shape == 1) {
                p.addOval(rect, Path.Direction.CW)
            } else {
                val r = minOf(rect.width(), rect.height()) / 2f
                p.addRoundRect(rect, state.borderRadii ?: floatArrayOf(r, r, r, r, r, r, r, r), Path.Direction.CW)
            }
            path = p
            dirty = false
        }
        if (shadowDirty) {
            fill.color = state.color
            fill.setShadowLayer(shadowDepth / 2f, 0f, shadowDepth / 4f, Color.argb(80, 0, 0, 0))
            shadowDirty = false
        }
        canvas.drawPath(path!!, fill)
        val rimWidth = maxOf(state.strokeWidth.toFloat(), state.borderWidth)
        if (rimWidth > 0f) {
            rim.strokeWidth = rimWidth
            rim.color = Color.argb(48, 255, 255, 255)
            canvas.drawPath(path!!, rim)
        }
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
