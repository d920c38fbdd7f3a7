/*
 * connectDevice is the only entry point: it runs its checks in order, and the first that fails
 * reports to the view and returns before any connect is tried. selectFamily writes the chosen
 * family into the shared PlatformRegistry and router before DeviceFactory is asked for a manager
 * built from mBuilder. The connect stream runs on the io scheduler and reports on the main thread,
 * and its subscription is kept in mCompositeDisposable. The loading shown with LOAD_TYPE is hidden
 * on both outcomes: with false on error and with true on completion.
 */
package g3

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import analytics.AnalyticsTracker
import com.lordenor.lib.mvp.BaseMvpPresenter
import com.lordenor.lib.utils.WiFiUtils
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.manager.UcamDeviceManagerRouter
import com.lornenex.app.lib.device.platform.PlatformInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import m4.DeviceConnectException
import m4.VpnEnabledException

/**
 * Connects the phone to the dashcam: no VPN in the way, the phone on a WiFi, the dashcam's family
 * picked from the WiFi's gateway (192.168.0.x: the CGI family, else the command-id family), then
 * the family's connect sequence. Success opens the live view; errors go to the view.
 */
class DeviceInfoPresenter(context: Context) : BaseMvpPresenter<DeviceInfoView>(context, DeviceConstants.BASE_URL) {

    fun connectDevice() {
        // A VPN on any network blocks the connect unless the value stored under KEY_VPN in the
        // "VPN" tracker is true.
        if (isVpnOn() && AnalyticsTracker(mContext, "VPN").get("KEY_VPN", false) != true) {
            ifViewAttached { it.showError(0, null, VpnEnabledException("VPN on")) }
            return
        }
        // An empty SSID counts as no WiFi at all.
        if (WiFiUtils.getInstance(mContext).currentWiFi().ssid.isEmpty()) {
            ifViewAttached { it.showWiFiConnect() }
            return
        }
        selectFamily()
        val action = DeviceFactory.getDeviceManager(mBuilder)
        if (action == null) {
            ifViewAttached { it.showError(0, null, DeviceConnectException("no dashcam family")) }
            return
        }
        ifViewAttached { it.showLoading(LOAD_TYPE) }
        // Items emitted by startConnect are ignored. Only completion opens the live view, and an
        // error ends without it.
        mCompositeDisposable.add(
            action.startConnect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { e ->
                    ifViewAttached {
                        it.hideLoading(LOAD_TYPE, false)
                        it.showError(ERROR_TYPE, e.message, e)
                    }
                }, {
                    ifViewAttached {
                        it.hideLoading(LOAD_TYPE, true)
                        it.openLivePreview()
                    }
                })
        )
    }

    private fun isVpnOn(): Boolean {
        val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.allNetworks.any { cm.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true }
    }

    @Suppress("DEPRECATION")
    private fun selectFamily() {
        val wifi = mContext.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val gateway = wifi.dhcpInfo?.gateway ?: 0
        val cgiFamily = gateway != 0 && (gateway and 0xFF) == 192 && (gateway shr 8 and 0xFF) == 168 && (gateway shr 16 and 0xFF) == 0
        // null is registered for the command-id family.
        PlatformRegistry.register(if (cgiFamily) PlatformInfo(HISI, "") else null)
        UcamDeviceManagerRouter.selectByPlatform()
    }

    private companion object {
        const val LOAD_TYPE = 31
        const val ERROR_TYPE = 79
        const val HISI = "hisi"
    }
}
