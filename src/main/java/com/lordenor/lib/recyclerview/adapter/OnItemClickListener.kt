package com.lordenor.lib.recyclerview.adapter

import android.view.View

/** A tap on a row of a [BaseRecyclerAdapter]. */
interface OnItemClickListener {
    fun onItemClick(adapter: BaseRecyclerAdapter<*, *>, view: View, position: Int)
}
