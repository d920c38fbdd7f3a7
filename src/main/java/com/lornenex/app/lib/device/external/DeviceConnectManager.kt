/*
 * Reads the phone's current WiFi through WiFiUtils and copies its SSID and BSSID into a new
 * connect record. All other fields keep their defaults.
 */
package com.lornenex.app.lib.device.external

import android.content.Context
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lordenor.lib.utils.WiFiUtils

/** The WiFi the phone is on now, as a connect record (SSID and BSSID). */
class DeviceConnectManager private constructor(private val context: Context) {

    fun currentConnectInfo(): DeviceConnectInfo? {
        val wifi = WiFiUtils.getInstance(context).currentWiFi()
        // An empty SSID means there is no network to report, so callers get null instead of a
        // record with a blank SSID.
        if (wifi.ssid.isEmpty()) return null
        return DeviceConnectInfo().apply {
            ssid = wifi.ssid
            bssid = wifi.bssid
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): DeviceConnectManager = DeviceConnectManager(context.applicationContext)
    }
}
