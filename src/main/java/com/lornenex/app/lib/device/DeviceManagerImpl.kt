/*
 * Implements BaseDeviceBridge by forwarding each call to one IDeviceManager chosen when the object
 * is built. The constructor asks DeviceFactory for a manager keyed by the given
 * AbNetDelegate.Builder. When none exists, it first initialises DeviceNativeManager with the
 * builder's context and then looks again. A non-null factory answer is turned into a new
 * DeviceFileBridge over the same builder, and that bridge is held in mDeviceManager for the
 * object's lifetime. Every override hands its arguments unchanged to the same-named manager method
 * and returns its Observable or value as-is, adding no threading, caching or error handling of its
 * own.
 */
package com.lornenex.app.lib.device

import android.os.Handler

import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.manager.DeviceNativeManager
import com.lornenex.app.lib.device.manager.IDeviceManager
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DeviceVersionInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lordenor.lib.net.AbNetDelegate


import io.reactivex.rxjava3.core.Observable

import java.io.File

import com.liulishuo.okdownload.DownloadListener

import com.liulishuo.okdownload.DownloadTask

/**
 * The builder is kept as a property because getDeviceManager reads it on each lookup, and its
 * mContext feeds DeviceNativeManager.initManager when the factory has nothing yet.
 */
class DeviceManagerImpl(private val builder: AbNetDelegate.Builder) : BaseDeviceBridge {

    /**
     * Assigned exactly once in init and never replaced, so all forwarding calls on one instance
     * share a single DeviceFileBridge. Each new DeviceManagerImpl runs getDeviceManager again and
     * so builds its own bridge, even over the same builder.
     */
    private val mDeviceManager: IDeviceManager

    /**
     * Runs before any override can be reached. If the factory still returns null after
     * initManager, the non-null assertion throws NullPointerException and construction fails, so
     * an instance that exists always holds a manager. When the factory already answers on the
     * first lookup, initManager is skipped and only a new bridge is created.
     */
    init {
        // The native manager is only installed when the factory has none for this builder yet
        if (getDeviceManager() == null) {
            // The device layer is set up from the builder's context only on this path.
            DeviceNativeManager.initManager(builder.mContext)
        }
        // The lookup is repeated instead of reusing the first result, so that after initManager the
        // field picks up the manager just installed.
        mDeviceManager = getDeviceManager()!!
    }

    /**
     * The factory is asked on every call, keyed by this builder. It is only used in init, where
     * the first call checks for an existing manager and the second reads the one now in place:
     * the current device layer's manager over the family the factory gives.
     */
    private fun getDeviceManager(): IDeviceManager? = DeviceFactory.getDeviceManager(builder)?.let { DeviceFileBridge(builder) }

    /**
     * The DeviceFileInfo is passed as the same object the caller holds. The Int this emits, like
     * those from onStartDownload and getDownloadTaskSize, is defined by the manager, not here.
     */
    override fun addDownloadTask(info: DeviceFileInfo): Observable<Int> = mDeviceManager.addDownloadTask(info)

    /**
     * The manager's Observable is returned without subscribing to it or adding operators, so when
     * any work starts is decided by the manager's implementation and the subscriber.
     */
    override fun appAuth(): Observable<String> = mDeviceManager.appAuth()

    /**
     * Unit-returning forwards like this one give back no Observable, so the only failure a caller
     * can see through this class is an exception thrown out of the manager's method during the
     * call.
     */
    override fun clearException() {
        mDeviceManager.clearException()
    }

    /**
     * The Boolean comes straight from the manager. This class neither caches it nor combines it
     * with verifyVersion or otaFileVerify, so callers needing several checks must chain them
     * themselves.
     */
    override fun verifyDeviceOTA(): Observable<Boolean> {
        return mDeviceManager.verifyDeviceOTA()
    }

    override fun verifyVersion(versionInfo: FWVersionInfo): Observable<Boolean> {
        return mDeviceManager.verifyVersion(versionInfo)
    }

    /**
     * The par string reaches the manager exactly as given, including an empty string. No
     * validation happens here, and the same holds for formatSd and deviceKeepAlive.
     */
    override fun resetFactory(par: String): Observable<CommonInfo> {
        return mDeviceManager.resetFactory(par)
    }

    /**
     * Takes the same three arguments as deviceVerify but forwards to a different manager method.
     * Keep the two apart when changing either signature.
     */
    override fun lastDeviceVerify(
        deviceInfo: DeviceInfo,
        versionInfo: FWVersionInfo,
        wifiInfo: DeviceConnectInfo
    ): Observable<Boolean> {
        return mDeviceManager.lastDeviceVerify(deviceInfo, versionInfo, wifiInfo)
    }

    override fun reportError() {
        mDeviceManager.reportError()
    }

    /**
     * Selection state, here and in setSelectAllState, isSelectedAll, getSelectedCount and
     * setItemSelectState, lives in the manager, because this class keeps no fields beyond the
     * builder and the manager.
     */
    override fun enableFileSelector(enable: Boolean): Observable<Boolean> {
        return mDeviceManager.enableFileSelector(enable)
    }

    /**
     * isReset is forwarded untouched. This class holds no copy of DeviceInfo, so nothing here is
     * reset or refreshed by it.
     */
    override fun getDeviceInfo(isReset: Boolean): Observable<DeviceInfo> {
        return mDeviceManager.getDeviceInfo(isReset)
    }

    override fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo> {
        return mDeviceManager.refreshFileInfo(info)
    }

    override fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo> {
        return mDeviceManager.getDeviceWiFiInfo(isReset)
    }

    /**
     * Unlike most members, this answers synchronously with a nullable value. A null from the
     * manager reaches the caller unchanged, so callers must handle it.
     */
    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? {
        return mDeviceManager.getDeviceWiFiInfoByCache()
    }

    /**
     * The CmdMode value is passed through without any mapping, so supporting a new mode needs no
     * change in this class.
     */
    override fun changeMode(mode: CmdMode): Observable<CommonInfo> {
       return mDeviceManager.changeMode(mode)
    }

    override fun timerHeartBeatData(): Observable<CommonInfo> {
        return mDeviceManager.timerHeartBeatData()
    }

    override fun syncDate(isAuto: Boolean): Observable<CommonInfo> {
        return mDeviceManager.syncDate(isAuto)
    }

    /**
     * Handler-only uploadFile overload; it forwards to the manager's Handler-only overload. The
     * File plus Handler form further down forwards to the manager's two-argument overload, and
     * Kotlin picks between them by parameter list.
     */
    override fun uploadFile(handler: Handler): Observable<Boolean> = mDeviceManager.uploadFile(handler)

    override fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo> = mDeviceManager.setBitrateAdjust(isEnable)

    override fun getSdCardStatus(): Observable<CommonInfo> {
        return mDeviceManager.getSdCardStatus()
    }

    /**
     * The command string is forwarded as given. Whether an unknown command yields false or an
     * error is decided by the manager.
     */
    override fun getDeviceSupportByCmd(cmd: String): Observable<Boolean> = mDeviceManager.getDeviceSupportByCmd(cmd)

    override fun onDeviceLastConnect(): Observable<String> = mDeviceManager.onDeviceLastConnect()

    /**
     * The socket's message stream, start and stop are all owned by the manager. onSocketStop
     * returns Unit, so completion of stopping cannot be observed through this class.
     */
    override fun onSocketMessage(): Observable<CommonInfo> = mDeviceManager.onSocketMessage()

    override fun onSocketStart(): Observable<Boolean> = mDeviceManager.onSocketStart()

    override fun onSocketStop() {
        mDeviceManager.onSocketStop()
    }

    /**
     * The Observable carries Unit, so subscribers learn only that the manager emitted or failed,
     * with no data attached.
     */
    override fun checkAppState(): Observable<Unit> = mDeviceManager.checkAppState()

    override fun ignoreVPN(ignore: Boolean) {
        mDeviceManager.ignoreVPN(ignore)
    }

    override fun disconnectWiFi(): Observable<CommonInfo> = mDeviceManager.disconnectWiFi()

    override fun getPlateNumber(): Observable<CommonInfo> {
        return mDeviceManager.getPlateNumber()
    }

    override fun checkNetwork(): Observable<Boolean> = mDeviceManager.checkNetwork()

    override fun changePip(): Observable<CommonInfo> {
        return mDeviceManager.changePip()
    }

    override fun changeUploadOTA(state: Int): Observable<Int> {
        return mDeviceManager.changeUploadOTA(state)
    }

    /**
     * A null Throwable is accepted and passed along as null; how null is treated is left to the
     * manager.
     */
    override fun saveError(e1: Throwable?) {
        mDeviceManager.saveError(e1)
    }

    override fun checkNetworkAvailable(): Observable<Boolean> {
       return mDeviceManager.checkNetworkAvailable()
    }

    /**
     * The FolderInfo reference is handed over as is, and nothing is returned. Any state restored
     * from it is kept by the manager.
     */
    override fun onViewStateRestored(restored: Boolean, folderInfo: FolderInfo) {
        mDeviceManager.onViewStateRestored(restored, folderInfo)
    }

    override fun getSupportCmdList(): Observable<String> {
        return mDeviceManager.getSupportCmdList()
    }

    override fun getLocalVersionInfo(): Observable<DeviceVersionInfo> {
        return mDeviceManager.getLocalVersionInfo()
    }

    override fun getMenuList(): Observable<MenuModuleList> {
        return mDeviceManager.getMenuList()
    }

    override fun deviceSetPwd(str: String): Observable<CommonInfo> {
        return mDeviceManager.deviceSetPwd(str)
    }

    override fun getCameraNum(): Observable<CommonInfo> {
        return mDeviceManager.getCameraNum()
    }

    override fun getRecTime(): Observable<Int> = mDeviceManager.getRecTime()

    override fun deviceAuth(): Observable<Int> {
        return mDeviceManager.deviceAuth()
    }

    override fun deviceKeepAlive(par: Int): Observable<CommonInfo> {
        return mDeviceManager.deviceKeepAlive(par)
    }

    /**
     * ssid and mac are both Strings, so swapping them at a call site compiles but reaches the
     * manager in the wrong order. The forward keeps the declared order.
     */
    override fun removeDevice(ssid: String, mac: String): Observable<DeviceInfo> {
        return mDeviceManager.removeDevice(ssid, mac)
    }

    /**
     * cmd, par and str are three Strings passed in this exact order. A reordering here or at a
     * call site compiles silently.
     */
    override fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo> {
        return mDeviceManager.deviceSetting(cmd, par, str)
    }

    override fun setSelectAllState(isAll: Boolean): Observable<Boolean> {
        return mDeviceManager.setSelectAllState(isAll)
    }

    override fun isSelectedAll(): Observable<Boolean> {
        return mDeviceManager.isSelectedAll()
    }

    override fun isSupportLock(): Observable<Boolean> {
        return mDeviceManager.isSupportLock()
    }

    override fun cancelDeleteFile(): Observable<Boolean> {
       return mDeviceManager.cancelDeleteFile()
    }

    /**
     * The map emitted here is the kind getDeviceSettingList takes. This class does no conversion
     * between the two steps.
     */
    override fun getDeviceSettingInfo(): Observable<MutableMap<String, String>> {
        return mDeviceManager.getDeviceSettingInfo()
    }

    /**
     * The same MutableMap object the caller passes is given to the manager. Any change the manager
     * makes to it is visible to the caller, unless the manager copies it.
     */
    override fun getDeviceSettingList(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>> {
        return mDeviceManager.getDeviceSettingList(info)
    }

    /**
     * useType is an Int passed without range checks. notifyFileState and setFileUseState take the
     * same kind of value and forward it the same way.
     */
    override fun moveOrCopyFile(
        diskInfo: DiskInfo,
        useType: Int
    ): Observable<DiskInfo> {
        return mDeviceManager.moveOrCopyFile(diskInfo, useType)
    }

    override fun onStartDownload(listener: DownloadListener): Observable<Int> = mDeviceManager.onStartDownload(listener)

    override fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo> = mDeviceManager.stopFile(diskInfo)

    override fun onStartDownloadOTA(): Observable<Int> = mDeviceManager.onStartDownloadOTA()

    override fun onStartDownloadOTAbyDevice(): Observable<Int> = mDeviceManager.onStartDownloadOTAbyDevice()

    override fun onStopDownload(): Observable<Boolean> = mDeviceManager.onStopDownload()

    override fun formatSd(par: String): Observable<CommonInfo> = mDeviceManager.formatSd(par)

    override fun getSelectedCount(): Observable<Int> {
       return mDeviceManager.getSelectedCount()
    }

    override fun getFileCount(): Observable<Long> {
        return mDeviceManager.getFileCount()
    }

    override fun getSettingInfoList(): Observable<WiFiMenuInfo> {
       return mDeviceManager.getSettingInfoList()
    }

    override fun setSystemLanguage(): Observable<CommonInfo> {
        return mDeviceManager.setSystemLanguage()
    }

    override fun deviceTakePicture(): Observable<CommonInfo> {
       return mDeviceManager.deviceTakePicture()
    }

    /**
     * fileType and currentPage are forwarded in declared order. All paging is computed by the
     * manager; for example, page 2 here is simply the value 2 handed over.
     */
    override fun getCacheFileListByPage(
        fileType: Int,
        currentPage: Int
    ): Observable<List<DeviceFileInfo>> {
       return mDeviceManager.getCacheFileListByPage(fileType, currentPage)
    }

    override fun syncFile(): Observable<DeviceFileInfo> = mDeviceManager.syncFile()

    override fun deviceWiFiRestart(): Observable<CommonInfo> {
        return mDeviceManager.deviceWiFiRestart()
    }

    /**
     * Only the page number is passed. The Long emitted comes from the manager, as with
     * initFileList and getRemotePhotoFileList.
     */
    override fun preloadFileListByPage(currentPage: Int): Observable<Long> {
        return mDeviceManager.preloadFileListByPage(currentPage)
    }

    override fun deleteLockedFile(delLocal: Boolean): Observable<DeviceFileInfo> {
        return mDeviceManager.deleteLockedFile(delLocal)
    }

    override fun setRecordState(state: RecordState): Observable<CommonInfo> = mDeviceManager.setRecordState(state)

    override fun startLivePreview(): Observable<CommonInfo> {
        return mDeviceManager.startLivePreview()
    }

    override fun stopLivePreview(): Observable<CommonInfo> {
      return mDeviceManager.stopLivePreview()
    }

    override fun notifyFileState(path: String, useType: Int): Observable<DeviceFileInfo> {
        return mDeviceManager.notifyFileState(path, useType)
    }

    /**
     * Synchronous Boolean read from the manager. No Observable is involved, so the call returns on
     * the caller's thread.
     */
    override fun fileIsLock(): Boolean {
        return mDeviceManager.fileIsLock()
    }

    override fun initFileList(isRemote: Boolean): Observable<Long> = mDeviceManager.initFileList(isRemote)

    /**
     * The File plus Handler overload; both objects are passed as the same references the caller
     * supplied.
     */
    override fun uploadFile(
        file: File,
        handler: Handler
    ): Observable<Boolean> {
        return mDeviceManager.uploadFile(file, handler)
    }

    override fun reportErrorData(handler: Handler): Observable<Int> = mDeviceManager.reportErrorData(handler)

    override fun getParkingFile(): Observable<Int> = mDeviceManager.getParkingFile()

    override fun deviceRestart(): Observable<CommonInfo> {
        return mDeviceManager.deviceRestart()
    }

    override fun refreshList(): Observable<List<DeviceFileInfo>> = mDeviceManager.refreshList()

    override fun refreshFileState(data: DeviceFileInfo): Observable<DeviceFileInfo> {
        return mDeviceManager.refreshFileState(data)
    }

    /**
     * Accepts a null fileInfo and forwards null. The Observable still comes from the manager,
     * which decides what a null input emits.
     */
    override fun refreshDownloadState(fileInfo: DeviceFileInfo?): Observable<DeviceFileInfo> {
        return mDeviceManager.refreshDownloadState(fileInfo)
    }

    override fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo> {
        return mDeviceManager.getMediaList(fileInfo)
    }

    override fun setRecordButtonEnable(): Observable<Long> {
        return mDeviceManager.setRecordButtonEnable()
    }

    override fun getDownloadTaskSize(task: DownloadTask): Observable<Int> = mDeviceManager.getDownloadTaskSize(task)

    override fun deleteMultiFile(isRemote: Boolean): Observable<List<DeviceFileInfo>> = mDeviceManager.deleteMultiFile(isRemote)

    /**
     * Synchronous state query answered entirely by the manager; this class tracks no running flag
     * of its own.
     */
    override fun isRunning(): Boolean {
       return mDeviceManager.isRunning()
    }

    override fun getRemotePhotoFileList(): Observable<Long> {
        return mDeviceManager.getRemotePhotoFileList()
    }

    override fun setFileUseState(useType: Int): Observable<Boolean> {
        return mDeviceManager.setFileUseState(useType)
    }

    /**
     * Both arguments share a type, so top must stay first and bottom second. Swapping them
     * compiles but changes which range the manager sees.
     */
    override fun getThumbnailPath(
        topIndexFileInfo: DeviceFileInfo,
        bottomIndexFileInfo: DeviceFileInfo
    ): Observable<MutableList<DeviceFileInfo>> {
        return mDeviceManager.getThumbnailPath(topIndexFileInfo, bottomIndexFileInfo)
    }

    override fun saveCropFileInfo(path: String): Observable<String> {
        return mDeviceManager.saveCropFileInfo(path)
    }

    override fun deviceVerify(
        deviceInfo: DeviceInfo,
        versionInfo: FWVersionInfo,
        wifiInfo: DeviceConnectInfo
    ): Observable<Boolean> {
       return mDeviceManager.deviceVerify(deviceInfo, versionInfo, wifiInfo)
    }

    override fun changeDisk(targetDisk: Int): Observable<DiskInfo> {
        return mDeviceManager.changeDisk(targetDisk)
    }

    override fun delLocalFileAndroidQ(): Observable<DeviceFileInfo> {
       return mDeviceManager.delLocalFileAndroidQ()
    }

    override fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo> {
       return mDeviceManager.setLockStatus(fileInfo)
    }

    /**
     * delLocal is forwarded as given. deleteLockedFile takes the same flag and forwards it to its
     * own manager method.
     */
    override fun deleteFile(delLocal: Boolean): Observable<DeviceFileInfo> {
        return mDeviceManager.deleteFile(delLocal)
    }

    override fun clearList() {
        mDeviceManager.clearList()
    }

    /**
     * getFileList overload chosen by an Int fileType. The overload at the end of the class takes a
     * FolderInfo instead, and each maps to its own manager overload.
     */
    override fun getFileList(
        isRemote: Boolean,
        fileType: Int
    ): Observable<List<DeviceFileInfo>> {
        return mDeviceManager.getFileList(isRemote, fileType)
    }

    override fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> {
        return mDeviceManager.addFileToTask(fileInfo)
    }

    override fun getFWVersionByCache(): Observable<FWVersionInfo> {
        return mDeviceManager.getFWVersionByCache()
    }

    /**
     * groupData may be null and is forwarded as null. data is always required by the signature.
     */
    override fun setItemSelectState(
        data: DeviceFileInfo,
        groupData: DeviceFileInfo?
    ): Observable<DeviceFileInfo> {
        return mDeviceManager.setItemSelectState(data, groupData)
    }

    override fun deviceOTAFileDelete(fileName: String): Observable<String> = mDeviceManager.deviceOTAFileDelete(fileName)

    override fun getLiveUrl(): Observable<PreviewVideoUrlInfo> {
        return mDeviceManager.getLiveUrl()
    }

    override fun getRemoteVersionInfo(): Observable<DeviceVersionInfo> {
       return mDeviceManager.getRemoteVersionInfo()
    }

    /**
     * The SSID string is passed unchanged, with no length or character checks in this class.
     */
    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> = mDeviceManager.setDeviceSSID(ssid)

    override fun getSdInfo(): Observable<SdCardInfo> {
        return mDeviceManager.getSdInfo()
    }

    override fun setFileLockDef() {
        mDeviceManager.setFileLockDef()
    }

    override fun setVersionIgnore() {
        mDeviceManager.setVersionIgnore()
    }

    override fun otaFileVerify(): Observable<String> {
       return mDeviceManager.otaFileVerify()
    }

    /**
     * isReset is forwarded alone. getFWVersionByCache is a separate manager call, not a variant of
     * this one with the flag set to false.
     */
    override fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo> = mDeviceManager.getFWVersion(isReset)

    override fun deleteMultiInternalFile(): Observable<List<DeviceFileInfo>> = mDeviceManager.deleteMultiInternalFile()

    override fun getDeviceList(): Observable<MutableList<DeviceInfo>> {
       return mDeviceManager.getDeviceList()
    }

    /**
     * Synchronous nullable answer. getSdInfo above returns an Observable<SdCardInfo> from a
     * different manager method, so the two are not interchangeable.
     */
    override fun getSdCardInfo(): SdCardInfo? {
       return mDeviceManager.getSdCardInfo()
    }

    override fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = mDeviceManager.saveToAlbum(fileInfo)

    /**
     * FolderInfo overload of getFileList. The folder reference and the isRemote flag go to the
     * manager unchanged.
     */
    override fun getFileList(isRemote: Boolean, folderInfo: FolderInfo): Observable<List<DeviceFileInfo>> {
        return mDeviceManager.getFileList(isRemote, folderInfo)
    }
}
