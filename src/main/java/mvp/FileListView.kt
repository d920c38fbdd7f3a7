package mvp

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.bean.FileInfo

/** FileListFrag's side of its presenter (one file-manager tab). */
interface FileListView : MvpView {
    fun addFile(fileInfo: FileInfo)

    fun showDownloadDialog()

    fun exitSelectionMode()

    fun getSelectedFiles(): List<FileInfo>

    fun processFileList(fileList: List<FileInfo>)

    fun onReloadRequested()

    fun onFileConfirmed(data: FileInfo, size: Int)

    fun onFilesDeleted(dataList: List<FileInfo>, isComplete: Boolean)

    /** Type, whether to arm the completion wait, request code (the binding bases' form). */
    fun showLoading(type: Int, show: Boolean, code: Int)
}
