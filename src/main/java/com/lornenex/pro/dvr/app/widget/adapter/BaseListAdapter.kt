/*
 * Base for ListAdapter subclasses in which every edit copies currentList, changes the copy and
 * hands it to submitList, so DiffUtil with the supplied callback works out the row updates. Edits
 * by index log an error and do nothing when the index is out of range. onBindViewHolder binds the
 * item and then wires click handlers, so listeners and child ids must be set before rows are bound
 * to take effect on them. Clicks go through the companion functions, which look up the holder's
 * current position and drop clicks on holders with no position.
 */
package com.lornenex.pro.dvr.app.widget.adapter

import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listener.OnListItemChildClickListener
import listener.OnListItemClickListener

abstract class BaseListAdapter<T, VH : BaseViewHolder<T>> (diffCallback: DiffUtil.ItemCallback<T>) : ListAdapter<T, VH>(diffCallback) {

    private var itemClickListener: OnListItemClickListener? = null
    private var itemChildClickListener: OnListItemChildClickListener? = null
    /**
     * A LinkedHashSet drops duplicate ids and keeps them in the order they were registered.
     */
    private val childClickIds = LinkedHashSet<Int>()

    fun addChildClickViewIds(@IdRes vararg iD: Int) {
        iD.forEach {
            childClickIds.add(it)
        }
    }

    open fun clear() {
        // Submitting null makes the adapter treat the list as empty and remove all rows.
        submitList(null)
    }
    open fun addData(@IntRange(from = 0) position: Int, data: T) {
        // position may equal the size, which appends at the end.
        if (position < 0 || position > currentList.size) {
            Log.e("TAG", "addData: 索引越界 position=$position, size=${currentList.size}")
            return
        }
        // A fresh list is needed because currentList is read-only and ListAdapter ignores a submit
        // of the same list instance it already holds.
        val newList = currentList.toMutableList()
        newList.add(position, data)
        submitList(newList)
    }
    open fun addData(@IntRange(from = 0) position: Int, newData: Collection<T>) {
        if (position < 0 || position > currentList.size) {
            Log.e("TAG", "addData: 索引越界 position=$position, size=${currentList.size}")
            return
        }
        val newList = currentList.toMutableList()
        newList.addAll(position, newData)
        submitList(newList)
    }
    open fun addData(data: T) {
        val newList = currentList.toMutableList()
        newList.add(data)
        submitList(newList)
    }
    open fun bindClickListeners(viewHolder: VH, viewType: Int) {
        // The listener is checked at bind time, so rows bound before setItemClickListener get no
        // item click handler until they are bound again.
        itemClickListener?.let {
            viewHolder.itemView.setOnClickListener { view ->
                onItemClick(viewHolder, this, view)
            }
        }
        if (itemChildClickListener != null) {
            getChildClickIds().forEach { id ->
                val childView = viewHolder.itemView.findViewById<View>(id)
                // Ids not present in this row's layout are skipped.
                if (childView != null) {
                    if (!childView.isClickable) {
                        childView.isClickable = true
                    }
                    childView.setOnClickListener { view ->
                        onChildClick(viewHolder, this, view)
                    }
                }
            }
        }
    }
    fun getChildClickIds(): LinkedHashSet<Int> {
        return childClickIds
    }
    /**
     * Returns a snapshot copy, so later submits do not change what the caller holds.
     */
    fun getList(): List<T> = currentList.toList()

    /**
     * Throws for an out-of-range position; getItemOrNull returns null instead.
     */
    fun getItemAt(position: Int): T = currentList[position]

    fun getItemOrNull(position: Int): T? = currentList.getOrNull(position)

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
        bindClickListeners(holder, getItemViewType(position))
    }

    open fun removeData(data: T) {
        val newList = currentList.toMutableList()
        // indexOf matches by equals, so only the first equal item is removed.
        val index = newList.indexOf(data)
        if (index == -1) return
        newList.removeAt(index)
        submitList(newList)
    }
    open fun removeAt(@IntRange(from = 0) position: Int) {
        if (position < 0 || position >= currentList.size) {
            Log.e("TAG", "removeAt: 索引越界 position=$position, size=${currentList.size}")
            return
        }
        val newList = currentList.toMutableList()
        newList.removeAt(position)
        submitList(newList)
    }
    open fun setData(@IntRange(from = 0) index: Int, data: T) {
        if (index < 0 || index >= currentList.size) {
            Log.e("TAG", "setData: 索引越界 index=$index, size=${currentList.size}")
            return
        }
        val newList = currentList.toMutableList()
        newList[index] = data
        submitList(newList)
    }
    open fun updateData(data: T) {
        // The item is found by equals and replaced at that index; whether the row redraws then
        // depends on the diff callback's content comparison.
        val index: Int = currentList.indexOf(data)
        if (index == -1) {
            Log.e("TAG", "setData: 未找到数据 $data")
            return
        }
        setData(index, data)
    }
    open fun setList(data: Collection<T>?) {
        // Copying the collection keeps later changes by the caller out of the adapter's list.
        submitList(data?.toList())
    }

    open fun onItemClick(v: View, position: Int) {
        itemClickListener?.onItemClick(this@BaseListAdapter, v, position)
    }

    open fun onItemChildClick(v: View, position: Int) {
        itemChildClickListener?.onItemChildClick(this@BaseListAdapter, v, position)
    }

    /**
     * 点击事件监听
     */
    fun setItemClickListener(bindingAdapter: OnListItemClickListener?) {
        this.itemClickListener = bindingAdapter
    }

    /**
     * 子控件点击事件监听
     */
    fun setItemChildClickListener(bindingAdapter: OnListItemChildClickListener?) {
        itemChildClickListener = bindingAdapter
    }

    fun getItemClickListener(): OnListItemClickListener? {
        return itemClickListener
    }

    fun getItemChildClickListener(): OnListItemChildClickListener? {
        return itemChildClickListener
    }

    companion object {
        /**
         * 真正的点击回调方法
         */
        @JvmStatic
        fun onItemClick(
            viewHolder: BaseViewHolder<*>,
            adapter: BaseListAdapter<*, *>,
            view: View,
        ) {
            // bindingAdapterPosition is NO_POSITION when the holder is no longer bound or its
            // position is pending an update, so the click is dropped.
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            adapter.onItemClick(view, position)
        }

        /**
         * 真正的子控件点击回调方法
         */
        @JvmStatic
        fun onChildClick(
            viewHolder: BaseViewHolder<*>,
            adapter: BaseListAdapter<*, *>,
            view: View,
        ) {
            // Same stale-holder check as for item clicks, applied to child views.
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            adapter.onItemChildClick(view, position)
        }
    }
}
