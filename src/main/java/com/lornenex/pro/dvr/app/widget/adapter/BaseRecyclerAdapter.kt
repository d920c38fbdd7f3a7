/*
 * Keeps a mutable list of items for a RecyclerView, sends the matching notify call after each
 * change, and binds each row by passing its item to the holder's bind. Clicks work in two steps:
 * bindClickListeners attaches view listeners to a holder, and each listener calls the companion
 * functions. Those read the holder's current bindingAdapterPosition and pass it to the instance
 * onItemClick or onChildClick, which call the registered listener. Listeners and child ids must be
 * set before bindClickListeners runs for a holder, because it only attaches what exists at that
 * moment.
 */
package com.lornenex.pro.dvr.app.widget.adapter

import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.IntRange
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.OnRecyclerItemChildClickListener
import listener.OnRecyclerItemClickListener

abstract class BaseRecyclerAdapter<T, VH : BaseViewHolder<T>> : RecyclerView.Adapter<VH>() {
    private var items: MutableList<T> = mutableListOf()
    private var itemClickListener: OnRecyclerItemClickListener? = null
    private var childClickListener: OnRecyclerItemChildClickListener? = null
    /**
     * Insertion-ordered set, so an id added twice is stored once and child listeners are attached
     * in the order the ids were added.
     */
    private val childClickIds = LinkedHashSet<Int>()

    /**
     * Ids added after a holder went through bindClickListeners get no listener on that holder.
     */
    fun addChildClickViewIds(@IdRes vararg iD: Int) {
        iD.forEach {
            childClickIds.add(it)
        }
    }

    open fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    open fun addData(@IntRange(from = 0) position: Int, data: T) {
        items.add(position, data)
        notifyItemInserted(position)
    }

    open fun addData(@IntRange(from = 0) position: Int, newData: Collection<T>) {
        items.addAll(position, newData)
        notifyItemRangeInserted(position, newData.size)
    }

    open fun addData(data: T) {
        items.add(data)
        // After appending, the new item is the last one: with 3 items it lands at index 3 and the
        // size becomes 4.
        notifyItemInserted(items.size - 1)
    }

    open fun addAll(@NonNull newData: Collection<T>) {
        items.addAll(newData)
        // The inserted range starts at the old size: 5 items plus 3 new ones give size 8, so
        // positions 5 to 7 are announced.
        notifyItemRangeInserted(items.size - newData.size, newData.size)
    }

    open fun getItem(@IntRange(from = 0) position: Int): T {
        return items[position]
    }

    override fun getItemCount(): Int = items.size
    open fun bindClickListeners(viewHolder: VH, viewType: Int) {
        // Whether a listener exists is checked only when this runs; at click time onItemClick
        // reads whatever listener is current.
        itemClickListener?.let {
            viewHolder.itemView.setOnClickListener { view ->
                onItemClick(viewHolder, this, view)
            }
        }
        if (childClickListener != null) {
            getChildClickIds().forEach { id ->
                val childView = viewHolder.itemView.findViewById<View>(id)
                // findViewById returns null when this row's layout lacks the id, so such ids are
                // skipped.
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
     * Returns the adapter's own list, not a copy.
     */
    fun getData(): List<T> {
        return items
    }

    open fun getItemOrNull(@IntRange(from = 0)position: Int): T? {
        return items.getOrNull(position)
    }

    // 点击事件
    fun setItemClickListener(bindingAdapter: OnRecyclerItemClickListener?) {
        this.itemClickListener = bindingAdapter
    }

    fun setChildClickListener(bindingAdapter: OnRecyclerItemChildClickListener?) {
        this.childClickListener = bindingAdapter
    }

    fun getChildClickListener(): OnRecyclerItemChildClickListener? {
        return childClickListener
    }

    fun getItemClickListener(): OnRecyclerItemClickListener? {
        return itemClickListener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(items[position])
    }

    open fun removeData(data: T) {
        val index = items.indexOf(data)
        // indexOf matches by equals and takes the first equal item; with no match the list is left
        // untouched.
        if (index == -1) return
        removeAt(index)
    }

    open fun removeAt(@IntRange(from = 0) position: Int) {
        // Positions at or past the end are ignored without any notify call.
        if (position >= items.size) return
        items.removeAt(position)
        notifyItemRemoved(position)
        // Rows after the removed one move up, so they are rebound: removing at 1 from 5 items
        // leaves 4 and rebinds positions 1 to 3.
        notifyItemRangeChanged(position, items.size - position)
    }

    open fun setData(@IntRange(from = 0) index: Int, data: T) {
        if (index >= items.size) return
        items[index] = data
        // A non-null payload marks this as a partial change, so the default item animator can
        // reuse the holder instead of cross-fading it.
        notifyItemChanged(index,"no anim")
    }

    open fun updateData(data: T) {
        // The stored element is found by equals, so data must compare equal to it; data then
        // replaces that element.
        val index = items.indexOf(data)
        if (index == -1) {
            Log.e("TAG", "removeData: 未找到下标$data")
            return
        }
        setData(index, data)
    }

    fun setItems(list: MutableList<T>) {
        // Puts the caller's list in place with no notify call, so the caller must notify, and
        // later edits to that list change what the adapter shows.
        items = list
    }

    /**
     * Returns before the update happens. The list is rebuilt on the main thread, and the
     * notify then runs on the main thread.
     */
    open fun setList(newList: Collection<T>?) {
        // 在协程中开始处理数据
        CoroutineScope(Dispatchers.Main).launch {
            // 检查新列表的引用是否是内部数组 items
            if (newList !== items) {
                // 如果不是内部数组，则清空当前列表
                items.clear()
                // 如果新列表不为空，则将所有项添加到当前列表中
                if (!newList.isNullOrEmpty()) {
                    // A null list and an empty list both leave items empty.
                    items.addAll(newList)
                }
            } else if (!newList.isNullOrEmpty()) {
                // 如果新列表是内部数组且不为空，则创建一个新列表
                val updatedList = ArrayList(newList)
                // 清空当前列表并添加新列表中的所有项
                items.clear()
                // This reads from the copy because newList is the same object as items, so the
                // clear above also emptied it.
                items.addAll(updatedList)
            } else {
                // 如果新列表为空，则清空内部数组
                items.clear()
            }
            // 切换到主线程通知数据集已更改
            withContext(Dispatchers.Main) {
                // 通知适配器数据集已更改，以便更新RecyclerView的显示
                notifyDataSetChanged()
            }
        }
    }

    /**
     * position is the one the companion onItemClick read from the holder at click time.
     */
    open fun onItemClick(v: View, position: Int) {
        itemClickListener?.onItemClick(this, v, position)
    }

    open fun onChildClick(v: View, position: Int) {
        childClickListener?.onItemChildClick(this, v, position)
    }

    companion object {
        /**
         * JvmStatic lets Java callers reach these functions without going through Companion.
         */
        @JvmStatic
        fun onItemClick(
            viewHolder: BaseViewHolder<*>,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
        ) {
            val position = viewHolder.bindingAdapterPosition
            // NO_POSITION means the holder has no current position in this adapter, for example
            // after its item was removed, so the click is dropped.
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            adapter.onItemClick(view, position)
        }

        @JvmStatic
        fun onChildClick(
            viewHolder: BaseViewHolder<*>,
            adapter: BaseRecyclerAdapter<*, *>,
            view: View,
        ) {
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }
            adapter.onChildClick(view, position)
        }
    }
}
