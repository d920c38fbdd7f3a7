package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lornenex.core.web.BaseWebActivity
import kotlinx.coroutines.launch

/**
 * Starts loading the web page the first time the page is started, then removes itself.
 * isNetworkUrl tells whether the URL is an http(s) page (only logged here).
 */
class OneShotGate(
    private val activity: BaseWebActivity,
    private val isNetworkUrl: Task,
    private val loader: AsyncAction
) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        Logger2.log(3, "BaseWebActivity", "load page network=" + isNetworkUrl())
        activity.lifecycleScope.launch { loader() }
    }
}
