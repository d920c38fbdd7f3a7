package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Shows and hides the page's loading indicator as its view model's loading state changes.
 */
object ViewModelObserver {
    @JvmStatic
    fun observe(owner: LifecycleOwner, page: PlayerFileActions, viewModel: ViewModelBase) {
        viewModel.loadingEvent.observe(owner, Observer { text ->
            if (text == null) page.hideLoading() else page.showLoading()
        })
    }
}
