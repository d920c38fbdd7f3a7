/*
 * Callbacks that LivePreviewPresenter makes into the live screen: the stream to play, the
 * recording state and its toggle, a photo taken, the camera count, and the card or album to open.
 */
package presenter

import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.SdCardInfo

/** The live view as its presenter drives it. */
interface LivePreviewView : MvpView {
    fun playUrl(url: String)

    fun resumePlayback()

    fun onRecordStateChanged(recording: Boolean)

    fun enableRecordToggle()

    fun enablePicture()

    fun onStorageFull()

    fun setControlsEnabled(enable: Boolean)

    fun setCameraStatus(size: String)

    /**
     * Gets the dashcam's camera count, or 1 when it can't be read.
     */
    fun setChangeCameraVisibility(visibility: Int)

    fun showSdCardInfo(info: SdCardInfo?, currentCmd: Int)

    fun showMediaInfo(info: DiskInfo?)

    fun onDeviceAction(id: Int)

    fun bindDownloadService()
}
