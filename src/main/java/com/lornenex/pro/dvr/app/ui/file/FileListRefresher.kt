package com.lornenex.pro.dvr.app.ui.file

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Keeps the scroll place of one file-manager tab (first row and its offset) and names the files now
 * on screen, written from its caller FileListFrag. A reset forgets the place, so a later restore
 * leaves the list where it is.
 */
class FileListRefresher(
    private val recyclerView: RecyclerView,
    private val refreshLayout: SmartRefreshLayout,
    private val adapter: FileListAdapter,
) {
    private var firstPosition = RecyclerView.NO_POSITION
    private var firstOffset = 0
    private var pending: Runnable? = null

    fun setFirstPosition(position: Int) {
        firstPosition = position
    }

    fun getFirstPosition(): Int = firstPosition

    fun setFirstOffset(offset: Int) {
        firstOffset = offset
    }

    fun reset() {
        firstPosition = RecyclerView.NO_POSITION
        firstOffset = 0
    }

    fun cancel() {
        pending?.let { recyclerView.removeCallbacks(it) }
        pending = null
    }

    /** The file rows on screen (headers and the empty row left out) and the position of the first row shown. */
    fun getVisibleFiles(callback: (List<FileInfo>, Int) -> Unit) {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first == RecyclerView.NO_POSITION || refreshLayout.isRefreshing) {
            callback(emptyList(), 0)
            return
        }
        val data = adapter.getData()
        callback((first..last.coerceAtMost(data.size - 1)).map { data[it] }.filter { it.getItemType() == 2 }, first)
    }

    /** Scrolls back to the kept place, if any, then runs [then] once the list has laid out. */
    fun restorePosition(then: () -> Unit) {
        cancel()
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
        if (layoutManager != null && firstPosition != RecyclerView.NO_POSITION && firstPosition < adapter.itemCount) {
            layoutManager.scrollToPositionWithOffset(firstPosition, firstOffset)
        }
        pending = Runnable { pending = null; then() }.also { recyclerView.post(it) }
    }
}
