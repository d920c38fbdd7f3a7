package unnamed

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.lornenex.core.widget.ProgressWebView

/**
 * Binding of activity_base_web_view.
 */
class BaseWebBinding(
    val rootView: FrameLayout,
    val flVideo: FrameLayout,
    val llRoot: LinearLayoutCompat,
    val toolBar: ToolBarBinding,
    val viewSys: AppCompatImageView,
    val webview: ProgressWebView
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
