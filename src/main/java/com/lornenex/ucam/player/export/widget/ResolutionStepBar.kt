/*
 * Draws a horizontal step selector: a rounded track with dots along it, where the track from the
 * left bound to the selected dot and every dot at or before it take the active colour.
 * computeTrackBounds gives the track's horizontal extent from the width and padding, and
 * computeStepPositions places stepCount dot centres inside it. onDraw, onTouchEvent and
 * dotCenterPositions each recompute these from the current width instead of caching them. A touch
 * picks the dot nearest its x coordinate and goes through selectStep, which can notify
 * onStepChangeListener; the stepCount setter is the only other place selectedIndex changes.
 */
package com.lornenex.ucam.player.export.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.lornenex.ucam.player.R
import unnamed.MathUtil
import unnamed.OnStepChangeListener
import kotlin.math.abs

class ResolutionStepBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    i: Int = 0
) : View(context, attributeSet, i) {

    var onStepChangeListener: OnStepChangeListener? = null
    /**
     * Values below 1 are raised to 1. When the count shrinks below the current selection,
     * selectedIndex moves to the new last step without calling the listener.
     */
    var stepCount: Int = 2
        set(value) {
            val coerceAtLeast = value.coerceAtLeast(1)
            if (coerceAtLeast != field) {
                field = coerceAtLeast
                if (selectedIndex >= coerceAtLeast) {
                    selectedIndex = coerceAtLeast - 1
                }
                invalidate()
            }
        }
    private val trackPaint: Paint
    private val dotPaint: Paint
    private val ringPaint: Paint
    /**
     * Colours the active part of the track, every dot up to the selection, and the lone dot when
     * stepCount is 1.
     */
    private val dotActiveColor: Int
    private val trackColor: Int
    /**
     * minHeight and minWidth are added to the padding in onMeasure to form the requested size.
     */
    private val minHeight: Float
    private val minWidth: Float
    private val trackHeight: Float
    private val trackRadius: Float
    private val ringRadius: Float
    private val dotRadius: Float

    var selectedIndex: Int = 0
        private set
    init {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.trackPaint = Paint(1)
        this.dotPaint = Paint(1)
        this.ringPaint = Paint(1)
        val activeRingColor: Int = context.getColor(R.color.main_color_video_edit_resolution_dot_active)
        this.dotActiveColor = activeRingColor
        val trackColor: Int = context.getColor(R.color.main_color_video_edit_resolution_track)
        this.trackColor = trackColor
        val presetDotColor: Int = context.getColor(com.lornenex.core.R.color.white)
        this.minHeight = dpToPx(40.0f)
        this.minWidth = dpToPx(120.0f)
        this.trackHeight = dpToPx(3.0f)
        this.trackRadius = dpToPx(3.0f)
        this.ringRadius = dpToPx(6.0f)
        this.dotRadius = dpToPx(5.0f)
        // The 2dp ring stroke is centred on the 6dp ring radius, so it spans 5dp to 7dp and its
        // inner edge meets the 5dp dot.
        val dpToPx: Float = dpToPx(2.0f)
        this.trackPaint.setStyle(Paint.Style.FILL)
        this.dotPaint.setStyle(Paint.Style.FILL)
        this.ringPaint.setStyle(Paint.Style.STROKE)
        ringPaint.setColor(presetDotColor)
        ringPaint.setStrokeWidth(dpToPx)
    }

    /**
     * Returns an empty array for a non-positive width. Example: with bounds 20..380, three steps
     * are spaced 180 apart at 20, 200 and 380. One step sits at the midpoint, 200, and two steps
     * sit exactly on the two bounds.
     */
    private fun computeStepPositions(i: Int): FloatArray {
        if (stepCount <= 0 || i <= 0) {
            return FloatArray(0)
        }
        val floatArray: FloatArray = FloatArray(stepCount)
        val computeTrackBounds: Pair<Float, Float> = computeTrackBounds(i)
        val floatValue: Float = computeTrackBounds.first.toFloat()
        val floatValue2: Float = computeTrackBounds.second.toFloat()
        val f: Float = floatValue2 - floatValue
        if (stepCount == 1) {
            floatArray[0] = (f / 2.0f) + floatValue
        } else if (stepCount == 2) {
            floatArray[0] = floatValue
            floatArray[1] = floatValue2
        } else {
            val stepCount2: Int = stepCount - 1
            val f2: Float = f / stepCount2.toFloat()
            for (i2 in 0..<stepCount) {
                floatArray[i2] = (i2.toFloat() * f2) + floatValue
            }
        }
        return floatArray
    }

    // With two steps the track is inset by 15% of its length on each side
    private fun computeTrackBounds(i: Int): Pair<Float, Float> {
        val paddingLeft: Float = getPaddingLeft().toFloat()
        // Despite its name, width holds the x of the right padding edge, not the view width.
        val width: Float = (i - getPaddingRight()).toFloat()
        val f: Float = width - paddingLeft
        // When the padding leaves no room, the bounds are returned without any inset. Example: a
        // view 400 wide with 20 padding on each side gives 20..380. That is 360 long, so two steps
        // are inset by 54 to 74..326.
        return if (f <= 0.0f) {
            Pair(
                java.lang.Float.valueOf(paddingLeft),
                java.lang.Float.valueOf(width)
            )
        } else if (stepCount == 2) {
            val f2: Float = f * 0.15f
            Pair<Float, Float>(
                paddingLeft + f2,
                width - f2
            )
        } else {
            Pair(
                java.lang.Float.valueOf(paddingLeft),
                java.lang.Float.valueOf(width)
            )
        }
    }

    private fun dpToPx(f: Float): Float {
        return f * getResources().getDisplayMetrics().density
    }

    /**
     * z decides whether the listener hears about the change. The index is passed to MathUtil.clamp
     * with 0 and stepCount - 1. If the result equals the current selection, nothing happens, not
     * even a redraw.
     */
    fun selectStep(i: Int, z: Boolean) {
        val clamp: Int = MathUtil.clamp(i, 0, stepCount - 1)
        if (clamp != selectedIndex) {
            selectedIndex = clamp
            invalidate()
            if (z) {
                val onStepChangeListener2: OnStepChangeListener? = this.onStepChangeListener
                onStepChangeListener2?.onStepChanged(selectedIndex)
            }
        }
    }

    /**
     * Empty before layout, while the width is 0. Otherwise these are the same centres onDraw uses.
     */
    val dotCenterPositions: List<Float>
        get() {
            if (stepCount <= 0 || getWidth() <= 0) {
                return emptyList()
            }
            return computeStepPositions(getWidth()).toList()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stepCount > 0) {
            val computeStepPositions: FloatArray = computeStepPositions(getWidth())
            if (computeStepPositions.size != 0) {
                // Vertical centre of the view. height2 and height3 are the top and bottom of a
                // band trackHeight thick around it.
                val height: Float = height.toFloat() / 2.0f
                val height2: Float = height - (trackHeight / 2.0f)
                val height3: Float = height + (trackHeight / 2.0f)
                // A single step draws no track, only its dot and ring.
                if (stepCount == 1) {
                    val f: Float = computeStepPositions.get(0).toFloat()
                    dotPaint.setColor(dotActiveColor)
                    canvas.drawCircle(f, height, dotRadius, dotPaint)
                    canvas.drawCircle(f, height, ringRadius, ringPaint)
                    return
                }
                val computeTrackBounds: Pair<Float, Float> = computeTrackBounds(getWidth())
                val floatValue: Float = computeTrackBounds.first.toFloat()
                val floatValue2: Float = computeTrackBounds.second.toFloat()
                trackPaint.setColor(trackColor)
                // The whole track is painted in trackColor first. The next call paints over it
                // from the left bound to the selected dot's centre.
                canvas.drawRoundRect(floatValue, height2, floatValue2, height3, trackRadius, trackRadius, trackPaint)
                val f2: Float = computeStepPositions.get(MathUtil.clamp(selectedIndex, 0, stepCount - 1)).toFloat()
                trackPaint.setColor(dotActiveColor)
                canvas.drawRoundRect(floatValue, height2, f2, height3, trackRadius, trackRadius, trackPaint)
                for (i in 0 until stepCount) {
                    val f3: Float = computeStepPositions.get(i).toFloat()
                    dotPaint.setColor(if (i <= selectedIndex) dotActiveColor else trackColor)
                    canvas.drawCircle(f3, height, dotRadius, dotPaint)
                    // The ring is drawn after the dot, so the outline sits on top of the fill.
                    canvas.drawCircle(f3, height, ringRadius, ringPaint)
                }
            }
        }
    }

    override fun onMeasure(i: Int, i2: Int) {
        // Requested size is padding plus the minimum, and resolveSize honours the parent's spec.
        // Example: at density 2 with no padding, 240 by 80 px is requested.
        setMeasuredDimension(
            View.resolveSize(
                (((paddingLeft.toFloat() + getPaddingRight()) + this.minWidth).toInt()),
                i
            ),
            View.resolveSize(
                (((paddingTop.toFloat() + getPaddingBottom()) + this.minHeight).toInt()),
                i2
            )
        )
    }

    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Other actions go to the default
        // handler.
        if (motionEvent.getAction() != 0 && motionEvent.getAction() != 1 && motionEvent.getAction() != 2) {
            return super.onTouchEvent(motionEvent)
        }
        val computeStepPositions: FloatArray = computeStepPositions(getWidth())
        if (computeStepPositions.size == 0) {
            return super.onTouchEvent(motionEvent)
        }
        var index: Int = 0
        var sqrt: Float = Float.MAX_VALUE
        // The strict comparison keeps the lower index when a touch falls exactly between two dots.
        for (i in 0 until stepCount) {
            val abs: Float = abs((motionEvent.getX() - computeStepPositions.get(i)).toDouble()).toFloat()
            if (abs < sqrt) {
                index = i
                sqrt = abs
            }
        }
        // This also runs on every move, so dragging walks across dots and notifies the listener at
        // each change.
        selectStep(index, true)
        if (motionEvent.getAction() == 1) {
            super.performClick()
        }
        // Returning true for ACTION_DOWN keeps the following move and up events coming to this
        // view.
        return true
    }
}
