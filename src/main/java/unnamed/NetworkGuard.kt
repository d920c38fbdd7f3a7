/*
 * Registers a WiFi-only network callback with the system connectivity service and passes each loss
 * of a matching network to the onLost function given at construction.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/** Watches the WiFi network of the device session and calls onLost when it goes away. */
class NetworkGuard(private val onLost: () -> Unit) {
    /**
     * Looked up at construction, so building a guard before DeviceRuntime is initialized throws
     * IllegalStateException.
     */
    val connectivity: Any = (DeviceRuntime.application
        ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application"))
        .getSystemService(ConnectivityManager::class.java)

    @Volatile
    var callback: ConnectivityManager.NetworkCallback? = null

    fun register() {
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onLost(network: Network) {
                onLost()
            }
        }
        val request = NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build()
        (connectivity as ConnectivityManager).registerNetworkCallback(request, cb)
        // Each register call stores its new callback, replacing the previous one.
        callback = cb
    }
}
