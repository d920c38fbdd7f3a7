/*
 * Declares the contract for a device connection layer, adding device control, status and settings
 * calls to the file operations inherited from IFileManager. Most calls return an RxJava
 * Observable, so a caller must subscribe to get a result. Threading and work are left to each
 * implementation. A few members return values directly, such as the nullable cached Wi-Fi and SD
 * card info, or return nothing, such as clearException, saveError and onSocketStop.
 */
package com.lornenex.app.lib.device

import android.os.Handler

import com.lornenex.app.lib.device.manager.IFileManager
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo


import io.reactivex.rxjava3.core.Observable

interface BaseDeviceBridge : IFileManager {

    fun setRecordButtonEnable(): Observable<Long>

    fun onSocketStart(): Observable<Boolean>
    fun getDeviceList(): Observable<MutableList<DeviceInfo>>
    fun onDeviceLastConnect(): Observable<String>
    fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo>
    fun checkAppState(): Observable<Unit>
    fun getSettingInfoList(): Observable<WiFiMenuInfo>
    fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo>
    fun getFWVersionByCache(): Observable<FWVersionInfo>
    fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo>
    /**
     * Unlike getDeviceWiFiInfo, this returns synchronously and may return null, so callers must
     * handle the case where nothing is available yet.
     */
    fun getDeviceWiFiInfoByCache(): DeviceConnectInfo?
    fun disconnectWiFi(): Observable<CommonInfo>
    fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo>
    fun setRecordState(state: RecordState): Observable<CommonInfo>
    fun clearException()

    fun resetFactory(par: String): Observable<CommonInfo>
    fun changeMode(mode: CmdMode): Observable<CommonInfo>
    fun deviceWiFiRestart(): Observable<CommonInfo>
    fun deviceRestart(): Observable<CommonInfo>
    fun setDeviceSSID(ssid: String): Observable<CommonInfo>
    fun deviceSetPwd(pwd: String): Observable<CommonInfo>
    fun deviceKeepAlive(par: Int): Observable<CommonInfo>
    fun appAuth(): Observable<String>
    fun getSdInfo(): Observable<SdCardInfo>
    /**
     * This is the synchronous, nullable counterpart of getSdInfo, so a null result has to be
     * handled rather than awaited.
     */
    fun getSdCardInfo(): SdCardInfo?
    fun getSdCardStatus(): Observable<CommonInfo>
    fun startLivePreview(): Observable<CommonInfo>
    fun getLiveUrl(): Observable<PreviewVideoUrlInfo>
    fun stopLivePreview(): Observable<CommonInfo>
    fun deviceAuth(): Observable<Int>
    /**
     * All three arguments are free-form strings, and the interface adds no format or checks, so
     * their meaning is fixed by each implementation.
     */
    fun deviceSetting(
        cmd: String, par: String, value: String
    ): Observable<CommonInfo>

    fun getSupportCmdList(): Observable<String>
    fun getDeviceSupportByCmd(cmd: String): Observable<Boolean>
    fun saveError(error: Throwable?)
    fun changeUploadOTA(state: Int): Observable<Int>
    /**
     * The caller passes in an android.os.Handler, which is bound to a Looper thread of the
     * caller's choosing.
     */
    fun reportErrorData(handler: Handler): Observable<Int>
    fun formatSd(par: String): Observable<CommonInfo>
    fun onSocketMessage(): Observable<CommonInfo>
    /**
     * Unlike onSocketStart, this returns nothing, so a caller has no stream to observe when it
     * completes.
     */
    fun onSocketStop()
    fun getRemoteVersionInfo(): Observable<DeviceVersionInfo>
    fun getLocalVersionInfo(): Observable<DeviceVersionInfo>
    fun setSystemLanguage(): Observable<CommonInfo>
    fun getCameraNum(): Observable<CommonInfo>
    fun changePip(): Observable<CommonInfo>
    fun getRecTime(): Observable<Int>
    fun syncDate(isAuto: Boolean): Observable<CommonInfo>
    fun changeDisk(targetDisk: Int): Observable<DiskInfo>
    fun getMenuList(): Observable<MenuModuleList>
    fun getPlateNumber(): Observable<CommonInfo>
    fun deviceTakePicture(): Observable<CommonInfo>
    /**
     * The argument has the same map type that getDeviceSettingInfo emits, so that result can be
     * passed straight in.
     */
    fun getDeviceSettingList(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>>
    fun getDeviceSettingInfo(): Observable<MutableMap<String, String>>
    fun reportError()
    fun checkNetworkAvailable(): Observable<Boolean>
    fun timerHeartBeatData(): Observable<CommonInfo>
    fun ignoreVPN(ignore: Boolean)
    fun isRunning(): Boolean
    fun checkNetwork(): Observable<Boolean>
}
