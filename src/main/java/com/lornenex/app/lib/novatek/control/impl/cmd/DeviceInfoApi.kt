package com.lornenex.app.lib.novatek.control.impl.cmd

import a3.f_2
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
    fun c(): f_2<CommonInfo> // stopConnect
    fun y(): f_2<CommonInfo> // startConnect
    fun L(): String // getWifiSsid
    fun D(): String // getSsid
    fun w(): f_2<TFCardInfo> // getTFInfo
    fun b() // clearException
    fun F(): f_2<Boolean> // isSupportLock
    fun i(): SdCardInfo // getSdCardInfo
    fun d(): f_2<Int> // getRecTime
    fun s(state: RecordState): f_2<CommonInfo> // setRecordState
    fun t(mode: CmdMode): f_2<CommonInfo> // changeMode
    fun a(status: Boolean): f_2<CommonInfo> // setBitrateAdjust
    fun a(type: Int): f_2<DiskInfo> // changeDisk
    fun E(): f_2<CommonInfo> // getCameraNum
    fun k(): f_2<CommonInfo> // deviceRestart
    fun G(): f_2<DeviceInfo> // deviceInfo
    fun b(str: String): f_2<CommonInfo> // deviceSetPwd
    fun x(par: String): f_2<CommonInfo> // resetFactory
    fun R(par: String): f_2<CommonInfo> // formatSd
    fun T(): f_2<DeviceGPSFileInfo> // getGpsFileList
    fun M(): f_2<PreviewVideoUrlInfo> // getLiveUrl
    fun h(): f_2<CommonInfo> // changePip
    fun u(): f_2<String> // getMacInfo
    fun C(): DeviceInfo? // getDeviceInfo
    fun a(it: Throwable?) // saveError
    fun a(): f_2<CommonInfo> // getFWVersion
    fun H(): f_2<DvrFileListInfo> // getRemoteFileList
    fun B(): f_2<WiFiMenuInfo> // getSettingInfoList
    fun f(): f_2<CommonInfo> // getDiskSpace
    fun m(): f_2<CommonInfo> // getSdCardStatus
    fun o(): f_2<String> // supportCmdList
    fun l(): f_2<MutableMap<String, String>> // getDeviceSettingInfo
    fun a(fileInfo: LocalFileInfo): f_2<CommonInfo> // deleteRemoteFile
    fun S(): f_2<CommonInfo> // deviceTakePicture
    fun a(dataSource: String): f_2<CommonInfo> // setLockStatus
    fun p(cmd: String, par: String, str: String): f_2<CommonInfo> // deviceSetting
    fun v(): f_2<Long> // setRecordButtonEnable
    fun z(): f_2<CommonInfo> // startLivePreview
    fun e(): f_2<SdCardInfo> // getSdInfo
    fun j(): f_2<DvrFileListInfo> // getRemotePhotoList
    fun e(isUtc: Boolean): f_2<CommonInfo> // syncDate
}
