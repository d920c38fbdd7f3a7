package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** View model of the WiFi-name page: renames the dashcam's WiFi through the platform client. */
class WifiSessionHolder(application: Application) : DeviceViewModel(application) {
    val tag: String = "SetWifiSsidVM"

    val wifiRepository = DevicePlatformRegistry.createClient()

    /** True once the dashcam took the new name. */
    val ssidChanged = MutableLiveData(false)

    override fun getViewModelTag(): String = tag

    override fun getPageKey(): String = "feature_set_ssid"
}
