/*
 * Puts device, socket, file and download helpers behind one API. Each public call is forwarded to
 * one helper, and its Observable or value is returned unchanged. The helpers are created lazily on
 * first use, all from the same AbNetDelegate.Builder, so building this class creates none of them.
 * The Handler from the secondary constructor is read only when the download manager is built, so
 * calls routed there need that constructor. Many forwards reach overloaded helper methods that
 * share one name, and the argument type alone picks the target.
 */
package com.lornenex.app.lib.novatek.control

import io.reactivex.rxjava3.core.Observable
import android.os.Handler
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceGPSFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DownloadState
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewEntity
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.SettingInfo
import com.lornenex.app.lib.device.module.TFCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.novatek.control.impl.DeviceLog
import com.lornenex.app.lib.novatek.control.impl.cmd.DeviceActionApi
import com.lornenex.app.lib.novatek.control.impl.cmd.DeviceSettingImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.DeviceInfoApi
import com.lornenex.app.lib.novatek.control.impl.cmd.DeviceInfoImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.SocketApi
import com.lornenex.app.lib.novatek.control.impl.cmd.SocketImpl
import com.lornenex.app.lib.novatek.control.impl.file.FileInfoApi
import com.lornenex.app.lib.novatek.control.impl.file.FileInfoImpl
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerApi
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerImpl
import com.lordenor.lib.net.AbNetDelegate

/**
 * The builder is kept only through the lazy initializers below, which read it when each helper is
 * first accessed.
 */
class NovatekImpl(builder: AbNetDelegate.Builder) {

    /**
     * Null unless the two-argument constructor is used; it is read once, when mDownloadManager is
     * first initialized.
     */
    private var mHandler: Handler? = null

    /**
     * The primary constructor runs first, then the handler is stored; because the download manager
     * is lazy, the handler is already set whenever that manager is built.
     */
    constructor(handler: Handler, builder: AbNetDelegate.Builder) : this(builder) {
        mHandler = handler
    }

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still build a single
     * DeviceInfoImpl, shared by every later call routed here.
     */
    private val mDeviceInfo: DeviceInfoApi by lazy {
        DeviceInfoImpl(builder)
    }
    /**
     * Typed as DeviceActionApi but backed by DeviceSettingImpl; only setHearDecode,
     * getSoundEnable, getCommonSettingList and getDeviceSettingList reach it.
     */
    private val mDeviceAction: DeviceActionApi by lazy {
        DeviceSettingImpl(builder)
    }
    /**
     * Serves receiveMsg, startConnectSocket, setConnectStatus and sendHeartBeatToSocket, sharing
     * one SocketImpl across them.
     */
    private val mSocketImpl: SocketApi by lazy {
        SocketImpl(builder)
    }
    private val mFileInfo: FileInfoApi by lazy {
        FileInfoImpl(builder)
    }

    /**
     * 获取Socket结果
     */
    fun receiveMsg(): Observable<CommonInfo> {
        return mSocketImpl.q()
    }

    /**
     * 连接成功后，开始建立长连接
     */
    fun startConnectSocket(): Observable<Boolean> {
        return mSocketImpl.P()
    }

    fun setConnectStatus(status: Boolean) {
        mSocketImpl.v(status)
    }

    /**
     * 停止联网
     */
    fun stopConnect(): Observable<CommonInfo> {
        return mDeviceInfo.c()
    }

    /**
     * 开始联网1
     */
    fun startConnect(): Observable<CommonInfo> {
        return mDeviceInfo.y()
    }

    /**
     * 发送心跳
     */
    fun sendHeartBeatToSocket(): Observable<CommonInfo> {
        return mSocketImpl.g()
    }

    /**
     * Returns a plain String synchronously rather than an Observable, so the helper call runs on
     * the caller's thread.
     */
    fun getWifiSsid(): String {
        return mDeviceInfo.L()
    }

    fun getSsid(): String {
        return mDeviceInfo.D()
    }

    fun getTFInfo(): Observable<TFCardInfo?> {
        return mDeviceInfo.w()
    }

    fun clearException() {
        mDeviceInfo.b()
    }

    fun setFileLockDef() {
        mFileInfo.c()
    }

    fun isSupportLock(): Observable<Boolean> {
        return mDeviceInfo.F()
    }

    /**
     * Synchronous like getWifiSsid, unlike getSdInfo, which returns an Observable of the same
     * type.
     */
    fun getSdCardInfo(): SdCardInfo {
        return mDeviceInfo.i()
    }

    fun getRecTime(): Observable<Int> {
        return mDeviceInfo.d()
    }

    fun setRecordState(state: RecordState): Observable<CommonInfo> {
        return mDeviceInfo.s(state)
    }

    fun reportError() {
        // Goes to the lazily built DeviceLog declared at the end of the class; its lazy block runs
        // only on first access, after construction, so the declaration order is harmless.
        mDeviceLogImpl.e()
    }

    fun changeMode(mode: CmdMode): Observable<CommonInfo> {
        return mDeviceInfo.t(mode)
    }

    fun addDownloadList(): Observable<MutableList<LocalFileInfo>> {
        return mFileInfo.d()
    }

    fun addDelList(): Observable<MutableList<LocalFileInfo>> {
        return mFileInfo.k()
    }

    fun addFileOperationList(): Observable<MutableList<LocalFileInfo>> {
        return mFileInfo.e()
    }


    fun addFileToDownloadList(info: LocalFileInfo): Observable<Boolean> {
        return mFileInfo.I(info)
    }


    fun delFile(): Observable<Int> {
        return mFileInfo.a()
    }

    fun setEnableEdit(state: Boolean, disk: LocalFileInfo?): Observable<Boolean> {
        return mFileInfo.N(state,disk)
    }

    fun setBitrateAdjust(status: Boolean = true): Observable<CommonInfo> {
        // Omitting the argument passes true to the Boolean overload of a.
        return mDeviceInfo.a(status)
    }

    /**
     * 用于切换TF卡和SD卡
     */
    fun changeDisk(type: Int = 0): Observable<DiskInfo> {
        // Int overload of a; calling changeDisk() passes 0.
        return mDeviceInfo.a(type)
    }

    fun getInitList(isLock: Boolean = false): Observable<Long> {
        // Boolean overload of the file helper's a, distinct from its Int and LocalFileInfo
        // overloads used by setItemSelectState and updateProgress.
        return mFileInfo.a(isLock)
    }

    fun getCameraNum(): Observable<CommonInfo> {
        return mDeviceInfo.E()
    }

    fun deviceRestart(): Observable<CommonInfo> {
        return mDeviceInfo.k()
    }

    fun deviceInfo(): Observable<DeviceInfo> {
        return mDeviceInfo.G()
    }

    fun deviceSetPwd(str: String): Observable<CommonInfo> {
        return mDeviceInfo.b(str)
    }

    /**
     * 恢复出厂设置
     */
    fun resetFactory(par: String = "1"): Observable<CommonInfo> {
        // When omitted, par is the string "1"; any value given is passed on untouched.
        return mDeviceInfo.x(par)
    }

    fun formatSd(par: String = "1"): Observable<CommonInfo> {
        return mDeviceInfo.R(par)
    }

    fun getGpsFileList(): Observable<DeviceGPSFileInfo> {
        return mDeviceInfo.T()
    }

    fun getLiveUrl(): Observable<PreviewVideoUrlInfo> {
        return mDeviceInfo.M()
    }

    fun changePip(): Observable<CommonInfo> {
        return mDeviceInfo.h()
    }

    fun getMacInfo(): Observable<String> {
        return mDeviceInfo.u()
    }

    fun getDeviceInfo(): DeviceInfo? {
        return mDeviceInfo.C()
    }

    fun setHearDecode(hardDecode: String) {
        mDeviceAction.h(hardDecode)
    }

    fun saveError(it: Throwable?) {
        // Throwable? overload of a; a null argument is forwarded as is.
        mDeviceInfo.a(it)
    }

    fun getFWVersion(): Observable<CommonInfo> {
        // No-argument overload of a, separate from the Boolean, Int, Throwable?, LocalFileInfo and
        // String overloads used elsewhere here.
        return mDeviceInfo.a()
    }

    fun getRemoteFileList(): Observable<DvrFileListInfo> {
        return mDeviceInfo.H()
    }

    fun getSettingInfoList(): Observable<WiFiMenuInfo> {
        return mDeviceInfo.B()
    }

    fun getDiskSpace(): Observable<CommonInfo> {
        return mDeviceInfo.f()
    }

    fun getSelectNum(): Observable<Int> {
        return mFileInfo.b()
    }

    fun getSdCardStatus(): Observable<CommonInfo> {
        return mDeviceInfo.m()
    }

    fun supportCmdList(): Observable<String> {
        return mDeviceInfo.o()
    }

    /**
     * 获取远程系统设置
     */
    fun getDeviceSettingInfo(): Observable<MutableMap<String, String>> {
        return mDeviceInfo.l()
    }

    fun deleteRemoteFile(fileInfo: LocalFileInfo): Observable<CommonInfo> {
        // LocalFileInfo overload of the device helper's a, whereas updateProgress sends a
        // LocalFileInfo to the file helper instead.
        return mDeviceInfo.a(fileInfo)
    }

    fun deviceTakePicture(): Observable<CommonInfo> {
        return mDeviceInfo.S()
    }

    fun updateProgress(fileInfo: LocalFileInfo): Observable<Int> {
        return mFileInfo.a(fileInfo)
    }


    fun moveOrCopyFile(diskInfo: DiskInfo, list: List<LocalFileInfo>, isCopy: Boolean): Observable<DiskInfo?> {
        // One call serves both moving and copying; isCopy picks between them, and diskInfo and
        // list pass through unchanged.
        return mFileInfo.O(diskInfo, list, isCopy)
    }

    fun checkListIsSelectAll(): Observable<Boolean> {
        return mFileInfo.h()
    }

    fun getSoundEnable(): Observable<String> {
        return mDeviceAction.n()
    }

    fun setSelectAllState(selectAll: Boolean): Observable<Boolean> {
        return mFileInfo.e(selectAll)
    }

    fun setItemSelectState(position: Int): Observable<Int> {
        return mFileInfo.a(position)
    }

    fun setDownloadState(state: DownloadState) {
        // The first download-manager access builds it with mHandler!!, so this throws
        // NullPointerException if the instance came from the one-argument constructor.
        mDownloadManager.j(state)
    }

    fun setLockStatus(dataSource: String): Observable<CommonInfo> {
        // String overload of a, so a String argument here cannot reach deviceSetPwd's b or the
        // other a overloads.
        return mDeviceInfo.a(dataSource)
    }


    fun getCommonSettingList(cmd: String): Observable<ArrayList<SettingInfo>> {
        return mDeviceAction.g(cmd)
    }

    fun getDeviceSettingList(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>?> {
        return mDeviceAction.d(info)
    }

    fun notifyFileState(path: String, status: Boolean): Observable<Int> {
        return mFileInfo.m(path, status)
    }

    fun fileIsLock(): Boolean {
        return mFileInfo.f()
    }


    /**
     * 设置设备参数
     */
    fun deviceSetting(cmd: String, par: String, str: String = ""): Observable<CommonInfo> {
        // str may be omitted; cmd, par and str are forwarded to p in that order.
        return mDeviceInfo.p(cmd, par, str)
    }

    fun setRecordButtonEnable(): Observable<Long> {
        return mDeviceInfo.v()
    }

    fun removeList(list: ArrayList<String>): Observable<Int> {
        return mFileInfo.k(list)
    }

    fun startLivePreview(): Observable<CommonInfo> {
        return mDeviceInfo.z()
    }

    fun onDownloadStop(): Observable<Boolean> {
        // Routed to the file helper, not to mDownloadManager, so it does not trigger the
        // Handler-dependent initialization.
        return mFileInfo.onDownloadStop()
    }

    fun loadFileList(currentType: Int, isLock: Boolean): Observable<MutableList<LocalFileInfo>> {
        return mFileInfo.K(currentType, isLock)
    }


    fun saveToAlbum(fileInfo: LocalFileInfo): Observable<LocalFileInfo> {
        return mFileInfo.b(fileInfo)
    }

    /**
     * Computed property: each read asks the download manager again, so nothing is cached here, and
     * the first read needs the Handler constructor.
     */
    val downloadList: MutableList<LocalFileInfo> get() {
        return mDownloadManager.getDownloadList()
    }

    fun getDownloadResult(info: LocalFileInfo): Observable<LocalFileInfo> {
        return mFileInfo.Q(info)
    }

    fun getFilePath(videoPath: String, fileName: String): Observable<String> {
        return mFileInfo.f(videoPath, fileName)
    }

    fun startDownloadWiFi() {
        // Returns the Unit result of b; like every mDownloadManager call, the first use requires
        // mHandler to be set.
        return mDownloadManager.b()
    }

    fun updateDownloadList(): Observable<Boolean> {
        // Also touches mDownloadManager, so the same Handler precondition applies as for
        // setDownloadState.
        return mDownloadManager.c()
    }

    fun notifyDelUpdate(): Observable<Boolean> {
        return mDownloadManager.a()
    }

    fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo> {
        return mFileInfo.i(diskInfo)
    }





    fun getSdInfo(): Observable<SdCardInfo> {
        return mDeviceInfo.e()
    }

    fun getRemotePhotoList(): Observable<DvrFileListInfo> {
        return mDeviceInfo.j()
    }


    fun getFileList(currentType: Int): Observable<PreviewEntity> {
        return mFileInfo.l(currentType)
    }

    fun getDownloadedList(): Observable<Int> {
        return mFileInfo.g()
    }

    fun refreshFileState(fileInfo: LocalFileInfo?): Observable<Int> {
        // Takes a nullable LocalFileInfo and forwards null unchanged to the file helper's c
        // overload.
        return mFileInfo.c(fileInfo)
    }

    fun delRemoteFile(): Observable<Int> {
        return mFileInfo.i()
    }

    fun delLocalFileAndroidQ(): Observable<Int> {
        return mFileInfo.j()
    }

    fun syncDate(isUtc: Boolean = true): Observable<CommonInfo> {
        // Omitting the argument passes true to the Boolean overload of e, while getSdInfo uses the
        // no-argument e.
        return mDeviceInfo.e(isUtc)
    }

    private val mDeviceLogImpl: DeviceLog by lazy {
        DeviceLog()
    }
    private val mDownloadManager: DownloadManagerApi by lazy {
        // mHandler!! throws NullPointerException if the Handler constructor was not used; a lazy
        // initializer that throws leaves the value unset, so the next access tries again.
        DownloadManagerImpl(mHandler!!, builder)
    }
}
