package listener

import android.view.View
import com.lornenex.pro.dvr.app.widget.adapter.BaseListAdapter

/** A tap on a registered child view of a BaseListAdapter row: the adapter, the child and the row's position. */
interface OnListItemChildClickListener {
    fun onItemChildClick(adp: BaseListAdapter<*, *>, view: View, position: Int)
}
