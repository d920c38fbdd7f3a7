package com.lordenor.lib.recyclerview.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over its own mutable list: replace, append and remove items with the matching
 * notify calls, and item taps sent to an [OnItemClickListener] (from the view set with
 * [setShakeViewId] when the row has it, else the whole row).
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    private val items: MutableList<T> = ArrayList()
    private var onItemClickListener: OnItemClickListener? = null
    private var shakeViewId = View.NO_ID

    fun getItems(): MutableList<T> = items

    fun getData(): MutableList<T> = items

    open fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    fun setShakeViewId(id: Int) {
        shakeViewId = id
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    open fun setNewData(data: Collection<T>?) {
        items.clear()
        if (data != null) items.addAll(data)
        notifyDataSetChanged()
    }

    open fun addData(newData: Collection<T>) {
        items.addAll(newData)
        notifyItemRangeInserted(items.size - newData.size, newData.size)
    }

    open fun removeData(data: T) {
        removeItem(items.indexOf(data))
    }

    open fun removeItem(index: Int) {
        if (index < 0 || index >= items.size) return
        items.removeAt(index)
        notifyItemRemoved(index)
        notifyItemRangeChanged(index, items.size - index)
    }

    /** Rebinds the row holding [data] (found by equals), without the change animation. */
    fun refreshItem(data: T) {
        val index = items.indexOf(data)
        if (index == -1) return
        items[index] = data
        notifyItemChanged(index, "no anim")
    }

    fun notifyItem(data: T) = refreshItem(data)

    protected fun bindViewClickListener(holder: VH, viewType: Int) {
        val target = holder.itemView.findViewById<View>(shakeViewId) ?: holder.itemView
        target.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(this, view, position)
        }
    }

    // The file-manager list (FileListAdapter, FileListFrag) reads this adapter under these names.
    val list: MutableList<T> get() = items

    open fun remove(data: T) = removeAt(items.indexOf(data))

    open fun removeAt(index: Int) = removeItem(index)

    /** Puts [data] in place of the equal entry, as [refreshItem] does. */
    open fun setData(data: T) = refreshItem(data)

    fun updateItem(index: Int, data: T) {
        items[index] = data
        notifyItemChanged(index, "no anim")
    }

    fun updateItem(data: T) = setData(data)

    /** The first id given becomes the view a tap is taken from (see [setShakeViewId]). */
    fun addChildClickViewIds(vararg ids: Int) {
        if (ids.isNotEmpty()) setShakeViewId(ids[0])
    }

    fun addItemClickListeners(holder: VH, viewType: Int) = bindViewClickListener(holder, viewType)
}
