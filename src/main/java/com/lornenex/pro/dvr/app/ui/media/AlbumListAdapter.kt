/*
 * Backs a RecyclerView of DeviceFileInfo rows, where each row's viewType picks its holder: 1 is a
 * group header, 2 is a media entry with Glide thumbnails, and anything else is the empty-state
 * layout. Whole-list replacement, in-place updates and removals all edit the same items list. Each
 * path that can leave that list empty adds one viewType-3 placeholder, so the empty layout stays
 * visible. Media rows fade in when attached, and lastAnimatedPosition stops a row from animating
 * twice until setNewData resets it.
 */
package com.lornenex.pro.dvr.app.ui.media

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseRecViewHolder
import com.lornenex.pro.dvr.app.databinding.ItemMediaHeaderBinding
import com.lornenex.pro.dvr.app.databinding.ItemMediaLocalEmptyBinding
import com.lornenex.pro.dvr.app.databinding.ItemMediaViewBinding
import com.lordenor.lib.recyclerview.adapter.BaseRecyclerAdapter
import mvp.PresenterCallback
import java.util.concurrent.locks.ReentrantLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.chad.library.adapter4.animation.AlphaInAnimation
import com.chad.library.adapter4.animation.ItemAnimator

class AlbumListAdapter(
    private val isRemote: Boolean,
    private val mediaType: Int,
    frag: MediaListFrag,
) : BaseRecyclerAdapter<DeviceFileInfo, BaseRecViewHolder<DeviceFileInfo>>() {

    init {
        setShakeViewId(R.id.iv_media_thumbnail)
    }

    /**
     * Both loaders are built from the fragment through Glide.with, so their requests follow the
     * fragment's lifecycle; tagLoader also shows the placeholder shape while loading and on error.
     */
    private val imageLoader = Glide.with(frag).asDrawable().fitCenter()

    private val tagLoader = Glide.with(frag).asDrawable()
        .placeholder(R.drawable.shape_place_holder).error(R.drawable.shape_place_holder).centerCrop()

    /**
     * Only removeItem takes this lock; the other list edits here run without it.
     */
    private val listLock = ReentrantLock()
    /**
     * Highest layout position that has already faded in; -1 means none yet, so position 0 still
     * animates.
     */
    private var lastAnimatedPosition: Int = -1
    var headerCount: Int = 0


    /**
     * 替换全部数据并更新视图
     *
     * @param data 新数据
     */
    override fun setNewData(data: Collection<DeviceFileInfo>?) {


        headerCount = 0

        // Both branches clear the current items and notify the removal before refilling; the else
        // branch runs when data equals the current list and adds from a copy taken before the clear.
        if (data != getItems()) {
            // 先清除之前的数据
            val itemCount = this.getItems().size
            this.getItems().clear()
            notifyItemRangeRemoved(0, itemCount)

            if (data != null && data.isNotEmpty()) {
                this.getItems().addAll(data)
            }

        } else {
            // 解决数据添加时引用的问题
            val copyLst = ArrayList(data)
            // 先清除之前的数据
            val itemCount = this.getItems().size
            this.getItems().clear()
            notifyItemRangeRemoved(0, itemCount)

            if (copyLst.isNotEmpty()) {
                this.getItems().addAll(copyLst)
            }
        }

        // For example, setNewData(null) or an empty list ends here with one viewType-3 item, so
        // the insert below notifies a range of 1.
        if (getItems().isEmpty()) {
            val mediaInfo = DeviceFileInfo()
            mediaInfo.setViewType(3)
            getItems().add(mediaInfo)
        }

        // Resetting lets every row of the new list fade in again as it attaches.
        lastAnimatedPosition = -1
        notifyItemRangeInserted(0, getItems().size)
    }


    /**
     * 更新已有的多个数据并刷新视图
     *
     * @param list 新数据
     */
    fun updateItems(list: MutableList<DeviceFileInfo>) {
        try {
            var firstPosition = -1
            var lastPosition = -1
            for (result in list) {
                try {
                    // Matching relies on DeviceFileInfo equality, and the stored element is
                    // replaced by the incoming object. If matches fall at 4 and 2, the notified
                    // range is (2, 3), which also rebinds the unmatched index 3.
                    val index = getItems().indexOf(result)
                    if (index != -1) {
                        if (firstPosition == -1 || index < firstPosition) {
                            firstPosition = index
                        }
                        if (index > lastPosition) {
                            lastPosition = index
                        }
                        getItems()[index] = result
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The non-empty payload routes to the payload overload of onBindViewHolder. The range
            // runs from the lowest to the highest matched index; with no match nothing is notified.
            if (firstPosition != -1) {
                notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1, "no anime")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 删除多个数据并更新视图
     *
     * @param delList 要删除的数据
     */
    fun removeItems(
        delList: MutableList<DeviceFileInfo>,
        albumListFrag: MediaListFrag,
        mFileDelCallback: PresenterCallback
    ) {
        headerCount = 0
        // The lookup runs on IO, but every list edit and notification is switched to Main before
        // it touches the adapter.
        CoroutineScope(Dispatchers.IO)
            .launch(Dispatchers.IO) {
                val childCount = getItems().size
                // Only the counts are compared here: a delete list as long as the current list is
                // treated as delete-all, which clears the list and leaves the placeholder.
                if (delList.size == childCount) {
                    withContext(Dispatchers.Main) {
                        this@AlbumListAdapter.getItems().clear()
                        notifyItemRangeRemoved(0, childCount)
                        val mediaInfo = DeviceFileInfo()
                        mediaInfo.setViewType(3)
                        getItems().add(mediaInfo)
                        notifyItemInserted(0)
                    }
                } else {
                    // Each item is looked up again just before its own removal, so indices stay
                    // correct as earlier removals shift the list.
                    for (result in delList) {
                        val index = getItems().indexOf(result)
                        if (index >= 0) {
                            withContext(Dispatchers.Main) { removeItem(index) }
                        } else {
                            Log.e("AlbumListAdapter", "removeList: not found index")
                        }
                    }
                }
                // This empties the caller's list in place. Only after that does the callback
                // report true on Main and the fragment reload its thumbnails.
                delList.clear()
                withContext(Dispatchers.Main) {
                    mFileDelCallback.onResult(true)
                    albumListFrag.loadThumbnails()
                }
            }
    }


    override fun getItemViewType(position: Int): Int {
        // A position of -1 (RecyclerView.NO_POSITION) maps to type 0 instead of indexing the list.
        if (position == -1) {
            return 0
        }
        return getItems()[position].viewType
    }

    override fun removeData(
        data: DeviceFileInfo
    ) {
        // An exact match is removed directly. Otherwise, a list of size 1 is taken to be the empty
        // placeholder and removed. In all other cases, the first item with the same groupName,
        // such as that group's header, is removed.
        val index = getItems().indexOf(data)
        if (index == -1) {
            val size = getItems().size
            if (size == 1) {
                // 说明在显示空数据的布局
                removeItem(0)
                return
            }
            try {
                for (i in 0..<size) {
                    if (getItems()[i].groupName == data.groupName) {
                        removeItem(i)
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            removeItem(index)
        }
    }

    override fun removeItem(index: Int) {
        try {
            headerCount = 0
            listLock.lock()
            if (index != -1) {
                this.getItems().removeAt(index)
                notifyItemRemoved(index)
                // Rows after the removed one are rebound with their new positions; with 10 items
                // and index 3, 9 remain and the range is (3, 6).
                notifyItemRangeChanged(index, getItems().size - index)

                // Removing the last real row puts the empty placeholder back, so the list is never
                // left without an item.
                if (getItems().isEmpty()) {
                    val mediaInfo = DeviceFileInfo()
                    mediaInfo.setViewType(3)
                    getItems().add(mediaInfo)
                    notifyItemInserted(0)
                }
            }
        } catch (e: Exception) {
            Log.e("TAG", "removeItem: $index", e)
        } finally {
            listLock.unlock() // 确保锁在 finally 块中释放
        }
    }


    override fun onBindViewHolder(
        holder: BaseRecViewHolder<DeviceFileInfo>,
        position: Int,
    ) {
        holder.bind(getItems()[position])
    }

    override fun onBindViewHolder(
        holder: BaseRecViewHolder<DeviceFileInfo>,
        position: Int,
        payloads: MutableList<Any?>,
    ) {
        // An empty payload means a full bind. A payload, such as "no anime" from updateItems,
        // still calls bind but does not go through the plain overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bind(getItems()[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecViewHolder<DeviceFileInfo> {
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            1 -> {
                // Header view holder
                val binding: ItemMediaHeaderBinding =
                    ItemMediaHeaderBinding.inflate(inflater, parent, false)
                return GroupAlbumViewHolder(binding)
            }

            2 -> {
                // Main content view holder
                val binding = ItemMediaViewBinding.inflate(inflater, parent, false)
                val viewHolder = AlbumViewHolder(binding, tagLoader, imageLoader, isRemote)
                // Only media rows get click listeners; header and empty holders do not.
                bindViewClickListener(viewHolder, viewType)
                return viewHolder
            }

            else -> {
                // 空视图显示
                val binding = ItemMediaLocalEmptyBinding.inflate(inflater, parent, false)
                return AlbumEmptyViewHolder(binding, mediaType, tagLoader)
            }
        }
    }

    /**
     * 当item显示到屏幕时执行动画
     */
    override fun onViewAttachedToWindow(holder: BaseRecViewHolder<DeviceFileInfo>) {
        super.onViewAttachedToWindow(holder)
        // 显示动画只针对需要显示的list item
        if (!shouldSkipAnimation(holder.itemViewType)) {
            animateItemIn(holder)
        }
    }

    fun animateItemIn(holder: RecyclerView.ViewHolder) {
        val position = holder.layoutPosition
        // Rows fade in only when they lie past the furthest position animated so far. After rows
        // 0–7 have animated, row 5 scrolling back into view stays still, while row 8 animates and
        // becomes the new mark.
        if (position > lastAnimatedPosition) {
            val alphaAnim: ItemAnimator = AlphaInAnimation()
            val animators = listOf(alphaAnim.animator(holder.itemView))

            for (animator in animators) {
                animator.start()
            }
            lastAnimatedPosition = position
        }
    }

    fun shouldSkipAnimation(viewType: Int): Boolean {
        // 根据 viewType 决定是否跳过动画
        return viewType == 1 || viewType == 3
    }


}
