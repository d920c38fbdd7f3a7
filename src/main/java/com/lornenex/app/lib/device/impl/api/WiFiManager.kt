package com.lornenex.app.lib.device.impl.api

import io.reactivex.rxjava3.core.Observable

/** Joining and leaving the dashcam's WiFi. */
interface WiFiManager {
    fun connect(ssid: String?, mac: String?, password: String?): Observable<Unit>
    fun stopConnect(): Observable<Unit>
}
