package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Dims an enabled view while pressed; the touch itself goes on to the view. */
class TouchFeedbackListener(private val view: View, private val enabled: Boolean) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!enabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1f
        }
        return false
    }
}
