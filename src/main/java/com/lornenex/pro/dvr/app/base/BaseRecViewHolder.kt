/*
 * RecyclerView holder whose subclasses fill the item view from one typed data item.
 */
package com.lornenex.pro.dvr.app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: T)
}
