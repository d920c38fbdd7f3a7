package listener

import android.view.View
import com.lornenex.pro.dvr.app.widget.adapter.BaseRecyclerAdapter

/** A tap on one row of a BaseRecyclerAdapter list: the adapter, the row's view and its position. */
interface OnRecyclerItemClickListener {
    fun onItemClick(adp: BaseRecyclerAdapter<*, *>, view: View, position: Int)
}
