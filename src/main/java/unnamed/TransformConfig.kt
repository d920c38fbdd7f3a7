package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Pinch zoom and pan of the playback surface (1x..4x). onChange runs on every change, onStart
 * when a gesture begins and onEnd when it ends.
 */
class TransformConfig(
    context: Context,
    private val onChange: Runnable,
    private val onStart: Runnable,
    private val onEnd: Runnable,
) {
    @JvmField var scale = 1f
    @JvmField var translationX = 0f
    @JvmField var translationY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var scaling = false

    val isZoomed: Boolean
        get() = scale > 1.01f

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scaling = true
            onStart.run()
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            scale = (scale * detector.scaleFactor).coerceIn(MIN_SCALE, MAX_SCALE)
            if (!isZoomed) reset(false)
            onChange.run()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            scaling = false
            onEnd.run()
        }
    })

    /** Returns true when the event belongs to a zoom or a pan of the zoomed picture. */
    fun onTouchEvent(event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            MotionEvent.ACTION_MOVE -> if (!scaling && isZoomed && event.pointerCount == 1) {
                translationX += event.x - lastX
                translationY += event.y - lastY
                lastX = event.x
                lastY = event.y
                onChange.run()
                return true
            }
        }
        return scaling || event.pointerCount > 1
    }

    /** Toggles between 1x and 2x around the tapped point; the surface scales around its centre (centerX, centerY). */
    fun doubleTapZoom(x: Float, y: Float, centerX: Float, centerY: Float) {
        if (isZoomed) {
            reset(true)
            return
        }
        scale = DOUBLE_TAP_SCALE
        translationX = (centerX - x) * (DOUBLE_TAP_SCALE - 1f)
        translationY = (centerY - y) * (DOUBLE_TAP_SCALE - 1f)
        onChange.run()
    }

    fun reset(notify: Boolean) {
        scale = 1f
        translationX = 0f
        translationY = 0f
        if (notify) onChange.run()
    }

    private companion object {
        const val MIN_SCALE = 1f
        const val MAX_SCALE = 4f
        const val DOUBLE_TAP_SCALE = 2f
    }
}
