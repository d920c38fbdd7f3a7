/*
 * Adapts ConnectCallback for DeviceInfoFrag: onConnect reruns the fragment's location permission
 * check.
 */
package com.lornenex.pro.dvr.app.ui.device

import y2.ConnectCallback

class LocationCheckCallback(val frag: DeviceInfoFrag) : ConnectCallback {
    override fun onConnect() = frag.invokeLocationCheck()
}
