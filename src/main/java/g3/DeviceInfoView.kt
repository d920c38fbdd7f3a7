package g3

import com.lordenor.lib.mvp.MvpView

/** The home screen as the connect step drives it. */
interface DeviceInfoView : MvpView {
    /** Connected: open the live view. */
    fun openLivePreview()

    /** The phone is on no WiFi: show how to join the dashcam's. */
    fun showWiFiConnect()

    fun showLocationPermissionDialog()
}
