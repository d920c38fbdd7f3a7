/*
 * Draws a thin crosshair, one vertical and one horizontal line through the view's center, as an
 * overlay that ignores input.
 */
package com.lornenex.ucam.feature.preview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lornenex.ucam.feature.preview.R

class GuidesOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        style = Paint.Style.STROKE
        // 1 dp converted to pixels, for example 3 px at density 3.0.
        strokeWidth = 1f * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
        color = context.getColor(R.color.preview_guides_line)
    }

    init {
        // Not clickable or focusable, so touches fall through to the views underneath.
        isClickable = false
        isFocusable = false
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Skips drawing until layout has given the view a size.
        if (width <= 0 || height <= 0) return

        val cx = width * 0.5f
        val cy = height * 0.5f
        canvas.drawLine(cx, 0f, cx, height.toFloat(), gridPaint)
        canvas.drawLine(0f, cy, width.toFloat(), cy, gridPaint)
    }
}
