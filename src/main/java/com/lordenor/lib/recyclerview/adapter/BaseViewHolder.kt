package com.lordenor.lib.recyclerview.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holders get reused, so set every view's state on each call.
     */
    open fun bind(item: T) = bindData(item)

    /** The form the file-manager rows (FileContentViewHolder, ...) override. */
    open fun bindData(data: T) {}
}
