/*
 * Routes every touch gesture to one of several streams while zoomPassthroughTarget is set. When it
 * is null, the layout behaves as a plain ConstraintLayout. ACTION_DOWN classifies a gesture as
 * CHROME if it lands on a visible landscape control and BLANK otherwise. CHROME gestures use
 * normal child dispatch. BLANK gestures are fed to a tap detector until the finger moves past the
 * touch slop, and are always forwarded to the target in its own coordinates. A second pointer
 * switches to SCALE: the current consumer receives a cancel, onZoomKeep is fired once, and events
 * go to the target until UP or CANCEL returns the state to IDLE.
 */
package com.lornenex.ucam.feature.preview.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout
import com.lornenex.ucam.feature.preview.R
import unnamed.Logger2
import unnamed.MultiTouchGestureListener
import unnamed.Task
import unnamed.TouchStream

class LandscapeChromeRootLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Fired once when a zoom-keep starts and again when that gesture ends. keepZoom and
     * dispatchToTarget pair these calls through zoomKeepActive.
     */
    var onZoomKeep: Task? = null
    var zoomPassthroughTarget: View? = null
    var previewZoomed: Task? = null

    private var gestureState: TouchStream = TouchStream.IDLE
    private var zoomKeepActive: Boolean = false
    private var downX: Float = 0f
    private var downY: Float = 0f
    /**
     * Latched per gesture. Once true, the tap detector sees no further events until the next
     * ACTION_DOWN.
     */
    @JvmField var slopExceeded: Boolean = false
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private val windowLocation = IntArray(2)
    private val targetLocation = IntArray(2)
    private val viewLocation = IntArray(2)
    /**
     * Filled in onFinishInflate, so classification finds no controls until inflation completes.
     */
    private var chromeViews: List<View> = emptyList()

    private val tapDetector: GestureDetector =
        GestureDetector(context, MultiTouchGestureListener(this, 1.toByte())).apply {
            // Long press is disabled so a still finger on a blank area cannot be reported as a
            // long press.
            setIsLongpressEnabled(false)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        chromeViews = listOf(
            findViewById(R.id.landscape_aux_deck),
            findViewById(R.id.landscape_shutter_deck),
            findViewById(R.id.landscape_edge_handle),
            findViewById(R.id.iv_landscape_fullscreen_exit),
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Without a target the layout dispatches like a plain ConstraintLayout and none of the
        // stream logic runs.
        val target = zoomPassthroughTarget ?: return super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            zoomKeepActive = false
            slopExceeded = false
            downX = ev.x
            downY = ev.y
            // Raw screen coordinates are compared against each control's on-screen rectangle, so
            // nesting depth does not matter.
            val rawX = ev.rawX
            val rawY = ev.rawY
            // 按下点落在横屏控件上走 CHROME 流，否则走空白区 BLANK 流
            gestureState = chromeViews.any { v ->
                v.isShown && v.isOnScreen(viewLocation, rawX, rawY)
            }.let { onChrome ->
                if (onChrome) TouchStream.CHROME else TouchStream.BLANK.also {
                    Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "stream BLANK start")
                }
            }
        }

        // 多指或已进入缩放流：取消原来的流，事件全部转给缩放目标
        val multiTouch = ev.pointerCount >= 2
        // Also checks gestureState, so after the second finger lifts the remaining single-pointer
        // events still go to the target.
        if (multiTouch || gestureState == TouchStream.SCALE) {
            when (gestureState) {
                TouchStream.BLANK -> {
                    // The cancel is sent to the tap detector so a tap pending from the blank area
                    // is dropped.
                    val cancel = ev.cancelCopy()
                    try {
                        tapDetector.onTouchEvent(cancel)
                    } finally {
                        cancel.recycle()
                    }
                    Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "stream SCALE from BLANK → cancel pending toggle")
                }

                TouchStream.CHROME -> {
                    // The cancel goes through child dispatch so a pressed control releases its
                    // pressed state without firing a click.
                    val cancel = ev.cancelCopy()
                    try {
                        super.dispatchTouchEvent(cancel)
                    } finally {
                        cancel.recycle()
                    }
                    Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "stream SCALE from CHROME → cancel chrome pressed")
                }

                TouchStream.SCALE -> Unit
                else -> Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "stream SCALE start")
            }
            gestureState = TouchStream.SCALE
            // Safe to call on every event, because keepZoom fires only once per gesture.
            keepZoom()
            return dispatchToTarget(target, ev)
        }

        when (gestureState) {
            TouchStream.BLANK -> {
                if (ev.actionMasked == MotionEvent.ACTION_MOVE && !slopExceeded) {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    // Compares squared distances to avoid a square root. With a slop of 8 px, a
                    // move of dx = 6 and dy = 6 gives 72 > 64, which exceeds the slop.
                    if (dx * dx + dy * dy > touchSlop * touchSlop) {
                        slopExceeded = true
                        val cancel = ev.cancelCopy()
                        try {
                            tapDetector.onTouchEvent(cancel)
                        } finally {
                            cancel.recycle()
                        }
                        // A blank drag counts as a zoom-keep only when previewZoomed returns true.
                        // At 1x the drag is only forwarded.
                        if (previewZoomed?.invoke() == true) {
                            Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "blank drag slop (zoomed) → keep recognize")
                            keepZoom()
                        } else {
                            Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "blank drag slop (1x) → no toggle, no keep")
                        }
                    }
                }
                if (!slopExceeded) {
                    tapDetector.onTouchEvent(ev)
                }
                dispatchToTarget(target, ev)
                // Reports the event as consumed whatever the target returns, so the gesture stays
                // with this layout.
                return true
            }

            TouchStream.CHROME, TouchStream.SCALE -> {
                // CHROME and SCALE share this path. finishStreamIfUp then resets the state on UP
                // or CANCEL.
                val handled = super.dispatchTouchEvent(ev)
                finishStreamIfUp(ev)
                return handled
            }

            TouchStream.IDLE -> Unit
        }
        // Reached in IDLE, for example for events after a stream has ended.
        return super.dispatchTouchEvent(ev)
    }

    private fun finishStreamIfUp(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
            gestureState = TouchStream.IDLE
        }
    }

    fun keepZoom() {
        if (zoomKeepActive) return
        zoomKeepActive = true
        Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "zoom keep recognize")
        onZoomKeep?.invoke()
    }

    /**
     * obtain copies the event, and the caller must recycle it, as every use here does in a finally
     * block.
     */
    private fun MotionEvent.cancelCopy(): MotionEvent = MotionEvent.obtain(this).also {
        it.action = MotionEvent.ACTION_CANCEL
    }

    /**
     * 把事件换算到目标视图坐标后转发；抬起/取消时结束当前触摸流。
     */
    private fun dispatchToTarget(target: View, ev: MotionEvent): Boolean {
        getLocationOnScreen(windowLocation)
        target.getLocationOnScreen(targetLocation)
        // Converts this layout's coordinates to the target's. For example, with the layout at
        // (0,0) and the target at (200,50) on screen, a touch at (300,80) becomes (100,30).
        val offsetX = (windowLocation[0] - targetLocation[0]).toFloat()
        val offsetY = (windowLocation[1] - targetLocation[1]).toFloat()
        val mapped = MotionEvent.obtain(ev)
        return try {
            if (offsetX != 0f || offsetY != 0f) mapped.offsetLocation(offsetX, offsetY)
            val consumed = target.dispatchTouchEvent(mapped)
            if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) {
                // Ends the zoom-keep with a second onZoomKeep call, so the listener sees matched
                // start and end calls.
                if (zoomKeepActive) {
                    Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "zoom keep up")
                    onZoomKeep?.invoke()
                    zoomKeepActive = false
                }
                Logger2.log(Log.DEBUG, "LandscapeChromeRoot", "stream ${gestureState.name} end action=${ev.actionMasked}")
                gestureState = TouchStream.IDLE
            }
            consumed
        } finally {
            mapped.recycle()
        }
    }

    private fun View.isOnScreen(loc: IntArray, rawX: Float, rawY: Float): Boolean {
        getLocationOnScreen(loc)
        val l = loc[0].toFloat()
        val t = loc[1].toFloat()
        // The rectangle is half-open. A 50×40 view at (100,200) includes x = 100 but excludes x =
        // 150.
        return rawX >= l && rawX < l + width && rawY >= t && rawY < t + height
    }
}
