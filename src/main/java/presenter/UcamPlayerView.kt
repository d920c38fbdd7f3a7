package presenter

import android.widget.FrameLayout
import com.lordenor.lib.mvp.MvpView
import com.lornenex.app.lib.device.module.DeviceFileInfo

/** The video player page as its presenter drives it. */
interface UcamPlayerView : MvpView {
    /** The file to play; with a local path it was just downloaded. */
    fun playFile(fileInfo: DeviceFileInfo)

    /** The file changed on the phone (saved to the album): play it on from where it was. */
    fun onFileInfoLoaded(fileInfo: DeviceFileInfo)

    /**
     * [child] holds the GPS track map (empty when the file has none); [show] asks first whether
     * the dashcam's file is to be downloaded, else playback starts.
     */
    fun onMapToggled(child: FrameLayout, show: Boolean)

    fun refreshMenu()

    fun onLockResult(success: Boolean)

    fun showDownloadDialog()
}
