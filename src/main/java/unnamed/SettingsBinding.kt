/*
 * Holds the settings page's views for its fragment.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Views of fragment_set_manager: the settings rows go into container. */
class SettingsBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val container: LinearLayout,
    @JvmField val scroll: NestedScrollView,
    @JvmField val titleBar: FrSettingDetailBinding,
) : ViewBinding {
    /**
     * The top view of the settings page is its LinearLayout root.
     */
    override fun getRoot(): View = rootView
}
