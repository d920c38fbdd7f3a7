/*
 * Holds the views of the SSID page as fields, so the page reaches each view without looking it up
 * by id.
 */
package unnamed

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Views of fragment_set_wifi_ssid. */
class SetWifiSsidBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnConfirm: FrameLayout,
    @JvmField val commitHint: CommitHintBinding,
    @JvmField val etSsid: EditText,
    @JvmField val scrollContent: ScrollView,
    @JvmField val titleBar: FrSettingDetailBinding,
    @JvmField val tvCount: TextView,
    @JvmField val tvHint: TextView,
) : ViewBinding {
    /**
     * The LinearLayout root is what ViewBinding users get as the page's top view.
     */
    override fun getRoot(): View = rootView
}
