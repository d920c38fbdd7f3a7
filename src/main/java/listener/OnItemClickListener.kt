package listener

import android.view.View

/** A tap on one row of a list: the row's item, its position and the view tapped. */
interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int, view: View)
}
