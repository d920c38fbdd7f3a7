/*
 * Holds the about screen's views: the scrolling root, the header, the app icon and the row list.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_about. */
class AboutBinding(
    @JvmField val rootView: NestedScrollView,
    @JvmField val header: FrameLayout,
    @JvmField val ivAppIcon: ImageView,
    @JvmField val rvRows: RecyclerView,
) : ViewBinding {
    /**
     * getRoot hands back the NestedScrollView root as a plain View.
     */
    override fun getRoot(): View = rootView
}
