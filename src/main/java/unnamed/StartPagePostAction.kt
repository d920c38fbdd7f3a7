package unnamed

import android.util.Log
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.SystemClock
import android.view.View
import com.calvimex.dvrpv.ui.startpage.StartPageActivity

/**
 * Posted on the start page's root once it is laid out. Kind 0 starts the glow behind the logo
 * pulsing; kind 1 logs how long the app took to show the start page.
 */
class StartPagePostAction(private val activity: StartPageActivity, private val kind: Int) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind) {
            0 -> {
                val glow: View = activity.viewBinding.splashGlow
                ObjectAnimator.ofFloat(glow, View.ALPHA, 0.4f, 1f).apply {
                    duration = 800L
                    repeatMode = ValueAnimator.REVERSE
                    repeatCount = ValueAnimator.INFINITE
                    glow.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {}
                        override fun onViewDetachedFromWindow(v: View) {
                            v.removeOnAttachStateChangeListener(this)
                            this@apply.cancel()
                        }
                    })
                    start()
                }
            }
            else -> {
                val shownAfter = SystemClock.elapsedRealtime() - AppState.startRealtime
                Logger2.log(Log.INFO, "StartPageActivity", "start page shown ${shownAfter}ms after launch")
            }
        }
    }
}
