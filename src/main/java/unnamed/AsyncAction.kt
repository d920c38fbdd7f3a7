/*
 * Reads the activity's URL when invoked and loads it into that activity's WebView; an empty URL is
 * only logged.
 */
package unnamed

import com.lornenex.core.web.BaseWebActivity
import kotlin.coroutines.Continuation

/**
 * Loads the web page's URL into its WebView.
 */
class AsyncAction(
    private val activity: BaseWebActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) {
    suspend operator fun invoke() {
        val url = activity.url
        if (url.isEmpty()) {
            Logger2.log(5, "BaseWebActivity", "no url to load")
            return
        }
        // loadUrl only starts the load, so invoke returns before the page finishes.
        activity.viewBinding.webview.loadUrl(url)
    }
}
