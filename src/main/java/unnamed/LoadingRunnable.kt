package unnamed

import com.lornenex.core.base.mvvm.BaseActivity

/**
 * Shows (kind 0) or hides (kind 1) an activity's loading dialog; posted to the UI thread.
 */
class LoadingRunnable(private val activity: BaseActivity, private val kind: Int) : Runnable {
    override fun run() {
        val controller = activity.lifecycleHelper ?: return
        if (kind == 0) controller.show(600L) else controller.hide()
    }
}
