package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_about_us. */
class AboutUsBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val ivAppIcon: ImageView,
    @JvmField val ivBack: ImageView,
    @JvmField val rvRows: RecyclerView,
    @JvmField val tvAppName: TextView,
    @JvmField val tvBuildInfo: TextView,
    @JvmField val tvCopyright: TextView,
    @JvmField val tvTitle: TextView,
) : ViewBinding {
    /**
     * getRoot returns rootView, the LinearLayout root, typed as a plain View.
     */
    override fun getRoot(): View = rootView
}
