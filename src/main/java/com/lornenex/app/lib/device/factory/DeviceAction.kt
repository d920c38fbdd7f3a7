/*
 * Declares one contract for both dashcam families, so callers use the same methods whichever
 * family is connected. Many operations come in two forms. Those returning an Observable do their
 * work only when subscribed, while the Sync ones return the reply directly to the calling thread.
 * Most replies are CommonInfo, and callers judge them by their status, as KeepAliveBroadcast does
 * with isSuccess. The companion's isM1 is a single value for the whole process, not one per
 * implementation.
 */
package com.lornenex.app.lib.device.factory

import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.TFCardInfo
import io.reactivex.rxjava3.core.Observable

/**
 * What the app asks of a dashcam, whatever its family: connection, status, recording, live view,
 * photos, settings and files. One implementation per family (NovatekDeviceControlImpl,
 * HisiR1DeviceActionImpl); DeviceFactory makes the one chosen.
 */
interface DeviceAction {
    fun startConnect(): Observable<Unit>
    fun stopConnect(): Observable<CommonInfo>
    fun checkAppState(): Observable<Unit>
    fun ignoreVPN(ignore: Boolean)
    fun deviceInfo(save: Boolean): Observable<DeviceInfo>
    fun getDeviceWiFiInfo(connect: Boolean): Observable<DeviceConnectInfo>
    /**
     * The return type is nullable, unlike getDeviceWiFiInfo's Observable, so callers must handle
     * the case where no record exists.
     */
    fun getDeviceWiFiInfoByCache(): DeviceConnectInfo?
    fun getFWVersion(checkAppState: Boolean): Observable<FWVersionInfo>
    fun getFWVersionByCache(): Observable<FWVersionInfo>
    fun getSupportCmdList(): Observable<Unit>
    /**
     * KeepAliveBroadcast uses this for actions that are not a BaseDeviceControlImpl. It sets
     * KeepAliveState.ready from whether the reply's status counts as success, and sets it to false
     * on error.
     */
    fun sendHeartBeat(): Observable<CommonInfo>
    /**
     * Returns nothing, so the caller receives neither a reply nor an error from this call.
     */
    fun syncDate(dateTime: Boolean)
    fun changeMode(mode: CmdMode): Observable<CommonInfo>
    fun changeModeSync(mode: CmdMode): CommonInfo
    fun changePipSync(): CommonInfo
    fun cameraTakePicture(): CommonInfo
    fun deviceTakePictureSync(): CommonInfo
    fun getCameraNum(): Observable<CommonInfo>
    fun getCameraNumSync(): CommonInfo
    fun getRecTime(): Observable<Int>
    fun getRecordingStateSync(): Boolean
    fun setRecordState(state: RecordState): Observable<CommonInfo>
    fun setRecordStateSync(state: RecordState): CommonInfo
    fun getLiveUrlSync(): PreviewVideoUrlInfo
    fun startLivePreviewSync(): CommonInfo
    fun stopLivePreview(): Observable<CommonInfo>
    fun stopLivePreviewSync(): CommonInfo
    fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo>
    fun deviceSettingSync(cmd: String, par: String, str: String): CommonInfo
    /**
     * Neither this method nor getSettingStatusInfoSync returns a value, so their results can reach
     * callers only through state that the implementation keeps.
     */
    fun getSettingOptionInfoSync()
    fun getSettingStatusInfoSync()
    fun deviceSetPwd(str: String): Observable<CommonInfo>
    fun setDeviceSSID(ssid: String): Observable<CommonInfo>
    fun deviceWiFiRestart(): Observable<CommonInfo>
    fun getPlateNumber(): Observable<CommonInfo>
    fun resetFactory(par: String): CommonInfo
    fun formatSd(par: String): Observable<CommonInfo>
    fun getDiskSpace(): Observable<CommonInfo>
    fun getSdCardStatus(): Observable<CommonInfo>
    fun getSdCardStatusSync(): CommonInfo
    fun getTFInfo(): Observable<TFCardInfo>
    fun getFileCount(): Observable<Int>
    fun getFileListByPage(begin: Int, end: Int): Observable<DvrFileListInfo>
    fun getSdCardFile(): Observable<DvrFileListInfo>
    fun getParkingFile(): Observable<DvrFileListInfo>
    fun getRemotePhotoFileList(): Observable<DvrFileListInfo>
    fun getGpsFileList(): Observable<DeviceGPSFileInfo>
    fun getGpsInfo(): Observable<List<Int>>
    fun isSupportLock(): Observable<Boolean>
    fun setLockStatus(dataSource: String): Observable<CommonInfo>
    fun deleteRemoteFile(dataSource: String): Observable<CommonInfo>
    fun deleteSdCardFile(dataSource: String): CommonInfo
    fun remoteFileOperation(parameter: String): Observable<CommonInfo>

    companion object {
        /** Whether the connected dashcam is of the M1 kind (it enters camera mode with 3035). */
        @Volatile
        var isM1: Boolean = false
    }
}
