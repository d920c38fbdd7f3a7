/*
 * Draws a simple bar chart of integers as a custom View. setData stores the list and requests a
 * redraw, and onDraw lays out one bar per value across the full width. Bars are scaled against the
 * largest value between a baseline at 85% of the height and a top line at 10%. Each bar has its
 * 1-based index drawn below the baseline and its value drawn above the bar. Nothing at all is
 * drawn while the list is empty.
 */
package com.lornenex.pro.dvr.app.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lornenex.pro.dvr.app.R

class R1GpsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_999999)
        strokeWidth = resources.getDimension(R.dimen.dp_1)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_666666)
        textSize = resources.getDimension(R.dimen.text_size_10)
        textAlign = Paint.Align.CENTER
    }
    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_333333)
        textSize = resources.getDimension(R.dimen.text_size_10)
        textAlign = Paint.Align.CENTER
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.colorAccent)
        style = Paint.Style.FILL
    }

    private var values: List<Int> = emptyList()

    fun setData(data: List<Int>) {
        values = data
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return

        val w = width.toFloat()
        val h = height.toFloat()
        val bottomY = h * 0.85f
        val topY = h * 0.1f
        canvas.drawLine(0f, bottomY, w, bottomY, gridPaint)

        val maxValue = values.maxOrNull() ?: 0
        // Clamping the divisor to at least 1 avoids dividing by zero when every value is zero or
        // negative; such bars then get height zero.
        val max = maxValue.coerceAtLeast(1)
        // Width is cut into twice as many slots as values, so each bar takes one slot with half a
        // slot of gap on each side; e.g. w=600 and 3 values gives 100, centers at 100, 300 and
        // 500, each bar 100 wide.
        val segmentWidth = w / (values.size * 2f)
        values.forEachIndexed { index, value ->
            val centerX = segmentWidth * (index * 2 + 1)
            val ratio = value.toFloat() / max
            // The ratio is clamped to 0..1, so a negative value draws a flat bar at the baseline
            // instead of one hanging below it.
            val barTop = bottomY - (bottomY - topY) * ratio.coerceIn(0f, 1f)
            val halfBarWidth = segmentWidth / 2f
            val left = centerX - halfBarWidth
            val right = centerX + halfBarWidth
            canvas.drawRect(left, barTop, right, bottomY, fillPaint)
            canvas.drawText((index + 1).toString(), centerX, bottomY + labelPaint.textSize, labelPaint)
            // The value text sits just above the bar top, lifted by 30% of the text size so it
            // does not touch the bar.
            canvas.drawText(value.toString(), centerX, barTop - valuePaint.textSize * 0.3f, valuePaint)
        }
    }
}
