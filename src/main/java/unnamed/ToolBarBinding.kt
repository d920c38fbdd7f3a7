package unnamed

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.lornenex.core.widget.MarqueeTextView

/**
 * Binding of the tool_bar_web include: back button and title.
 */
class ToolBarBinding(
    val rootView: RelativeLayout,
    val ivBack: AppCompatImageView,
    val tvTitle: MarqueeTextView,
    @Suppress("UNUSED_PARAMETER") kind: Byte
) : ViewBinding {
    override fun getRoot(): RelativeLayout = rootView
}
