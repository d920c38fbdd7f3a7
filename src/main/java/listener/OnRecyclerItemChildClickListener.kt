package listener

import android.view.View
import com.lornenex.pro.dvr.app.widget.adapter.BaseRecyclerAdapter

/** A tap on a registered child view of a BaseRecyclerAdapter row: the adapter, the child and the row's position. */
interface OnRecyclerItemChildClickListener {
    fun onItemChildClick(adp: BaseRecyclerAdapter<*, *>, view: View, position: Int)
}
