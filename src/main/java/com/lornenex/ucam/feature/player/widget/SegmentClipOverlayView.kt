/*
 * Draws translucent red ranges over a horizontally scrolling timeline: one for each segment, plus
 * an optional clip range. Each range carries a small label showing its length in seconds. A time
 * in milliseconds is mapped to x as its fraction of duration times contentWidthPx, then shifted by
 * the scroll offset and the start padding. Each property setter clamps negative values and calls
 * invalidate. clipStartMs and clipEndMs are plain fields, so callers must call invalidate
 * themselves after changing them.
 */
package com.lornenex.ucam.feature.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.lornenex.core.R

import java.util.Locale

import unnamed.Segment

class SegmentClipOverlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var duration: Long = 0L
        set(value) { field = if (value < 0L) 0L else value; invalidate() }

    var contentWidthPx: Float = 0f
        set(value) { field = if (value < 0f) 0f else value; invalidate() }

    var contentPaddingStartPx: Float = 0f
        set(value) { field = if (value < 0f) 0f else value; invalidate() }

    /**
     * An unchanged value skips the redraw, so repeated scroll updates cost nothing.
     */
    var scrollOffsetPx: Int = 0
        set(value) { if (field == value) return; field = value; invalidate() }

    /**
     * The list is copied, so later changes to the caller's list have no effect until it is
     * assigned again.
     */
    var segments: List<Segment> = emptyList()
        set(value) { field = value.toList(); invalidate() }

    /**
     * -1 means no clip. The clip range is drawn only when start >= 0 and end > start.
     */
    @JvmField var clipStartMs: Long = -1L
    @JvmField var clipEndMs: Long = -1L

    private val segmentFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.color_FF0000_30)
    }
    private val segmentStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.red)
        strokeWidth = dpToPx(1f)
    }
    private val clipFillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.color_FF0000_30)
    }
    private val clipStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = context.getColor(R.color.red)
        strokeWidth = dpToPx(1f)
    }
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.black50)
    }
    private val labelTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.white)
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP, 7f, resources.displayMetrics
        )
    }
    private val segmentRect = RectF()
    private val labelRect = RectF()

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    /** 画一段区间：填充 + 描边，并在右上角标注时长（秒）。 */
    private fun drawSegment(
        canvas: Canvas,
        startMs: Long,
        endMs: Long,
        viewHeight: Float,
        fill: Paint,
        stroke: Paint,
    ) {
        // The clamp to the content width happens before the scroll shift, so times outside
        // 0..duration are pinned to the content edges. For example, with duration 10000, width
        // 1000, scroll 200 and padding 50: start 2500 maps to 250 - 200 + 50 = 100, and end 12000
        // is clamped to 1000 and maps to 850. onDraw has already returned if duration is not
        // positive, so this division never divides by zero.
        val startX = (startMs.toFloat() / duration).times(contentWidthPx)
            .coerceIn(0f, contentWidthPx)
            .minus(scrollOffsetPx)
            .plus(contentPaddingStartPx)
        val endX = (endMs.toFloat() / duration).times(contentWidthPx)
            .coerceIn(0f, contentWidthPx)
            .minus(scrollOffsetPx)
            .plus(contentPaddingStartPx)
        // Ranges that have zero width or are reversed after clamping are skipped.
        if (endX <= startX) return
        val rect = segmentRect.apply { set(startX, 0f, endX, viewHeight) }
        canvas.drawRect(rect, fill)
        canvas.drawRect(rect, stroke)
        // The label uses the raw time difference, not the clamped width, so 2500 ms becomes
        // "2.5s". Locale.US keeps the decimal point a dot.
        val label = String.format(Locale.US, "%.1fs", (endMs - startMs) / 1000f)
        // The label is the text width plus 8 dp, but never narrower than 20 dp.
        val labelWidth = maxOf(dpToPx(20f), labelTextPaint.measureText(label) + dpToPx(8f))
        val labelHeight = dpToPx(10f)
        // The label sits 2 dp inside the right edge. If that would start left of startX, it is
        // pinned to startX and may then extend past a narrow range.
        val labelLeft = (endX - labelWidth - dpToPx(2f)).takeIf { it >= startX } ?: startX
        val label2 = labelRect.apply {
            set(labelLeft, dpToPx(2f), labelLeft + labelWidth, dpToPx(2f) + labelHeight)
        }
        canvas.drawRoundRect(label2, dpToPx(2f), dpToPx(2f), labelBackgroundPaint)
        // This centres the text vertically in the label box, because ascent is negative and
        // descent positive.
        val baseline = label2.centerY() - (labelTextPaint.descent() + labelTextPaint.ascent()) / 2f
        canvas.drawText(label, label2.centerX(), baseline, labelTextPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (duration <= 0L || contentWidthPx <= 0f) return
        val viewH = height.toFloat()
        segments.forEach { seg ->
            drawSegment(canvas, seg.startMs, seg.endMs, viewH, segmentFillPaint, segmentStrokePaint)
        }
        // The clip range is drawn after the segments, so it appears on top of any that overlap it.
        if (clipEndMs > clipStartMs && clipStartMs >= 0L) {
            drawSegment(canvas, clipStartMs, clipEndMs, viewH, clipFillPaint, clipStrokePaint)
        }
    }
}
