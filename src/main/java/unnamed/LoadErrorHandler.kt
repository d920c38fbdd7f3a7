package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses a page's loading dialog when the page is destroyed.
 */
class LoadErrorHandler(private val controller: LoadingDialogController, private val kind: Int) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        controller.dismissNow()
    }
}
