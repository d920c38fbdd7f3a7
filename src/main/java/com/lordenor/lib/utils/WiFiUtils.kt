package com.lordenor.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.lordenor.lib.bean.ScanWiFiInfo
import io.reactivex.rxjava3.core.Observable
import m4.DeviceConnectException
import java.util.concurrent.TimeUnit

/** The phone's WiFi: the network it is on, and making the app's traffic use it. */
class WiFiUtils private constructor(context: Context) {
    private val appContext = context.applicationContext
    private val wifi = appContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val connectivity = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** The WiFi the phone is joined to; ssid "" when none. */
    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun currentWiFi(): ScanWiFiInfo {
        val info = wifi.connectionInfo
        var ssid = info?.ssid ?: ""
        if (ssid == WifiManager.UNKNOWN_SSID || ssid == "<unknown ssid>") ssid = ""
        ssid = ssid.removeSurrounding("\"")
        return ScanWiFiInfo(ssid, info?.bssid ?: "")
    }

    fun scanWiFi(): Observable<ScanWiFiInfo> = Observable.fromCallable { currentWiFi() }

    @SuppressLint("MissingPermission")
    private fun wifiNetwork(): Network? = connectivity.allNetworks.firstOrNull {
        connectivity.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /** Emits once when the phone is on a WiFi network, else fails with DeviceConnectException. */
    fun isConnected(): Observable<Boolean> = Observable.fromCallable {
        if (wifiNetwork() == null && currentWiFi().ssid.isEmpty()) throw DeviceConnectException("WiFi not connected")
        true
    }

    /** Waits up to 15 s for the phone to be on a WiFi network. */
    fun awaitConnected(): Observable<Boolean> =
        isConnected().retryWhen { errors -> errors.zipWith(Observable.range(1, 15)) { e, i -> if (i == 15) throw e else i }
            .flatMap { Observable.timer(1, TimeUnit.SECONDS) } }

    /** Sends the app's traffic over the WiFi network (the dashcam's), which has no internet. */
    fun requireUseWiFi(): Observable<Unit> = awaitConnected().map {
        wifiNetwork()?.let { connectivity.bindProcessToNetwork(it) }
        Unit
    }

    companion object {
        @Volatile
        private var instance: WiFiUtils? = null

        @JvmStatic
        fun getInstance(context: Context): WiFiUtils =
            instance ?: synchronized(this) { instance ?: WiFiUtils(context).also { instance = it } }
    }
}

/** Entry to the phone's WiFi helpers: wiFiRx.forContext(context). */
object wiFiRx {
    fun forContext(context: Context): WiFiUtils = WiFiUtils.getInstance(context)
}
