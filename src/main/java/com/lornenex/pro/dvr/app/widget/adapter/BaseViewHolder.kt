/*
 * Base view holder whose subclasses fill the item view from a single item in bind.
 */
package com.lornenex.pro.dvr.app.widget.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: T)
}
