/*
 * Holds the views of the connect-guide page, and returns its LinearLayout as the binding's root.
 */
package unnamed

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton

/** Binding of fragment_connect_guide (built in ConnectGuideFragment.inflateBinding). */
class ConnectGuideBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnConnectWifi: MaterialButton,
    @JvmField val guideRow: LinearLayout,
    @JvmField val ivBack: ImageView,
    @JvmField val tvUserGuide: TextView,
) : ViewBinding {
    /**
     * Narrows the root's type to LinearLayout, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
