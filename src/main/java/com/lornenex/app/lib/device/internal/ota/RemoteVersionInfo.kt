package com.lornenex.app.lib.device.internal.ota

import android.os.Handler
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * 固件版本与认证：the maker's version / authorisation server as BaseDeviceManager asks it (the
 * app's and the dashcam's authorisation, the firmware offered, its download and check).
 */
interface RemoteVersionInfo {
    /** app认证 **/
    fun appAuth(): Observable<String>

    /** 设备认证 **/
    fun deviceAuth(): Observable<Int>

    fun deviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean>

    fun lastDeviceVerify(deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo): Observable<Boolean>

    /** The firmware the server offers (remote) or the dashcam's own (local). */
    fun getVersionInfo(remote: Boolean): Observable<DeviceVersionInfo>

    fun verifyVersion(versionInfo: FWVersionInfo): Observable<Boolean>

    fun setVersionIgnore()

    /** 固件升级文件监测 **/
    fun verifyDeviceOTA(): Observable<Boolean>

    fun onStartDownloadOTA(): Observable<Int>

    fun onStartDownloadOTAbyDevice(): Observable<Int>

    fun otaFileVerify(): Observable<String>

    fun getDownloadFile(): Observable<File>

    fun getDeviceList(): Observable<MutableList<DeviceInfo>>

    fun onDeviceLastConnect(): Observable<String>

    fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo>

    fun reportErrorData(handler: Handler): Observable<Int>
}
