/*
 * Backs a RecyclerView with one flat list of FileInfo entries, where group header entries (type 1)
 * come before their file entries (type 2), and a single type-3 entry stands in once the list is
 * empty. Each entry's type picks its view holder, and file entries play a scale-in animation the
 * first time a position beyond the furthest one animated so far is attached. Deletions go through
 * removeAt and removeItemAt, which also drop a header left without files and add the empty entry,
 * then report through a TaskCallback and the thumbnail-reload callback after a 300 ms delay.
 * Selection lives in each entry's selected flag and is mirrored for file entries in selectedItems;
 * toggling a header spreads to its whole group, and toggling a file recomputes its header.
 */
package com.lornenex.pro.dvr.app.ui.file.adapter

import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import animation.ScaleInAnimator
import callback.TaskCallback
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.databinding.ItemFileContentBinding
import com.lornenex.pro.dvr.app.databinding.ItemFileEmptyBinding
import com.lornenex.pro.dvr.app.databinding.ItemFileGroupBinding
import com.lordenor.lib.recyclerview.adapter.BaseRecyclerAdapter
import com.lordenor.lib.recyclerview.adapter.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

@SuppressLint("NotifyDataSetChanged")
class FileListAdapter(
    private val loadThumbnailCallback: () -> Unit,
    private val folderInfo: FolderInfo
) : BaseRecyclerAdapter<FileInfo, BaseViewHolder<FileInfo>>() {
    companion object {
        const val TAG = "FileListAdapter"
    }

    /**
     * Held by removeAt; being reentrant, it lets removeAt call itself for index 0 on the same
     * thread without deadlocking.
     */
    private val lock = ReentrantLock()
    /**
     * Highest layout position that has animated so far; it only grows, so positions at or below it
     * never replay the animation.
     */
    private var lastAnimatedPosition = -1 // 跟踪最后一个动画的位置

    init {
        addChildClickViewIds(R.id.iv_media_thumbnail)
    }

    override fun getItemViewType(position: Int): Int {
        // A position of -1 maps to type 0, which onCreateViewHolder sends to the empty holder
        // through its else branch.
        if (position == -1) {
            return 0
        }
        return list[position].getItemType()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FileInfo> {
        val inflater = LayoutInflater.from(parent.context)
        // Group and file holders get item click listeners; any other type, including 0 and 3, gets
        // the empty holder without listeners.
        return when (viewType) {
            1 -> {
                ItemFileGroupBinding.inflate(inflater, parent, false).let {
                    FileGroupViewHolder(it).apply {
                        addItemClickListeners(this, viewType)
                    }
                }
            }

            2 -> {
                ItemFileContentBinding.inflate(inflater, parent, false).let {
                    FileContentViewHolder(it, folderInfo).apply {
                        addItemClickListeners(this, viewType)
                    }
                }
            }

            else -> {
                ItemFileEmptyBinding.inflate(inflater, parent, false)
                    .let { FileEmptyViewHolder(it, folderInfo) }
            }
        }
    }

    // 带 Payloads 的绑定方法
    override fun onBindViewHolder(
        holder: BaseViewHolder<FileInfo>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Both branches bind the whole entry, so payloads such as "no anim" only make the bind
        // skip the extra delegation step.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bind(list[position])
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<FileInfo>, position: Int) {
        holder.bind(list[position])
    }

    /**
     * Group headers and the empty entry are excluded; every other type, including 0, counts as
     * content and is animated.
     */
    fun isNonContentType(viewType: Int): Boolean {
        return viewType == 1 || viewType == 3
    }


    override fun onViewAttachedToWindow(holder: BaseViewHolder<FileInfo>) {
        super.onViewAttachedToWindow(holder)
        // 播放入场动画
        val viewType = holder.itemViewType
        // Animation is tied to attaching rather than binding, so a payload rebind of a visible row
        // never replays it.
        if (isNonContentType(viewType)) return
        playEntryAnimation(holder)
    }

    private fun playEntryAnimation(holder: RecyclerView.ViewHolder) {
        // Example: if positions 0 to 5 attach first, lastAnimatedPosition becomes 5; scrolling
        // back to 3 shows no animation, while position 6 animates and raises it to 6.
        if (holder.layoutPosition > lastAnimatedPosition) {
            // 使用 ScaleInAnimator
            ScaleInAnimator().createAnimators(holder.itemView).forEach { it.start() }
            lastAnimatedPosition = holder.layoutPosition
        }
    }


    // 重写 remove 方法
    override fun remove(data: FileInfo) {
        // indexOf matches by equals; a miss gives -1, which removeAt logs before returning.
        val index = list.indexOf(data)
        removeAt(index)
    }

    /**
     * The entry leaves the list at once on the caller's thread; only the callbacks are deferred.
     */
    fun removeItem(data: FileInfo, fileDelCallback: TaskCallback): Job {
        remove(data)
        // The delay gives the removal animation time to run before the caller is told and
        // thumbnails are reloaded on Main.
        return CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            try {
                delay(300)
            } catch (e: Exception) {
            }
            withContext(Dispatchers.Main) {
                fileDelCallback.onResult(true)
                loadThumbnailCallback.invoke()
            }
        }
    }

    /**
     * Expects the entry just before a group's first file to be that group's header, because the
     * header is removed at index - 1.
     */
    private fun removeItemAt(index: Int, notify: Boolean) {
        val data = list[index]
        list.removeAt(index)
        // Size 1 after removal means only the header is left. Example: [header A, a1] with index 1
        // becomes [header A], and removing index 0 leaves an empty list.
        if (list.size == 1) {
            list.removeAt(index - 1)
            if (notify) {
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, list.size - index)
            }
        } else {
            // Counts entries with the removed entry's group name from five positions before to
            // three after index, clamped to the list, after the entry is already gone.
            var needRemoveGroup = 0
            ((index - 5).coerceAtLeast(0)..(index + 3).coerceAtMost(list.size - 1)).forEach { g ->
                if (list[g].getGroupName() == data.getGroupName()) {
                    needRemoveGroup++
                }
            }
            // A count of 1 means only the header matched within that window. Example: [header A,
            // a1, header B, b1, b2] minus a1 gives a window of 0..3 with only header A matching,
            // so index 0 is dropped, leaving [header B, b1, b2].
            if (needRemoveGroup == 1) {
                list.removeAt(index - 1)
                if (notify) {
                    notifyDataSetChanged()
                }
            } else if (notify) {
                // Positions after index shift down by one, so their holders are rebound to keep
                // any position-based state correct.
                notifyItemRemoved(index)
                notifyItemRangeChanged(index, list.size - index)
            }
        }
    }

    /**
     * Returns null without starting a coroutine when there is nothing to delete.
     */
    fun removeList(delList: MutableList<FileInfo>, mFileDelCallback: TaskCallback): Job? {
        if (delList.isEmpty()) {
            return null
        }
        // Matching is by equals, since indexOf is used. The list is changed on Main without
        // notifying, and the view is refreshed once afterwards.
        return CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            val currentSize = list.size
            // When the counts match, everything is cleared without comparing the entries.
            if (delList.size == currentSize) {
                list.clear()
                notifyDataSetChanged()
            } else {
                var index = 0
                delList.forEach { fileInfo ->
                    index = list.indexOf(fileInfo)
                    // Each removal goes through removeItemAt so that emptied group headers are
                    // dropped too, and later indexOf calls search the already-shrunk list.
                    if (index >= 0) {
                        removeItemAt(index, false)
                    } else {
                        // 未找到对应的 index 时，记录列表中同名的项
                        for (it in list) {
                            // Only the first entry with the same file name is logged, to help tell
                            // apart entries that look alike but are not equal.
                            if (it.getFileName() == fileInfo.getFileName()) {
                                Log.i(TAG, "removeList: $it")
                                Log.e(TAG, "removeList: not found index [$fileInfo]")
                                break
                            }
                        }
                    }
                }
                // A single refresh covers all the silent removals; an empty list is refreshed
                // below after the placeholder is added.
                if (list.isNotEmpty()) {
                    notifyDataSetChanged()
                }
            }
            // An emptied list gets the type-3 entry and reports at once, without the delay or the
            // thumbnail reload.
            if (list.isEmpty()) {
                val emptyItem = FileInfo().apply {
                    setItemType(3)
                }
                list.add(emptyItem)
                notifyDataSetChanged()
                mFileDelCallback.onResult(true)
            } else {
                // Clears the list it was given; deleteFiles passes a copy, so a caller's list
                // stays intact on that route.
                delList.clear()
                // 延迟任务
                delay(300)
                mFileDelCallback.onResult(true)
                loadThumbnailCallback.invoke()
            }
        }
    }

    /**
     * Runs on Main so that the lookup and replacement happen on the thread that changes the list
     * during removals.
     */
    override fun setData(data: FileInfo) {
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            val index = list.indexOf(data)
            if (index == -1) {
                Log.e("TAG", "setData: 未找到下标$data")
                return@launch
            }
            // The incoming entry takes on the current entry's edit and selected flags, so
            // replacing data does not reset what the user sees.
            val itemFile = list[index]
            data.setEditMode(itemFile.isEditMode())
            data.setSelected(itemFile.isSelected())
            updateItem(index, data)
        }
    }

    /**
     * 修改列表是否处于选择模式，清除每个文件的选中状态并设置其编辑模式。
     * 如果是选择模式，还会清除之前已选中的文件。
     */
    fun setSelectionMode(select: Boolean) {
        try {
            // selectedItems is cleared only when entering selection mode; every entry is
            // unselected in both directions.
            if (select) {
                selectedItems.clear()
            }
            list.forEach {
                it.setSelected(false)
                it.setEditMode(select)
            }
            // The payload makes the payload bind path run for every row instead of a plain rebind.
            notifyItemRangeChanged(0, list.size, "no anime")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 切换指定文件的选中状态；若为分组项，则同组的所有文件一起选中或取消选中。
     */
    fun setGroupSelector(fileInfo: FileInfo) {
        // The entry's own flag is flipped first, so a header's new state is what its group copies
        // below.
        try {
            fileInfo.setSelected(!fileInfo.isSelected())
            // Header branch: every entry with the same group name, header included, takes the
            // header's new state, and only file entries are added to or removed from
            // selectedItems, skipping duplicates.
            if (fileInfo.getItemType() == 1) {
                var position = -1
                var count = 0
                for (i in 0 until list.size) {
                    val item = list[i]
                    if (fileInfo.getGroupName() == item.getGroupName()) {
                        if (position == -1) {
                            position = i
                        }
                        item.setSelected(fileInfo.isSelected())
                        count++
                        if (item.getItemType() != 1) {
                            if (item.isSelected()) {
                                if (item !in selectedItems) selectedItems.add(item)
                            } else {
                                selectedItems.remove(item)
                            }
                        }
                    }
                }
                // The range starts at the first group match and spans count rows, which holds only
                // while a group's entries sit next to each other in the list.
                notifyItemRangeChanged(position, count, "no anim")
            } else {
                // File branch: the entry is found by equals and written back, so the list holds
                // the exact instance passed in.
                val index = list.indexOf(fileInfo)
                if (index >= 0) {
                    list[index] = fileInfo
                    // Only type-2 entries are tracked in selectedItems.
                    if (fileInfo.getItemType() == 2) {
                        if (fileInfo.isSelected()) {
                            selectedItems.add(fileInfo)
                        } else {
                            selectedItems.remove(fileInfo)
                        }
                    }
                    notifyItemChanged(index, "no anim")
                    // After one file changes, its group header is rechecked so that its checkbox
                    // matches the files.
                    updateGroupSelection(list[index])
                } else {
                    Log.e(TAG, "setGroupSelector: 未找到下标[$fileInfo]")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 检查更新用户在媒体文件组中的选择状态，
     * 并相应地更新视图。
     */
    fun updateGroupSelection(fileInfo: FileInfo) {
        try {
            // Only type-2 entries of the same group are counted, so the header never counts
            // itself.
            var totalGroupItems = 0
            var selectedItemsInGroup = 0

            // Iterate over the list of FileInfo objects
            list.forEach { item ->
                // Check if the file is a media item and belongs to the same file group as the updated item
                if (item.getItemType() == 2 && fileInfo.getGroupName() == item.getGroupName()) {
                    totalGroupItems++
                    if (item.isSelected()) {
                        selectedItemsInGroup++
                    }
                }
            }

            // Update the group header of the updated item
            val groupPosition = list.indexOfFirst { it.getItemType() == 1 && it.getGroupName() == fileInfo.getGroupName() }
            if (groupPosition >= 0) {
                val groupItem = list[groupPosition]
                // Example: 3 files with 2 selected leaves the header unselected; a group with no
                // files gives 0 == 0, so its header becomes selected.
                groupItem.setSelected(totalGroupItems == selectedItemsInGroup)
                notifyItemChanged(groupPosition, "no anim")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Holds the selected file entries for the selection methods above; getSelectedItems returns
     * this same list, not a copy.
     */
    private val selectedItems = ArrayList<FileInfo>()

    /**
     * 设置所有文件的选中状态。
     */
    fun setAllSelected(isSelect: Boolean) {
        // Every entry's flag is set, headers and the empty entry included, while selectedItems
        // only ever holds type-2 entries.
        try {
            list.forEach {
                it.setSelected(isSelect)
                // The contains check keeps repeated select-all calls from adding the same entry
                // twice.
                if (it.getItemType() == 2) {
                    if (it.isSelected()) {
                        if (it !in selectedItems) selectedItems.add(it)
                    } else {
                        selectedItems.remove(it)
                    }
                }
            }
            notifyItemRangeChanged(0, list.size, "no anime")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取已选中的文件列表。
     */
    fun getSelectedItems(): List<FileInfo> {
        // Callers get the live list, so it changes with later selection calls.
        return selectedItems
    }

    /**
     * 获取当前选中的文件数量。
     */
    fun getSelectedCount(): Int {
        // The count comes from the flags in the list rather than from selectedItems, and it is 0
        // if the stream throws.
        try {
            // Only selected files are counted, not group headers.
            return list.stream().filter { fileInfo ->
                fileInfo.getItemType() == 2 && fileInfo.isSelected()
            }.count().toInt()
        } catch (e: Exception) {
        }
        return 0
    }

    /**
     * 判断是否所有文件都被选中。
     */
    fun isAllSelected(): Boolean {
        try {
            // Headers and the empty entry must be selected too; an empty list gives true because
            // allMatch holds on an empty stream.
            return list.stream().allMatch { fileInfo ->
                fileInfo.isSelected()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    // FileListFrag calls the list's file tasks and selection under these names.
    fun deleteFile(data: FileInfo, callback: TaskCallback): Job = removeItem(data, callback)

    /**
     * Copying matters because removeList clears the list it receives once deletion finishes.
     */
    fun deleteFiles(dataList: List<FileInfo>, callback: TaskCallback): Job? = removeList(dataList.toMutableList(), callback)

    fun toggleSelection(fileInfo: FileInfo) = setGroupSelector(fileInfo)

    fun selectAll(isSelect: Boolean) = setAllSelected(isSelect)

    fun getSelectedFiles(): List<FileInfo> = getSelectedItems()

    @SuppressLint("Range")
    override fun removeAt(index: Int) {
        // A negative index comes from an indexOf miss in remove; it is logged and nothing changes.
        if (index < 0) {
            Log.e(TAG, "removeAt: 未找到下标$index")
            return
        }
        lock.withLock {
            try {
                // With exactly two entries, such as a header and one file, the entry is removed
                // directly and the size-1 branch below removes what is left.
                if (list.size != 2) {
                    removeItemAt(index, true)
                } else {
                    list.removeAt(index)
                    notifyItemRemoved(index)
                    notifyItemRangeChanged(index, list.size - index)
                }
                // Example: [header, file] with index 1 becomes [header]; the size-1 branch calls
                // removeAt(0), which empties the list through removeItemAt and then adds the
                // type-3 entry.
                when (list.size) {
                    0 -> {
                        val emptyItem = FileInfo().apply {
                            setItemType(3)
                        }
                        list.add(emptyItem)
                        notifyItemInserted(0)
                    }

                    // A single leftover entry is treated as a header with no files and is removed
                    // through a nested call on the same lock.
                    1 -> {
                        // 检查文件组是否为空
                        removeAt(0)
                    }

                    else -> {
                        Log.d(TAG, "removeAt: ${list.size}")
                    }
                }
            } catch (e: Exception) {
                Log.e("TAG", "removeItem: $index", e)
            }
        }
    }
}
