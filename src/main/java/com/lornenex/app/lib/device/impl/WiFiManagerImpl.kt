package com.lornenex.app.lib.device.impl

import android.content.Context
import android.net.ConnectivityManager
import android.net.MacAddress
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiNetworkSpecifier
import com.lornenex.app.lib.device.impl.api.WiFiManager
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.core.Observable
import m4.DeviceConnectException
import java.util.concurrent.TimeUnit

/**
 * Asks the system to join the dashcam's network (WifiNetworkSpecifier: the user confirms) and
 * binds the app's traffic to it once it is available.
 */
class WiFiManagerImpl(builder: AbNetDelegate.Builder) : WiFiManager {
    private val connectivity = builder.mContext.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private var callback: ConnectivityManager.NetworkCallback? = null

    override fun connect(ssid: String?, mac: String?, password: String?): Observable<Unit> = Observable.create<Unit> { emitter ->
        if (ssid.isNullOrEmpty()) {
            emitter.onError(DeviceConnectException("no SSID"))
            return@create
        }
        val spec = WifiNetworkSpecifier.Builder().setSsid(ssid)
        if (!password.isNullOrEmpty()) spec.setWpa2Passphrase(password)
        if (!mac.isNullOrEmpty()) runCatching { spec.setBssid(MacAddress.fromString(mac)) }
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .setNetworkSpecifier(spec.build()).build()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connectivity.bindProcessToNetwork(network)
                emitter.onNext(Unit)
                emitter.onComplete()
            }

            override fun onUnavailable() {
                emitter.tryOnError(DeviceConnectException("$ssid unavailable"))
            }
        }
        callback?.let { runCatching { connectivity.unregisterNetworkCallback(it) } }
        callback = cb
        connectivity.requestNetwork(request, cb)
    }.timeout(60, TimeUnit.SECONDS)

    override fun stopConnect(): Observable<Unit> = Observable.fromCallable {
        connectivity.bindProcessToNetwork(null)
        callback?.let { runCatching { connectivity.unregisterNetworkCallback(it) } }
        callback = null
    }
}
