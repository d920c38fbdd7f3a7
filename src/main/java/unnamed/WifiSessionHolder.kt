package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** View model of the WiFi-name page: renames the dashcam's WiFi through the platform client. */
class WifiSessionHolder(application: Application) : DeviceViewModel(application) {
    override val tag: String = "SetWifiSsidVM"

    val wifiRepository = DevicePlatformRegistry.createClient()

    /** True once the dashcam took the new name. */
    val ssidChanged = Event<Boolean>()

    /** The dashcam's WiFi name when the page opened. */
    private val currentSsid: String = ConnectManagerImpl.getInstance().connectInfo.ssid

    /** The name in the field. */
    val ssid = MutableLiveData(currentSsid)

    val loading = loadingEvent.map { it != null }

    /** True closes the page: set once the dashcam took the new name. */
    val saveResult = ssidChanged

    val confirmEnabled = MutableLiveData(false)

    /** "length/32" under the field. */
    val ssidCount = MutableLiveData("${currentSsid.length}/32")

    override fun getViewModelTag(): String = tag

    override fun getPageKey(): String = "feature_set_ssid"

    fun onSsidChanged(text: String) {
        ssid.value = text
        ssidCount.value = "${text.length}/32"
        // A new, non-blank name of at most 32 characters can be sent.
        confirmEnabled.value = text.isNotBlank() && text.length <= 32 && text != currentSsid
    }

    /** Sends the name in the field to the dashcam (SwitchChannelAction kind 2). */
    fun submit() {
        val name = ssid.value ?: return
        viewModelScope.launch { SwitchChannelAction(this@WifiSessionHolder, name, null, 2.toByte()).invoke(this) }
    }

    fun onPause() = onPageHide()

    fun onResume() = onPageShow()
}
