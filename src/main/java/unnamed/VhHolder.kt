/*
 * Turns network callbacks into connectivity changes: onAvailable and onLost pass through update,
 * which records the state and tells the listener only on a change.
 */
package unnamed

import android.net.ConnectivityManager
import android.net.Network

/** Default-network callback state: the manager supplier, whether connected, and the callback. */
class VhHolder(@JvmField val connectivityManager: Any, private val listener: OxHolder) {
    @Volatile @JvmField var isConnected: Boolean = false

    @JvmField
    val networkCallback: Any = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = update(true)
        override fun onLost(network: Network) = update(false)
    }

    private fun update(connected: Boolean) {
        val was = isConnected
        isConnected = connected
        // Since isConnected starts false, a first onLost or a repeated onAvailable notifies no
        // one.
        if (was != connected) listener.onConnectivityChanged(connected)
    }
}
