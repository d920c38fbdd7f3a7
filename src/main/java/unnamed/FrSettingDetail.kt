/*
 * Binds the setting detail page. rows and header are second names for optionContainer and
 * titleBar, the same objects.
 */
package unnamed

import android.view.View
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding

/** Views of fragment_setting_detail: the option rows go into optionContainer. */
class FrSettingDetail(
    @JvmField val rootView: LinearLayout,
    @JvmField val optionContainer: LinearLayout,
    @JvmField val scrollOptions: NestedScrollView,
    @JvmField val titleBar: FrSettingDetailBinding,
) : ViewBinding {
    @JvmField
    val rows: LinearLayout = optionContainer

    @JvmField
    val header: FrSettingDetailBinding = titleBar

    /**
     * The LinearLayout passed in as rootView is returned as the binding root.
     */
    override fun getRoot(): View = rootView
}
