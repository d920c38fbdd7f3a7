/*
 * Holds an item view and finds its children by id. findView returns null when the id is -1, and
 * its unchecked cast means a wrong T fails only where the result is used.
 */
package com.lornenex.pro.dvr.app.base

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var contentView: View? = null

    init {
        contentView = itemView
    }

    @NonNull
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes id: Int): T {
        return (if (contentView != null && id != -1) contentView!!.findViewById<View>(id) else null) as T
    }

    abstract fun bindPosition(position: Int)
}
