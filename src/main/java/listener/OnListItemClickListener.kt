package listener

import android.view.View
import com.lornenex.pro.dvr.app.widget.adapter.BaseListAdapter

/** A tap on one row of a BaseListAdapter list: the adapter, the row's view and its position. */
interface OnListItemClickListener {
    fun onItemClick(adp: BaseListAdapter<*, *>, view: View, position: Int)
}
