/*
 * Holds the download list screen's views as fields and exposes four of them again under second
 * names, so both naming schemes reach the same objects.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_file_download. */
class FragmentDownloadBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val btnClearAll: TextView,
    @JvmField val ivDownloadBack: ImageView,
    @JvmField val rvDownloadList: RecyclerView,
    @JvmField val tvDownloadEmpty: TextView,
    @JvmField val tvDownloadLocalEntry: TextView,
    @JvmField val tvTaskTotal: TextView,
) : ViewBinding {
    // The names the download actions use for the same views.
    @JvmField val emptyView: TextView = tvDownloadEmpty
    @JvmField val listContainer: RecyclerView = rvDownloadList
    /**
     * loadingView is the list itself, so showing or hiding it also shows or hides the task list.
     */
    @JvmField val loadingView: RecyclerView = rvDownloadList
    @JvmField val totalText: TextView = tvTaskTotal

    override fun getRoot(): View = rootView
}
