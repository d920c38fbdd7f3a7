package com.lordenor.lib.recyclerview.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holders get reused, so set every view's state on each call.
     */
    abstract fun bind(item: T)
}
