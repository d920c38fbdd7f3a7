package presenter

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo

/** The photo viewer (the pager and each page). */
interface PhotoListView : MvpView {
    fun onPreviewInfoLoaded(photoInfo: PreviewMediaInfo)

    fun onFileStatusChanged(fileInfo: DeviceFileInfo)

    fun showDownloadDialog()

    /** The photo was downloaded to the phone. */
    fun onFileDownloaded(result: DeviceFileInfo) {}

    fun onMP4InfoLoaded(result: DeviceFileInfo) {}
}
