package com.lornenex.ucam.feature.player.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.RangeChangeListener

/**
 * Whole-clip trim overlay over the thumbnail strip: the kept range between two handles, a play line,
 * and a dimmed outside. Dragging a handle changes the range; dragging elsewhere scrubs the play line.
 */
class WholeClipOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    @JvmField var durationMs: Long = 0L
    @JvmField var startMs: Long = 0L
    @JvmField var endMs: Long = 0L
    @JvmField var playPositionMs: Long = 0L
    @JvmField var rangeChangeListener: RangeChangeListener? = null
    private var interactive = false
    private var dragTarget = 0 // 1 start handle, 2 end handle, 3 play line

    private val density = resources.displayMetrics.density
    private val handleWidth = 12f * density
    private val dimPaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = 2f * density
    }

    fun setDuration(duration: Long) {
        durationMs = duration.coerceAtLeast(0L)
        invalidate()
    }

    fun setRange(start: Long, end: Long) {
        startMs = start.coerceIn(0L, durationMs)
        endMs = end.coerceIn(startMs, durationMs)
        invalidate()
    }

    fun setPlayPosition(positionMs: Long) {
        playPositionMs = positionMs.coerceAtLeast(0L)
        invalidate()
    }

    fun getPlayPosition(): Long = playPositionMs

    fun setRangeChangeListener(listener: RangeChangeListener?) {
        rangeChangeListener = listener
    }

    /** Horizontal inset of the overlay content (ClipTimelineTask: the overlay is wider than the thumb list by it on each side). */
    fun setContentPaddingHorizontal(padding: Float) {
        setPadding(padding.toInt(), paddingTop, padding.toInt(), paddingBottom)
        invalidate()
    }

    private fun xOf(ms: Long): Float {
        val inset = maxOf(paddingLeft.toFloat(), handleWidth)
        val usable = width - 2 * inset
        if (durationMs <= 0L || usable <= 0f) return inset
        return inset + usable * ms / durationMs
    }

    private fun msOf(x: Float): Long {
        val inset = maxOf(paddingLeft.toFloat(), handleWidth)
        val usable = width - 2 * inset
        if (durationMs <= 0L || usable <= 0f) return 0L
        return (((x - inset) / usable) * durationMs).toLong().coerceIn(0L, durationMs)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (durationMs <= 0L) return
        val h = height.toFloat()
        val sx = xOf(startMs)
        val ex = xOf(endMs)
        canvas.drawRect(0f, 0f, sx, h, dimPaint)
        canvas.drawRect(ex, 0f, width.toFloat(), h, dimPaint)
        canvas.drawRect(sx, 0f, ex, h, framePaint)
        canvas.drawRect(sx - handleWidth, 0f, sx, h, handlePaint)
        canvas.drawRect(ex, 0f, ex + handleWidth, h, handlePaint)
        val px = xOf(playPositionMs.coerceIn(startMs, endMs.coerceAtLeast(startMs)))
        canvas.drawLine(px, 0f, px, h, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!interactive || durationMs <= 0L) return false
        val listener = rangeChangeListener
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val sx = xOf(startMs)
                val ex = xOf(endMs)
                dragTarget = when {
                    event.x in (sx - 2 * handleWidth)..(sx + handleWidth) -> 1
                    event.x in (ex - handleWidth)..(ex + 2 * handleWidth) -> 2
                    else -> 3
                }
                parent?.requestDisallowInterceptTouchEvent(true)
                if (dragTarget != 3) listener?.onDragStateChanged(true) else scrubTo(event.x)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                when (dragTarget) {
                    1 -> {
                        startMs = msOf(event.x).coerceAtMost(endMs)
                        listener?.onRangeChanged(startMs, endMs, true)
                    }
                    2 -> {
                        endMs = msOf(event.x).coerceAtLeast(startMs)
                        listener?.onRangeChanged(startMs, endMs, true)
                    }
                    3 -> scrubTo(event.x)
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragTarget == 1 || dragTarget == 2) {
                    listener?.onDragStateChanged(false)
                    if (dragTarget == 2) listener?.onDragFinished()
                }
                dragTarget = 0
                return true
            }
        }
        return false
    }

    private fun scrubTo(x: Float) {
        playPositionMs = msOf(x).coerceIn(startMs, endMs.coerceAtLeast(startMs))
        rangeChangeListener?.onScrub(playPositionMs)
        invalidate()
    }

    companion object {
        /** Handles and scrubbing react to touch only while interactive. */
        @JvmStatic
        fun setInteractive(overlay: WholeClipOverlayView, interactive: Boolean) {
            overlay.interactive = interactive
            overlay.invalidate()
        }
    }
}
