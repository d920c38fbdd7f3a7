package l4

import android.content.Context
import com.lordenor.lib.utils.WiFiUtils
import com.lornenex.app.lib.device.exception.DeviceWifiException
import io.reactivex.rxjava3.core.Observable

/** Before the event socket opens: the phone must be on a WiFi (the dashcam's). */
class SocketManager private constructor(private val context: Context) {
    fun connect(): Observable<Boolean> = Observable.fromCallable {
        if (WiFiUtils.getInstance(context).currentWiFi().ssid.isEmpty()) throw DeviceWifiException()
        true
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = SocketManager(context.applicationContext)
    }
}
