/*
 * Holds the views of the connect page and exposes several of them under a second name as well.
 * Each alias refers to the same view object, so a change made through either name changes the one
 * view on screen.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of fragment_connect_manager (built in ConnectManagerFragment.inflateBinding). */
class ConnectManagerBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnPrimary: LinearLayout,
    @JvmField val contentArea: ConstraintLayout,
    @JvmField val deviceIconWrap: FrameLayout,
    @JvmField val guideRow: LinearLayout,
    @JvmField val ivAdd: ImageView,
    @JvmField val ivDevice: ImageView,
    @JvmField val ivPrimaryIcon: ImageView,
    @JvmField val statusDot: View,
    @JvmField val titleBarContainer: LinearLayout,
    @JvmField val tvGuide: TextView,
    @JvmField val tvLatestTime: TextView,
    @JvmField val tvPrimaryLabel: TextView,
    @JvmField val tvSsid: TextView,
    @JvmField val tvStatus: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    // Names the connect page's observer uses for the same views.
    @JvmField val groupDeviceInfo: View = tvSsid
    /**
     * For example, setting text on tvConnectStatus also changes what tvStatus shows, because both
     * point to one TextView.
     */
    @JvmField val tvConnectStatus: TextView = tvStatus
    @JvmField val viewStatusIndicator: View = statusDot
    @JvmField val tvConnectTime: TextView = tvLatestTime
    @JvmField val tvDeviceAction: TextView = tvPrimaryLabel
    @JvmField val ivDeviceAction: ImageView = ivPrimaryIcon

    /**
     * Narrows the root's type to LinearLayout, so callers need no cast.
     */
    override fun getRoot(): LinearLayout = rootView
}
