package unnamed

import android.content.DialogInterface
import com.lornenex.core.web.BaseWebActivity

/**
 * Cancelling the web page's loading dialog stops loading the page.
 */
class WebActivityCancelListener(private val activity: BaseWebActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        Logger2.log(3, "BaseWebActivity", "loading cancelled")
        runCatching { activity.viewBinding.webview.stopLoading() }.onFailure(Logger2::logThrowable)
    }
}
