/*
 * Binds the shared title bar of the setting pages by looking its two views up in a given view. It
 * throws instead of returning a binding with a missing view.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.settings.R

/** The title bar of the setting pages: back button and title. */
class FrSettingDetailBinding(
    @JvmField val rootView: View,
    @JvmField val backButton: ImageView,
    @JvmField val tv_title: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FrSettingDetailBinding {
            // id always holds the last ID looked up, so the exception names the first view that is
            // missing.
            var id = R.id.iv_back
            val back = view.findViewById<ImageView>(id)
            if (back != null) {
                id = R.id.tv_title
                val title = view.findViewById<TextView>(id)
                if (title != null) {
                    return FrSettingDetailBinding(view, back, title)
                }
            }
            // For example, if iv_back is found but tv_title is not, the message names tv_title.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
    }
}
