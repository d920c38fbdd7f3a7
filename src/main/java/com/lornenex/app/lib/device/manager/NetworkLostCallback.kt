/*
 * The network callback used below Android 12. On each lost network, it asks the manager to run
 * delayCheck.
 */
package com.lornenex.app.lib.device.manager

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

internal class NetworkLostCallback @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
constructor(private val manager: DeviceMsgManagerImpl) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        manager.delayCheck()
    }
}
