package unnamed

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.settings.R

/** The hint block under the input of the plate, WiFi name and WiFi password pages. */
class CommitHintBinding(@JvmField val rootView: View, @JvmField val tvTip: TextView) : ViewBinding {
    @JvmField
    val tvText: TextView = tvTip

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CommitHintBinding {
            val tip = view.findViewById<TextView>(R.id.tv_tip)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_tip))
            return CommitHintBinding(view, tip)
        }
    }
}
