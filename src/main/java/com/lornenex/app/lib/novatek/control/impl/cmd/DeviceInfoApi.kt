package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo

/** Device commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface DeviceInfoApi {
    fun c(): Observable<CommonInfo> // stopConnect
    fun y(): Observable<CommonInfo> // startConnect
    fun L(): String // getWifiSsid
    fun D(): String // getSsid
    fun w(): Observable<TFCardInfo?> // getTFInfo
    fun b() // clearException
    fun F(): Observable<Boolean> // isSupportLock
    fun i(): SdCardInfo // getSdCardInfo
    fun d(): Observable<Int> // getRecTime
    fun s(state: RecordState): Observable<CommonInfo> // setRecordState
    fun t(mode: CmdMode): Observable<CommonInfo> // changeMode
    fun a(status: Boolean): Observable<CommonInfo> // setBitrateAdjust
    fun a(type: Int): Observable<DiskInfo> // changeDisk
    fun E(): Observable<CommonInfo> // getCameraNum
    fun k(): Observable<CommonInfo> // deviceRestart
    fun G(): Observable<DeviceInfo> // deviceInfo
    fun b(str: String): Observable<CommonInfo> // deviceSetPwd
    fun x(par: String): Observable<CommonInfo> // resetFactory
    fun R(par: String): Observable<CommonInfo> // formatSd
    fun T(): Observable<DeviceGPSFileInfo> // getGpsFileList
    fun M(): Observable<PreviewVideoUrlInfo> // getLiveUrl
    fun h(): Observable<CommonInfo> // changePip
    fun u(): Observable<String> // getMacInfo
    fun C(): DeviceInfo? // getDeviceInfo
    fun a(it: Throwable?) // saveError
    fun a(): Observable<CommonInfo> // getFWVersion
    fun H(): Observable<DvrFileListInfo> // getRemoteFileList
    fun B(): Observable<WiFiMenuInfo> // getSettingInfoList
    fun f(): Observable<CommonInfo> // getDiskSpace
    fun m(): Observable<CommonInfo> // getSdCardStatus
    fun o(): Observable<String> // supportCmdList
    fun l(): Observable<MutableMap<String, String>> // getDeviceSettingInfo
    fun a(fileInfo: LocalFileInfo): Observable<CommonInfo> // deleteRemoteFile
    fun S(): Observable<CommonInfo> // deviceTakePicture
    fun a(dataSource: String): Observable<CommonInfo> // setLockStatus
    fun p(cmd: String, par: String, str: String): Observable<CommonInfo> // deviceSetting
    fun v(): Observable<Long> // setRecordButtonEnable
    fun z(): Observable<CommonInfo> // startLivePreview
    fun e(): Observable<SdCardInfo> // getSdInfo
    fun j(): Observable<DvrFileListInfo> // getRemotePhotoList
    fun e(isUtc: Boolean): Observable<CommonInfo> // syncDate
}
