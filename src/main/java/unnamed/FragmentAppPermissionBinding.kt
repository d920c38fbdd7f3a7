/*
 * Holds the permission screen's views as fields for direct access.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** Views of fragment_app_permission; the permission rows go into permissionCard. */
class FragmentAppPermissionBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val permissionCard: LinearLayout,
) : ViewBinding {
    /**
     * Another name for permissionCard: both fields point at one layout, so rows added through
     * either name land together.
     */
    @JvmField
    val container: LinearLayout = permissionCard

    override fun getRoot(): View = rootView
}
