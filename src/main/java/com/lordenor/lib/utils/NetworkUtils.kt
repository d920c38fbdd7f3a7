/*
 * Reports whether the active network is validated as reaching the internet, through one shared
 * instance; it depends on BaseUtils.init having run first.
 */
package com.lordenor.lib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Whether the phone has a network that reaches the internet. */
class NetworkUtils private constructor() {
    fun isNetworkAvailable(): Boolean {
        val cm = BaseUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, both give false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork ?: return false) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    companion object {
        val instance = NetworkUtils()
    }
}
