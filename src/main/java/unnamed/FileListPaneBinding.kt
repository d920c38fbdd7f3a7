/*
 * Inflates or binds the file-list page layout and holds its views, so callers reach each view
 * through a field instead of repeated lookups. inflate creates the view tree and hands it to bind,
 * which casts the root to FrameLayout and finds every child once by id. One page's binding is
 * built from a single view tree, and the loading spinner's id comes from a different R class than
 * the rest.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lornenex.ucam.feature.filemanager.R

/** Views of fragment_file_list_pane (one category page of the file list). */
class FileListPaneBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val rvFileList: RecyclerView,
    @JvmField val layoutStickyGroup: LinearLayout,
    @JvmField val tvStickyGroupDate: TextView,
    @JvmField val btnStickyGroupSelectAll: ImageView,
    @JvmField val layoutEmpty: LinearLayout,
    @JvmField val ivEmpty: ImageView,
    @JvmField val tvEmptyTitle: TextView,
    @JvmField val tvEmptySubtitle: TextView,
    @JvmField val loadingView: ProgressBar,
    @JvmField val fabDateFilter: ImageView,
    @JvmField val btnToTop: ImageView,
    @JvmField val bottomBar: LinearLayout,
    @JvmField val btnActionDownload: TextView,
    @JvmField val btnActionShare: TextView,
    @JvmField val btnActionDelete: TextView,
) : ViewBinding {
    /**
     * The FrameLayout that bind received is what ViewBinding callers get as the page's root.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent and attach flag go straight to LayoutInflater, so the parent supplies layout
         * parameters for the inflated root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FileListPaneBinding =
            bind(inflater.inflate(R.layout.fragment_file_list_pane, parent, attach))

        /**
         * The view must be a FrameLayout, or the cast throws ClassCastException before any child
         * is looked up.
         */
        @JvmStatic
        fun bind(view: View): FileListPaneBinding = FileListPaneBinding(
            view as FrameLayout,
            view.findViewById(R.id.rv_file_list),
            view.findViewById(R.id.layout_sticky_group),
            view.findViewById(R.id.tv_sticky_group_date),
            view.findViewById(R.id.btn_sticky_group_select_all),
            view.findViewById(R.id.layout_empty),
            view.findViewById(R.id.iv_empty),
            view.findViewById(R.id.tv_empty_title),
            view.findViewById(R.id.tv_empty_subtitle),
            view.findViewById(com.lornenex.ucam.ui.R.id.file_list_loading),
            view.findViewById(R.id.fab_date_filter),
            view.findViewById(R.id.btn_to_top),
            view.findViewById(R.id.ll_bottom),
            view.findViewById(R.id.btn_action_download),
            view.findViewById(R.id.btn_action_share),
            view.findViewById(R.id.btn_action_delete),
        )
    }
}
