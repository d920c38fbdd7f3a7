package c3

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.parse.control.entity.DrivingInfo

/** The file manager's video screen (BaseVideoViewAct) as its presenter sees it. */
interface VideoView : MvpView {
    fun onDrivingInfoReceived(drivingInfo: DrivingInfo)

    fun onFileListChanged(fileList: List<FileInfo>, totalFiles: Int)

    fun onPlayFile(fileInfo: FileInfo)

    fun onFileChanged(fileInfo: FileInfo)

    fun onFileSelected(fileInfo: FileInfo, position: Int)

    fun onDownloadRequested()

    /** The phone copy that the share menu downloaded: shared now. */
    fun onFileDownloaded(fileInfo: FileInfo)
}
