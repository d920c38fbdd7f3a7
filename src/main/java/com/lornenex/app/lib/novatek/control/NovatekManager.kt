/*
 * Gives the app one device-manager object for Novatek-based devices by handing every call to one
 * of four helpers: device queries, device actions, the socket channel and the file list. Each
 * helper is built from the same builder passed to the constructor, and only when first used, so a
 * helper that is never called is never created. Results come back as the helper's own Observable
 * or value, with no mapping, threading or error handling added here. Which helper serves a call is
 * fixed per method, so moving a call between helpers changes which helper's state it reads.
 */
package com.lornenex.app.lib.novatek.control

import android.os.Handler

import com.lornenex.app.lib.device.manager.BaseDeviceManager
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.SettingInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceActionCmd
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceActionCmdImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceInfoCmd
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceInfoCmdImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekSocketCmd
import com.lornenex.app.lib.novatek.control.impl.file.NovatekDeviceFileInfoListImpl
import com.lornenex.app.lib.novatek.control.impl.file.NovatekFileInfoList
import com.lordenor.lib.net.AbNetDelegate

import io.reactivex.rxjava3.core.Observable

import java.io.File

/**
 * The builder is nullable here but every helper dereferences it with !!, so a null builder does
 * not fail at construction; it throws NullPointerException on the first call that touches any
 * helper.
 */
class NovatekManager(mBuilder: AbNetDelegate.Builder?) : BaseDeviceManager(mBuilder) {
    /**
     * by lazy uses Kotlin's default synchronized mode, so concurrent first calls build one
     * instance. If the initializer throws, nothing is cached and the next access runs it again.
     */
    private val mDeviceInfo: NovatekDeviceInfoCmd by lazy { NovatekDeviceInfoCmdImpl(mBuilder!!) }

    private val mDeviceAction: NovatekDeviceActionCmd by lazy { NovatekDeviceActionCmdImpl(mBuilder!!) }

    /**
     * Only isRunning, onSocketMessage, onSocketStart, onSocketStop and timerHeartBeatData use this
     * helper, so none of the Observable-based commands create it.
     */
    private val mSocketImpl: NovatekSocketCmd by lazy { CmdFactory(mBuilder!!) }

    /**
     * Backs every file-list, selection, lock, download and delete call, so selection state set
     * through setItemSelectState or setSelectAllState is what getSelectedCount, isSelectedAll and
     * deleteMultiFile see.
     */
    private val mFileInfo: NovatekFileInfoList by lazy { NovatekDeviceFileInfoListImpl(mBuilder!!) }

    /**
     * 添加文件到下载队列
     */
    override fun addDownloadTask(info: DeviceFileInfo): Observable<Int> =
        mFileInfo.addDownloadTask(info)

    override fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> =
        mFileInfo.addFileToTask(fileInfo)

    override fun cancelDeleteFile(): Observable<Boolean> = mFileInfo.cancelDeleteFile()

    override fun changeDisk(targetDisk: Int): Observable<DiskInfo> =
        mDeviceInfo.changeDisk(targetDisk)

    override fun changeMode(mode: CmdMode): Observable<CommonInfo> = mDeviceInfo.changeMode(mode)

    override fun changePip(): Observable<CommonInfo> = mDeviceInfo.changePip()

    override fun changeUploadOTA(state: Int): Observable<Int> = mDeviceAction.changeUploadOTA(state)

    override fun checkAppState(): Observable<Unit> = mDeviceAction.checkAppState()

    /**
     * clearException and saveError go to the device-info helper while reportError goes to the
     * action helper, so the helper that reports is not the one these calls write to.
     */
    override fun clearException() = mDeviceInfo.clearException()

    override fun clearList() = mFileInfo.clearList()

    override fun delLocalFileAndroidQ(): Observable<DeviceFileInfo> =
        mFileInfo.delLocalFileAndroidQ()

    override fun deleteFile(delLocal: Boolean): Observable<DeviceFileInfo> =
        mFileInfo.deleteFile(delLocal)

    override fun deleteLockedFile(delLocal: Boolean): Observable<DeviceFileInfo> =
        mFileInfo.deleteLockedFile(delLocal)

    override fun deleteMultiFile(isRemote: Boolean): Observable<List<DeviceFileInfo>> =
        mFileInfo.deleteMultiFile(isRemote)

    override fun deleteMultiInternalFile(): Observable<List<DeviceFileInfo>> =
        mFileInfo.deleteMultiInternalFile()

    override fun deviceKeepAlive(par: Int): Observable<CommonInfo> =
        mDeviceAction.deviceKeepAlive(par)

    /**
     * The public name and the helper method name differ; the file name is passed through
     * unchanged.
     */
    override fun deviceOTAFileDelete(fileName: String): Observable<String> =
        mDeviceAction.deleteOTAFile(fileName)

    override fun deviceRestart(): Observable<CommonInfo> = mDeviceAction.deviceRestart()

    override fun deviceSetPwd(str: String): Observable<CommonInfo> = mDeviceInfo.deviceSetPwd(str)

    override fun deviceSetting(
        cmd: String,
        par: String,
        str: String
    ): Observable<CommonInfo> = mDeviceInfo.deviceSetting(cmd, par, str)

    override fun deviceTakePicture(): Observable<CommonInfo> = mDeviceInfo.deviceTakePicture()

    override fun deviceWiFiRestart(): Observable<CommonInfo> = mDeviceInfo.deviceWiFiRestart()

    override fun disconnectWiFi(): Observable<CommonInfo> = mDeviceAction.disconnectWiFi()

    override fun enableFileSelector(enable: Boolean): Observable<Boolean> =
        mFileInfo.enableFileSelector(enable)

    /**
     * Returns synchronously from the file helper's current state and builds that helper on first
     * call.
     */
    override fun fileIsLock(): Boolean = mFileInfo.fileIsLock()

    override fun formatSd(par: String): Observable<CommonInfo> = mDeviceInfo.formatSd(par)

    override fun getCacheFileListByPage(
        fileType: Int, currentPage: Int
    ): Observable<List<DeviceFileInfo>> = mFileInfo.getCacheFileListByPage(fileType, currentPage)

    override fun getCameraNum(): Observable<CommonInfo> = mDeviceInfo.getCameraNum()

    /**
     * Not an override, so this call, getSoundEnable, setHearDecode, startConnect and stopConnect
     * can only be reached through a NovatekManager reference, not through BaseDeviceManager.
     */
    fun getCommonSettingList(cmd: String): Observable<ArrayList<SettingInfo>> =
        mDeviceAction.getCommonSettingList(cmd)

    override fun getDeviceInfo(isReset: Boolean): Observable<DeviceInfo> =
        mDeviceInfo.getDeviceInfo(isReset)

    /**
     * The map emitted here has the same type that getDeviceSettingList takes, but the two calls go
     * to different helpers and nothing here links them; a caller has to pass the map across
     * itself.
     */
    override fun getDeviceSettingInfo(): Observable<Map<String, String>> =
        mDeviceInfo.getDeviceSettingInfo()

    override fun getDeviceSettingList(info: Map<String, String>): Observable<List<DeviceSettingItemInfo>> =
        mDeviceAction.getDeviceSettingList(info)

    override fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo> =
        mDeviceInfo.getDeviceWiFiInfo(isReset)

    /**
     * Synchronous read that returns null when the info helper has nothing to return; it does not
     * wait for getDeviceWiFiInfo.
     */
    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? =
        mDeviceInfo.getDeviceWiFiInfoByCache()

    override fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo> =
        mDeviceInfo.getFWVersion(isReset)

    /**
     * Served by the action helper, while getFWVersion below is served by the info helper, so
     * filling one does not fill the other's cache.
     */
    override fun getFWVersionByCache(): Observable<FWVersionInfo> =
        mDeviceAction.getFWVersionByCache()

    override fun getFileCount(): Observable<Long> = mFileInfo.getFileCount()

    override fun getFileList(
        isRemote: Boolean, fileType: Int
    ): Observable<List<DeviceFileInfo>> = mFileInfo.getFileList(isRemote, fileType)

    override fun getLiveUrl(): Observable<PreviewVideoUrlInfo> = mDeviceInfo.getLiveUrl()

    override fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo> =
        mFileInfo.getMediaList(fileInfo)

    override fun getMenuList(): Observable<MenuModuleList> = mDeviceAction.getMenuList()

    override fun getParkingFile(): Observable<Int> = mFileInfo.getParkingFile()

    override fun getPlateNumber(): Observable<CommonInfo> = mDeviceAction.getPlateNumber()

    override fun getRecTime(): Observable<Int> = mDeviceInfo.getRecTime()

    override fun getRemotePhotoFileList(): Observable<Long> = mFileInfo.getRemotePhotoFileList()

    /**
     * Nullable synchronous value from the info helper, unlike getSdInfo, which returns an
     * Observable from the same helper.
     */
    override fun getSdCardInfo(): SdCardInfo? = mDeviceInfo.getSdCardInfo()

    override fun getSdCardStatus(): Observable<CommonInfo> = mDeviceInfo.getSdCardStatus()

    override fun getSdInfo(): Observable<SdCardInfo> = mDeviceInfo.getSdInfo()

    override fun getSelectedCount(): Observable<Int> = mFileInfo.getSelectedCount()

    override fun getSettingInfoList(): Observable<WiFiMenuInfo> = mDeviceInfo.getSettingInfoList()

    fun getSoundEnable(): Observable<String> = mDeviceAction.getSoundEnable()

    override fun getSupportCmdList(): Observable<String> = mDeviceInfo.getSupportCmdList()

    override fun getThumbnailPath(
        topIndexFileInfo: DeviceFileInfo,
        bottomIndexFileInfo: DeviceFileInfo
    ): Observable<List<DeviceFileInfo>> =
        mFileInfo.getThumbnailPath(topIndexFileInfo, bottomIndexFileInfo)

    /**
     * Routed to the action helper; the return type is whatever that helper's ignoreVPN returns.
     */
    override fun ignoreVPN(enable: Boolean) = mDeviceAction.ignoreVPN(enable)

    override fun initFileList(isRemote: Boolean): Observable<Long> =
        mFileInfo.initFileList(isRemote)

    /**
     * Reading this also creates the socket helper if no socket call has run yet.
     */
    override fun isRunning() = mSocketImpl.isRunning()

    override fun isSelectedAll(): Observable<Boolean> = mFileInfo.isSelectedAll()

    override fun isSupportLock(): Observable<Boolean> = mDeviceInfo.isSupportLock()

    override fun moveOrCopyFile(
        diskInfo: DiskInfo,
        useType: Int
    ): Observable<DiskInfo> = mFileInfo.moveOrCopyFile(diskInfo, useType)

    override fun notifyFileState(
        path: String,
        useType: Int
    ): Observable<DeviceFileInfo> = mFileInfo.notifyFileState(path, useType)

    /**
     * The stream is returned as the helper gives it, so whether messages arrive before
     * onSocketStart completes depends on that helper.
     */
    override fun onSocketMessage(): Observable<CommonInfo> = mSocketImpl.observeSocketMessage()

    override fun onSocketStart(): Observable<Boolean> = mSocketImpl.startSocket()

    /**
     * Passes false to stopSocket; callers of BaseDeviceManager have no way to pick the other value
     * through this method.
     */
    override fun onSocketStop() {
        mSocketImpl.stopSocket(false)
    }

    override fun onViewStateRestored(
        isRestored: Boolean,
        folderInfo: FolderInfo
    ) = mFileInfo.onViewStateRestored(isRestored, folderInfo)

    /**
     * Maps to the helper's preloadFile with the page number passed through unchanged.
     */
    override fun preloadFileListByPage(currentPage: Int): Observable<Long> =
        mFileInfo.preloadFile(currentPage)

    override fun refreshDownloadState(fileInfo: DeviceFileInfo?): Observable<DeviceFileInfo> =
        mFileInfo.refreshDownloadState(fileInfo)

    override fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo> =
        mFileInfo.refreshFileInfo(info)

    override fun refreshFileState(data: DeviceFileInfo): Observable<DeviceFileInfo> =
        mFileInfo.refreshFileState(data)

    override fun refreshList(): Observable<List<DeviceFileInfo>> = mFileInfo.refreshList()

    override fun reportError() = mDeviceAction.reportError()

    override fun resetFactory(par: String): Observable<CommonInfo> = mDeviceInfo.resetFactory(par)

    override fun saveCropFileInfo(path: String): Observable<String> = mFileInfo.saveCropFileInfo(path)

    override fun saveError(e1: Throwable?) = mDeviceInfo.saveError(e1)

    override fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = mFileInfo.saveToAlbum(fileInfo)

    override fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo> = mDeviceInfo.setBitrateAdjust(isEnable)

    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> = mDeviceAction.setDeviceSSID(ssid)

    override fun setFileLockDef() = mFileInfo.setFileLockDef()

    override fun setFileUseState(useType: Int): Observable<Boolean> = mFileInfo.setFileUseState(useType)

    /**
     * The public name differs from the helper's setHardDecode; the string is forwarded as is.
     */
    fun setHearDecode(hardDecode: String) = mDeviceAction.setHardDecode(hardDecode)


    override fun setItemSelectState(
        data: DeviceFileInfo,
        groupData: DeviceFileInfo?
    ): Observable<DeviceFileInfo> = mFileInfo.setItemSelectState(data, groupData)

    override fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo> = mFileInfo.setLockStatus(fileInfo)

    override fun setRecordButtonEnable(): Observable<Long> = mDeviceInfo.setRecordButtonEnable()

    override fun setRecordState(state: RecordState): Observable<CommonInfo> = mDeviceInfo.setRecordState(state)

    override fun setSelectAllState(isAll: Boolean): Observable<Boolean> = mFileInfo.setSelectAllState(isAll)

    override fun setSystemLanguage(): Observable<CommonInfo> = mDeviceAction.setSystemLanguage()

    /**
     * startConnect and stopConnect both go to the info helper, not the socket helper, so they do
     * not change what isRunning reports.
     */
    fun startConnect(): Observable<CommonInfo> = mDeviceInfo.startConnect()

    override fun startLivePreview(): Observable<CommonInfo> = mDeviceInfo.startLivePreview()

    fun stopConnect(): Observable<CommonInfo> = mDeviceInfo.stopConnect()

    override fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo> = mFileInfo.stopFile(diskInfo)

    override fun stopLivePreview(): Observable<CommonInfo> = mDeviceInfo.stopLivePreview()

    override fun syncDate(isAuto: Boolean): Observable<CommonInfo> = mDeviceInfo.syncDate(isAuto)

    override fun syncFile(): Observable<DeviceFileInfo> = mFileInfo.syncFile()

    override fun timerHeartBeatData(): Observable<CommonInfo> = mSocketImpl.timerHeartBeat()

    /**
     * The Handler is passed straight to the action helper, so which thread it posts to is set by
     * the caller that creates it.
     */
    override fun uploadFile(file: File, handler: Handler): Observable<Boolean> = mDeviceAction.uploadFile(file, handler)

    /**
     * Overload of getFileList that takes a FolderInfo instead of a file-type Int; both forms go to
     * the same file helper.
     */
    override fun getFileList(isRemote: Boolean, folderInfo: FolderInfo): Observable<List<DeviceFileInfo>> =
        mFileInfo.getFileList(isRemote, folderInfo)

}
