/*
 * Hosts the video surface child and draws all children through one Matrix, so pinch zoom and
 * one-finger drag move the picture without laying it out again. onLayout fits the first
 * YqLiveGLSurfaceView child into the view with a centred fit and stores the result as
 * initialMatrix, the baseline that gesture code compares MSCALE_X against. Each touch goes first
 * to the ScaleGestureDetector and GestureDetector, and then onTouchEvent handles drag. Pinches
 * scale about the focus, and clampTranslation keeps the content edges against the view. Rebounds
 * to the baseline interpolate all nine matrix values through MatrixAnimatorListener, and every
 * matrix change ends in refreshMatrix so that dispatchDraw repaints.
 */
package com.lornenex.nativecore.media.live.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import unnamed.LiveVideoHost

/**
 * 视频缩放布局，自行处理单指拖动和双指缩放：
 * - 1.0x ~ 4.0x 支持放大；缩到 ≤1.0x 自动回弹原状
 * - 放大后平移限制在内容边界内，不能拉到空白区
 */
class LiveVideoZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /** 缩放/拖动监听者 */
    var onScaleListener: LiveVideoHost? = null

    /** 当前的矩阵变换 */
    @JvmField val matrix: Matrix = Matrix()
    /**
     * Reused by onLayout as the source and destination rectangles for setRectToRect.
     */
    private val sourceRect = RectF()
    private val targetRect = RectF()
    /**
     * Filled by getValues before MSCALE_X is read; refreshMatrix also refills it on each redraw
     * request.
     */
    private val matrixValues = FloatArray(9)

    /**
     * Fitted matrix from the last successful layout. Its MSCALE_X is the baseline scale, so the 4x
     * limit in onScale is four times this value, not four times 1.0.
     */
    @JvmField val initialMatrix: Matrix = Matrix()

    /** 视频 Surface 子 View 的原始矩形 */
    private val contentRect = RectF()

    private val scaleDetector = ScaleGestureDetector(context, ScaleGestureListener())
    private val gestureDetector = GestureDetector(context, MultiTouchGestureListener())
    private val scroller = OverScroller(context)
    /**
     * Holds the last rebound started from onScale, so that the next one can cancel it before it
     * starts.
     */
    private var reboundAnimator: ValueAnimator? = null

    /**
     * DRAG is set only on ACTION_DOWN. A scale begin or end, a pointer up, an up or a cancel sets
     * it back to NONE.
     */
    private var touchMode: DragMode = DragMode.NONE
    private var activePointerId = MotionEvent.INVALID_POINTER_ID
    private var lastTouchX: Float = 0f
    private var lastTouchY: Float = 0f
    /**
     * Set once onLayout has computed contentRect and initialMatrix; until then onTouchEvent hands
     * events to FrameLayout. resetZoom clears it so the next layout fits again.
     */
    @JvmField var initialized = false

    // ── core matrix helpers ──────────────────────────────
    private val mappedRect: RectF
        get() {
            // Maps a fresh copy of contentRect through the current matrix to get where the content
            // sits on screen, so callers may keep the result.
            val r = RectF(contentRect)
            matrix.mapRect(r)
            return r
        }

    /**
     * Computes one translation per axis. It centres an axis where the content fits, or pulls an
     * edge that shows a gap back to the view edge. Example: view width 1000 with content from 50
     * to 2050 gives dx = -50, so the content spans 0 to 2000.
     */
    fun clampTranslation() {
        val r = mappedRect

        var totalDx = 0f
        var totalDy = 0f

        // Horizontal
        if (r.width() <= width) {
            // Content no wider than the view is centred. For example, content from 100 to 700 in a
            // 1000 view gives dx = 500 - 400 = 100.
            totalDx = width / 2f - r.centerX()
        } else {
            var dx = 0f
            if (r.left > 0) dx = -r.left
            // Content wider than the view cannot show gaps on both sides, so at most one of these
            // two corrections applies.
            if (r.right < width) dx = width - r.right
            totalDx = dx
        }

        // Vertical
        if (r.height() <= height) {
            totalDy = height / 2f - r.centerY()
        } else {
            var dy = 0f
            if (r.top > 0) dy = -r.top
            if (r.bottom < height) dy = height - r.bottom
            totalDy = dy
        }

        if (totalDx != 0f || totalDy != 0f) {
            matrix.postTranslate(totalDx, totalDy)
        }
    }

    /**
     * dispatchDraw reads the matrix directly, so this call must follow every matrix change for the
     * change to appear on screen.
     */
    fun refreshMatrix() {
        matrix.getValues(matrixValues)
        invalidate()
        for (i in 0 until childCount) {
            getChildAt(i)?.invalidate()
        }
    }

    /**
     * Returns the matrix to identity and clears initialized, so the next onLayout with a surface
     * child fits it again. It also drops any drag in progress.
     */
    fun resetZoom() {
        initialized = false
        matrix.reset()
        initialMatrix.reset()
        scroller.forceFinished(true)
        touchMode = DragMode.NONE
        activePointerId = MotionEvent.INVALID_POINTER_ID
        invalidate()
    }

    // ── View overrides ────────────────────────────────────
    override fun dispatchDraw(canvas: Canvas) {
        // The zoom matrix applies only to the children's drawing. The restore sits in finally so
        // that a throwing child does not leave the canvas transformed.
        val save = canvas.save()
        canvas.concat(matrix)
        try {
            super.dispatchDraw(canvas)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // A change in size or position forces a new fit, because the fitted matrix depends on this
        // view's width and height.
        if (changed) {
            initialized = false
        }
        // Once fitted, unchanged layouts return here and keep the user's zoom.
        if (childCount == 0 || initialized) return
        try {
            // Only the first YqLiveGLSurfaceView child is fitted. With none present, initialized
            // stays false and touches go to FrameLayout.
            val child = (0 until childCount)
                .map { getChildAt(it) }
                .firstOrNull { it is YqLiveGLSurfaceView } ?: return

            contentRect.set(child.left.toFloat(), child.top.toFloat(), child.right.toFloat(), child.bottom.toFloat())

            sourceRect.set(contentRect)
            targetRect.set(0f, 0f, width.toFloat(), height.toFloat())
            // CENTER keeps the aspect ratio and centres the content. A child that fills this view
            // gives identity with a baseline of 1; a 500x250 child in a 1000x1000 view gets scale
            // 2 and ty 250.
            matrix.setRectToRect(sourceRect, targetRect, Matrix.ScaleToFit.CENTER)
            initialMatrix.set(matrix)

            initialized = true
            refreshMatrix()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both detectors see each event before the drag code runs, so isInProgress below reflects this
     * event. Once initialized, every event returns true, which keeps the whole gesture in this
     * view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!initialized) return super.onTouchEvent(event)

        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // A down that arrives during a pinch does not start a drag.
                if (!scaleDetector.isInProgress) {
                    scroller.forceFinished(true)
                    activePointerId = event.getPointerId(0)
                    lastTouchX = event.getX(0)
                    lastTouchY = event.getY(0)
                    touchMode = DragMode.DRAG

                    // Keeps ancestors from taking the gesture while dragging; the hold is released
                    // on pointer up.
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchMode == DragMode.DRAG && !scaleDetector.isInProgress) {
                    val pointerId = activePointerId
                    if (pointerId == MotionEvent.INVALID_POINTER_ID) return true
                    val pointerIndex = event.findPointerIndex(pointerId)
                    // When the tracked pointer is missing from the event, the drag ends instead of
                    // jumping to another finger.
                    if (pointerIndex < 0) {
                        touchMode = DragMode.NONE
                        activePointerId = MotionEvent.INVALID_POINTER_ID
                        return true
                    }

                    var dx = event.getX(pointerIndex) - lastTouchX
                    var dy = event.getY(pointerIndex) - lastTouchY

                    val r = mappedRect
                    // No drag is applied on an axis where the content fits, since clampTranslation
                    // already centres it there.
                    if (r.width() <= width) {
                        dx = 0f
                    } else {
                        val curLeft = r.left
                        val curRight = r.right + dx
                        // A move that would open a gap at the left is cut so the left edge lands
                        // on 0, for example left -30 with dx 50 gives dx 30. An edge already
                        // within 1px of 0 ignores further pull to the right.
                        if (curLeft + dx > 0) dx = -curLeft
                        else if (-1f <= curLeft && curLeft <= 1f && dx > 0f) dx = 0f
                        // This check uses the unclamped dx through curRight and may replace dx.
                        // For example, right 1010 in a 1000 view with dx -40 gives dx -10.
                        if (curRight < width) dx = width - r.right
                        else if (kotlin.math.abs(r.right - width) <= 1f && dx < 0f) dx = 0f
                    }

                    if (r.height() <= height) {
                        dy = 0f
                    } else {
                        val curTop = r.top
                        val curBottom = r.bottom + dy
                        // Same rules as the horizontal axis, applied to the top and bottom edges.
                        if (curTop + dy > 0) dy = -curTop
                        else if (-1f <= curTop && curTop <= 1f && dy > 0f) dy = 0f
                        if (curBottom < height) dy = height - r.bottom
                        else if (kotlin.math.abs(r.bottom - height) <= 1f && dy < 0f) dy = 0f
                    }

                    if (dx != 0f || dy != 0f) {
                        matrix.postTranslate(dx, dy)
                        refreshMatrix()
                    }

                    // Updated even when the delta was clamped to 0, so a finger that reverses
                    // direction moves the content at once.
                    lastTouchX = event.getX(pointerIndex)
                    lastTouchY = event.getY(pointerIndex)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting a finger while at most two are down ends the drag. The remaining finger
                // does not drag again until a new ACTION_DOWN.
                if (event.pointerCount <= 2) {
                    scaleDetector.isQuickScaleEnabled
                    touchMode = DragMode.NONE
                    activePointerId = MotionEvent.INVALID_POINTER_ID
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }

            // At gesture end, a scale at or below the baseline animates back to initialMatrix over
            // 200 ms. Above the baseline, the zoom and position stay as they are.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                touchMode = DragMode.NONE

                // 抬手时弹回
                matrix.getValues(matrixValues)
                val curScale = matrixValues[Matrix.MSCALE_X]
                val initVals = FloatArray(9)
                initialMatrix.getValues(initVals)
                val initScale = initVals[Matrix.MSCALE_X]

                if (curScale <= initScale) {
                    val from = FloatArray(9)
                    val to = FloatArray(9)
                    matrix.getValues(from)
                    initialMatrix.getValues(to)
                    val rebound = ValueAnimator.ofFloat(0f, 1f)
                    rebound.duration = 200
                    rebound.addUpdateListener(MatrixAnimatorListener(from, to))
                    rebound.start()
                    return true
                }
            }
        }
        return true
    }

    /** 拖动状态枚举 */
    private enum class DragMode { NONE, DRAG }

    /** 单指拖动 + 双击处理 */
    private inner class MultiTouchGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Claiming onDown lets the detector go on to report double taps.
         */
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            super.onSingleTapConfirmed(e)
            return false
        }

        /**
         * Only zooms out. At or below the baseline, a double tap changes nothing but is still
         * consumed.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            // 双击重置：若已放大 > 1x 则回到原始大小，否则默认不放大
            matrix.getValues(matrixValues)
            val curScale = matrixValues[Matrix.MSCALE_X]

            // The threshold here is the fitted initial scale.
            val initVals = FloatArray(9)
            initialMatrix.getValues(initVals)
            if (curScale > initVals[Matrix.MSCALE_X]) {
                // 大于 baseline，回退到初始
                val from = FloatArray(9)
                val to = FloatArray(9)
                matrix.getValues(from)
                initialMatrix.getValues(to)
                val anim = ValueAnimator.ofFloat(0f, 1f)
                anim.duration = 250
                anim.addUpdateListener(MatrixAnimatorListener(from, to))
                anim.start()
            }
            return true
        }
    }

    /** 双指缩放 */
    private inner class ScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * A pinch cancels any drag, and dragging resumes only after a new ACTION_DOWN.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchMode = DragMode.NONE
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            touchMode = DragMode.NONE

            // At the end of a pinch at or below the fitted scale the matrix animates back to
            // initialMatrix; a larger zoom is kept.
            matrix.getValues(matrixValues)
            val initVals = FloatArray(9)
            initialMatrix.getValues(initVals)
            if (matrixValues[Matrix.MSCALE_X] > initVals[Matrix.MSCALE_X]) return
            val anim = ValueAnimator.ofFloat(0f, 1f)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = 250
            val from = FloatArray(9)
            val to = FloatArray(9)
            matrix.getValues(from)
            initialMatrix.getValues(to)
            anim.addUpdateListener(MatrixAnimatorListener(from, to))
            anim.start()
        }

        /**
         * Compares the scale the pinch would reach with the baseline and with four times the
         * baseline.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val scaleFactor = detector.scaleFactor
            val focusX = detector.focusX
            val focusY = detector.focusY

            matrix.getValues(matrixValues)
            val curScale = matrixValues[Matrix.MSCALE_X]
            val initVals = FloatArray(9)
            initialMatrix.getValues(initVals)
            val initScale = initVals[Matrix.MSCALE_X]

            // Example: baseline 1, current 3.5 and factor 1.25 give a target of 4.375, which is
            // above 4. The factor is then scaled by 4/4.375 to about 1.143, which lands exactly on
            // 4.
            val targetScale = curScale * scaleFactor
            val maxScale = 4f * initScale

            return when {
                // 缩到最小：回弹到初始
                targetScale <= initScale -> {
                    val from = FloatArray(9)
                    val to = FloatArray(9)
                    matrix.getValues(from)
                    initialMatrix.getValues(to)
                    // Cancels the previous rebound so two animators do not write the matrix at
                    // once. Returning false keeps the detector's previous span, so the next factor
                    // is measured from the last accepted step.
                    reboundAnimator?.cancel()
                    val anim = ValueAnimator.ofFloat(0f, 1f)
                    anim.interpolator = DecelerateInterpolator()
                    anim.duration = 26
                    anim.addUpdateListener(MatrixAnimatorListener(from, to))
                    anim.start()
                    reboundAnimator = anim
                    false
                }
                // 超过最大：锁到 4x
                targetScale > maxScale -> {
                    // coerceAtLeast keeps the applied factor positive.
                    val extraFactor = (maxScale / targetScale).coerceAtLeast(0.01f)
                    zoomAt(scaleFactor * extraFactor, focusX, focusY)
                    false
                }
                else -> {
                    zoomAt(scaleFactor, focusX, focusY)
                    true
                }
            }
        }

        /**
         * Scales about the pinch focus, then clamps so the zoomed content either covers the view
         * or is centred in it.
         */
        private fun zoomAt(scaleFactor: Float, focusX: Float, focusY: Float) {
            matrix.postScale(scaleFactor, scaleFactor, focusX, focusY)
            clampTranslation()
            refreshMatrix()
        }
    }

    /** 矩阵动画更新监听 */
    private inner class MatrixAnimatorListener(
        private val from: FloatArray,
        private val to: FloatArray
    ) : ValueAnimator.AnimatorUpdateListener {
        /**
         * Reused on every frame. Because from and to are snapshots taken at start, any touch
         * movement during the animation is overwritten on the next frame.
         */
        private val current = FloatArray(9)

        override fun onAnimationUpdate(animation: ValueAnimator) {
            val ratio = animation.animatedValue as Float
            for (i in 0 until 9) {
                // Blends each of the nine values linearly, translation terms included. At ratio
                // 0.5, a scale going from 2 to 1 is 1.5.
                current[i] = from[i] + (to[i] - from[i]) * ratio
            }
            matrix.setValues(current)
            refreshMatrix()
        }
    }
}
