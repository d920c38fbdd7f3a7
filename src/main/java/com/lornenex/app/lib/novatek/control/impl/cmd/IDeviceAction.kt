/*
 * Declares the command set used to drive a recording device: live preview, mode and record state,
 * settings, Wi-Fi, firmware and OTA, SD or TF card, and remote file lists. Nearly every operation
 * returns an RxJava Observable, so results and errors reach the caller through that stream. A few
 * members break the pattern: two nullable getters and deleteSdCardFile answer synchronously, and
 * clearException, saveError, reportError and ignoreVPN return nothing. Several methods carry
 * Kotlin default arguments, so callers may leave those arguments out.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import a5.AppStateInfo
import android.os.Handler
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.IOException

interface IDeviceAction {

    fun getLiveUrl(): Observable<PreviewVideoUrlInfo>

    fun getMenuList(): Observable<MenuModuleList>

    fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo>

    /**
     * Returns directly instead of through an Observable and may be null, so callers must handle
     * the absent value themselves.
     */
    fun getDeviceWiFiInfoByCache(): DeviceConnectInfo?

    fun getDeviceSettingInfo(): Observable<Map<String, String>>

    fun syncDate(isAuto: Boolean = true): Observable<CommonInfo>

    fun changeMode(mode: CmdMode): Observable<CommonInfo>

    fun setRecordState(state: RecordState): Observable<CommonInfo>

    fun getRemoteFileList(): Observable<DvrFileListInfo>

    fun getRemotePhotoFileList(): Observable<DvrFileListInfo>

    fun deviceKeepAlive(par: Int): Observable<CommonInfo>

    fun deviceWiFiRestart(): Observable<CommonInfo>

    fun deviceTakePicture(): Observable<CommonInfo>

    fun setBitrateAdjust(isEnable: Boolean = true): Observable<CommonInfo>

    fun checkAppState(): Observable<AppStateInfo>

    /**
     * Requests one page of the file list, bounded by the begin and end positions the caller
     * passes.
     */
    fun getFileListByPage(begin: Int, end: Int): Observable<DvrFileListInfo>

    fun getPlateNumber(): Observable<CommonInfo>

    fun changePip(): Observable<CommonInfo>

    fun setRecordButtonEnable(): Observable<Long>

    fun getCameraNum(): Observable<CommonInfo>

    fun otaDelete(fileName: String): Observable<String>

    fun isSupportLock(): Observable<Boolean>

    fun startConnect(): Observable<CommonInfo>

    fun stopConnect(): Observable<CommonInfo>

    fun setSystemLanguage(): Observable<CommonInfo>

    /**
     * Unlike deleteRemoteFile, this answers synchronously and reports failure by throwing
     * IOException, so callers must catch it or wrap the call in their own stream.
     */
    @Throws(IOException::class)
    fun deleteSdCardFile(dataSource: String): CommonInfo

    fun startLivePreview(): Observable<CommonInfo>

    fun stopLivePreview(): Observable<CommonInfo>

    fun getSettingInfoList(): Observable<WiFiMenuInfo>

    fun deviceSetPwd(str: String): Observable<CommonInfo>

    fun deviceRestart(): Observable<CommonInfo>

    fun changeDisk(targetDisk: Int = 0): Observable<DiskInfo>

    fun deleteRemoteFile(dataSource: String): Observable<CommonInfo>

    fun resetFactory(par: String = "1"): Observable<CommonInfo>

    fun disconnectWiFi(): Observable<CommonInfo>

    fun supportCmdList(): Observable<String>

    /**
     * Synchronous, nullable SD card lookup; getSdInfo below delivers the same type through an
     * Observable instead.
     */
    fun getSdCardInfo(): SdCardInfo?

    fun deviceSetting(cmd: String, par: String, str: String = ""): Observable<CommonInfo>

    /**
     * Despite the ByCache name, this returns an Observable, not a nullable value as
     * getDeviceWiFiInfoByCache does.
     */
    fun getFWVersionByCache(): Observable<FWVersionInfo>

    fun changeUploadOTA(state: Int): Observable<Int>

    fun getSdInfo(): Observable<SdCardInfo>

    fun getTFInfo(): Observable<TFCardInfo>

    fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo>

    fun uploadFile(file: File, handler: Handler): Observable<Boolean>

    fun clearException()

    /**
     * Accepts null as well as a Throwable.
     */
    fun saveError(e: Throwable?)

    fun reportError()

    fun ignoreVPN(ignore: Boolean)

    fun deviceInfo(isReset: Boolean): Observable<DeviceInfo>

    fun formatSd(par: String = "1"): Observable<CommonInfo>

    fun remoteFileOperation(parameter: String): Observable<CommonInfo>

    fun setLockStatus(dataSource: String): Observable<CommonInfo>

    fun getRecTime(): Observable<Int>

    fun getParkingFile(): Observable<DvrFileListInfo>

    fun getFileCount(): Observable<Int>

    fun setDeviceSSID(ssid: String): Observable<CommonInfo>

    fun getSdCardStatus(): Observable<CommonInfo>

    fun getGpsFileList(): Observable<DeviceGPSFileInfo>

    fun getDiskSpace(): Observable<CommonInfo>
}
