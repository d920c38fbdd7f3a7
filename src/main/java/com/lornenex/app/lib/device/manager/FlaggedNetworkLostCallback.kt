/*
 * On Android 12 and above, a network callback created with FLAG_INCLUDE_LOCATION_INFO that makes
 * the manager run delayCheck whenever a network is lost.
 */
package com.lornenex.app.lib.device.manager

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.S)
internal class FlaggedNetworkLostCallback constructor(private val manager: DeviceMsgManagerImpl)
    : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
    override fun onLost(network: Network) {
        manager.delayCheck()
    }
}
