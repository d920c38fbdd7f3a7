package com.lornenex.app.lib.device.external

import com.lornenex.app.lib.device.module.DeviceConnectInfo
import io.reactivex.rxjava3.core.Observable

/** The dashcam WiFi networks the phone joined (SSID, password, MAC), and the last one. */
interface DeviceConnectInfoStore {
    /** The last network, or an empty record when there is none. */
    fun observeConnectInfo(): Observable<DeviceConnectInfo>
    fun observeConnectInfoBySsid(ssid: String?): Observable<DeviceConnectInfo>
    fun lastConnectInfo(): DeviceConnectInfo?
    fun getConnectInfo(): DeviceConnectInfo?
    fun currentConnectInfo(): DeviceConnectInfo
    /** The record of this SSID, or an empty record (ssid null) when there is none. */
    fun findConnectInfo(ssid: String?): DeviceConnectInfo
    fun insertConnectInfo(info: DeviceConnectInfo)
    fun addConnectInfo(info: DeviceConnectInfo)
    fun updateConnectInfo(info: DeviceConnectInfo)
    fun updateConnectInfoAsync(info: DeviceConnectInfo): Observable<DeviceConnectInfo>
    fun saveConnectInfo(info: DeviceConnectInfo): Observable<DeviceConnectInfo>
}
