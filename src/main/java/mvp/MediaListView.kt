/*
 * Everything MediaListPresenter draws on an album page; it calls these on the main thread, and
 * only while a view is attached.
 */
package mvp

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.DeviceFileInfo

/** One album page (the videos or the photos of the dashcam or of the phone). */
interface MediaListView : MvpView {
    /**
     * The result of a fresh load; updateList instead follows edit-mode and selection changes.
     */
    fun showFileList(list: MutableList<DeviceFileInfo>)

    fun updateList(list: MutableList<DeviceFileInfo>)

    fun refreshItems(dataList: MutableList<DeviceFileInfo>)

    fun refreshFile(data: DeviceFileInfo)

    fun updateFile(fileInfo: DeviceFileInfo)

    fun removeFiles(dataList: MutableList<DeviceFileInfo>)

    fun onEditModeChanged(flag: Boolean)

    fun setEditing(editing: Boolean)

    fun onSelectAllChanged(flag: Boolean)

    fun showSelectedCount(count: Int)

    fun setRefreshEnabled(canRefresh: Boolean)

    fun startDownload()

    fun showDeleteLockedAlert()

    /**
     * execProgress is the index over the total, e.g. "2/5".
     */
    fun showCopyProgress(fileName: String, execProgress: String)

    fun hideCopyProgress()
}
