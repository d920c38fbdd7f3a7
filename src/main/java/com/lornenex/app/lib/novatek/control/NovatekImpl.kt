/*
 * Wraps a networked camera device behind one class: every public method passes its arguments
 * unchanged to a single helper and returns that helper's f_2 result or plain value as is. The
 * helpers cover device info, device settings, socket messaging, file lists, logging and downloads.
 * They are created lazily on first use, and all share the AbNetDelegate.Builder passed to the
 * constructor. Only the download manager also needs the Handler, which only the secondary
 * constructor supplies. This class keeps no other state and does no caching, checking or threading
 * of its own.
 */
package com.lornenex.app.lib.novatek.control

import a3.f_2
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
 * The primary constructor captures builder for every lazy initializer below and leaves mHandler
 * null.
 */
class NovatekImpl(builder: AbNetDelegate.Builder) {

    /**
     * Stays null unless the secondary constructor set it; it is read only when mDownloadManager is
     * first built.
     */
    private var mHandler: Handler? = null

    /**
     * The primary constructor runs first, then the handler is stored. Because mDownloadManager is
     * lazy, it reads this field only later, at its first use.
     */
    constructor(handler: Handler, builder: AbNetDelegate.Builder) : this(builder) {
        mHandler = handler
    }

    /**
     * A helper is built only when a method first touches it, so unused helpers are never
     * constructed. Kotlin's default lazy is synchronized, so two threads calling at once still get
     * one instance.
     */
    private val mDeviceInfo: DeviceInfoApi by lazy {
        DeviceInfoImpl(builder)
    }
    /**
     * Declared as DeviceActionApi but backed by DeviceSettingImpl; getSoundEnable, setHearDecode,
     * getCommonSettingList and getDeviceSettingList are routed here rather than to mDeviceInfo.
     */
    private val mDeviceAction: DeviceActionApi by lazy {
        DeviceSettingImpl(builder)
    }
    private val mSocketImpl: SocketApi by lazy {
        SocketImpl(builder)
    }
    private val mFileInfo: FileInfoApi by lazy {
        FileInfoImpl(builder)
    }

    /**
     * 获取Socket结果
     */
    fun receiveMsg(): f_2<CommonInfo> {
        return mSocketImpl.q()
    }

    /**
     * 连接成功后，开始建立长连接
     */
    fun startConnectSocket(): f_2<Boolean> {
        // Nothing here checks that startConnect has already succeeded; the caller must keep that
        // order.
        return mSocketImpl.P()
    }

    fun setConnectStatus(status: Boolean) {
        // Forwards the flag with no return value, so the caller gets no confirmation from this
        // layer.
        mSocketImpl.v(status)
    }

    /**
     * 停止联网
     */
    fun stopConnect(): f_2<CommonInfo> {
        return mDeviceInfo.c()
    }

    /**
     * 开始联网1
     */
    fun startConnect(): f_2<CommonInfo> {
        return mDeviceInfo.y()
    }

    /**
     * 发送心跳
     */
    fun sendHeartBeatToSocket(): f_2<CommonInfo> {
        return mSocketImpl.g()
    }

    fun getWifiSsid(): String {
        return mDeviceInfo.L()
    }

    fun getSsid(): String {
        return mDeviceInfo.D()
    }

    fun getTFInfo(): f_2<TFCardInfo?> {
        return mDeviceInfo.w()
    }

    fun clearException() {
        mDeviceInfo.b()
    }

    fun setFileLockDef() {
        mFileInfo.c()
    }

    fun isSupportLock(): f_2<Boolean> {
        return mDeviceInfo.F()
    }

    fun getSdCardInfo(): SdCardInfo {
        return mDeviceInfo.i()
    }

    fun getRecTime(): f_2<Int> {
        return mDeviceInfo.d()
    }

    fun setRecordState(state: RecordState): f_2<CommonInfo> {
        return mDeviceInfo.s(state)
    }

    fun reportError() {
        // Goes to the log helper, not mDeviceInfo; that helper is declared near the end of the
        // class, which is fine because lazy delegates are only evaluated on access.
        mDeviceLogImpl.e()
    }

    fun changeMode(mode: CmdMode): f_2<CommonInfo> {
        return mDeviceInfo.t(mode)
    }

    fun addDownloadList(): f_2<MutableList<LocalFileInfo>> {
        return mFileInfo.d()
    }

    fun addDelList(): f_2<MutableList<LocalFileInfo>> {
        return mFileInfo.k()
    }

    fun addFileOperationList(): f_2<MutableList<LocalFileInfo>> {
        return mFileInfo.e()
    }


    fun addFileToDownloadList(info: LocalFileInfo): f_2<Boolean> {
        return mFileInfo.I(info)
    }


    fun delFile(): f_2<Int> {
        return mFileInfo.a()
    }

    fun setEnableEdit(state: Boolean, disk: LocalFileInfo?): f_2<Boolean> {
        return mFileInfo.N(state,disk)
    }

    fun setBitrateAdjust(status: Boolean = true): f_2<CommonInfo> {
        // The Boolean argument selects mDeviceInfo's Boolean overload of a. This class also calls
        // overloads of a that take an Int, a Throwable?, a LocalFileInfo, a String or nothing, so
        // changing a parameter type here silently routes the call to a different overload.
        return mDeviceInfo.a(status)
    }

    /**
     * 用于切换TF卡和SD卡
     */
    fun changeDisk(type: Int = 0): f_2<DiskInfo> {
        // The default 0 is an Int, so this reaches the Int overload of a, not the Boolean one used
        // by setBitrateAdjust.
        return mDeviceInfo.a(type)
    }

    fun getInitList(isLock: Boolean = false): f_2<Long> {
        // mFileInfo.a is overloaded as well, taking a Boolean here, a LocalFileInfo in
        // updateProgress, an Int in setItemSelectState, and nothing in delFile; keep argument
        // types exact.
        return mFileInfo.a(isLock)
    }

    fun getCameraNum(): f_2<CommonInfo> {
        return mDeviceInfo.E()
    }

    fun deviceRestart(): f_2<CommonInfo> {
        return mDeviceInfo.k()
    }

    fun deviceInfo(): f_2<DeviceInfo> {
        return mDeviceInfo.G()
    }

    fun deviceSetPwd(str: String): f_2<CommonInfo> {
        // The password string goes to b, not to the String overload of a used by setLockStatus.
        return mDeviceInfo.b(str)
    }

    /**
     * 恢复出厂设置
     */
    fun resetFactory(par: String = "1"): f_2<CommonInfo> {
        // The default "1" is passed through as a string; formatSd uses the same default with R.
        return mDeviceInfo.x(par)
    }

    fun formatSd(par: String = "1"): f_2<CommonInfo> {
        return mDeviceInfo.R(par)
    }

    fun getGpsFileList(): f_2<DeviceGPSFileInfo> {
        return mDeviceInfo.T()
    }

    fun getLiveUrl(): f_2<PreviewVideoUrlInfo> {
        return mDeviceInfo.M()
    }

    fun changePip(): f_2<CommonInfo> {
        return mDeviceInfo.h()
    }

    fun getMacInfo(): f_2<String> {
        return mDeviceInfo.u()
    }

    fun getDeviceInfo(): DeviceInfo? {
        return mDeviceInfo.C()
    }

    fun setHearDecode(hardDecode: String) {
        // Has no return value, unlike the other settings calls, so no result reaches the caller.
        mDeviceAction.h(hardDecode)
    }

    fun saveError(it: Throwable?) {
        // Null is accepted and passed on to the Throwable? overload of a.
        mDeviceInfo.a(it)
    }

    fun getFWVersion(): f_2<CommonInfo> {
        return mDeviceInfo.a()
    }

    fun getRemoteFileList(): f_2<DvrFileListInfo> {
        return mDeviceInfo.H()
    }

    fun getSettingInfoList(): f_2<WiFiMenuInfo> {
        return mDeviceInfo.B()
    }

    fun getDiskSpace(): f_2<CommonInfo> {
        return mDeviceInfo.f()
    }

    fun getSelectNum(): f_2<Int> {
        return mFileInfo.b()
    }

    fun getSdCardStatus(): f_2<CommonInfo> {
        return mDeviceInfo.m()
    }

    fun supportCmdList(): f_2<String> {
        return mDeviceInfo.o()
    }

    /**
     * 获取远程系统设置
     */
    fun getDeviceSettingInfo(): f_2<MutableMap<String, String>> {
        return mDeviceInfo.l()
    }

    fun deleteRemoteFile(fileInfo: LocalFileInfo): f_2<CommonInfo> {
        return mDeviceInfo.a(fileInfo)
    }

    fun deviceTakePicture(): f_2<CommonInfo> {
        return mDeviceInfo.S()
    }

    fun updateProgress(fileInfo: LocalFileInfo): f_2<Int> {
        return mFileInfo.a(fileInfo)
    }


    fun moveOrCopyFile(diskInfo: DiskInfo, list: List<LocalFileInfo>, isCopy: Boolean): f_2<DiskInfo?> {
        return mFileInfo.O(diskInfo, list, isCopy)
    }

    fun checkListIsSelectAll(): f_2<Boolean> {
        return mFileInfo.h()
    }

    fun getSoundEnable(): f_2<String> {
        return mDeviceAction.n()
    }

    fun setSelectAllState(selectAll: Boolean): f_2<Boolean> {
        return mFileInfo.e(selectAll)
    }

    fun setItemSelectState(position: Int): f_2<Int> {
        // position is an Int, so this calls mFileInfo's Int overload of a and returns its
        // f_2<Int>.
        return mFileInfo.a(position)
    }

    fun setDownloadState(state: DownloadState) {
        // If mDownloadManager has not been used yet, this call builds it, which needs mHandler to
        // be set.
        mDownloadManager.j(state)
    }

    fun setLockStatus(dataSource: String): f_2<CommonInfo> {
        // A String argument, so this reaches the String overload of a, not deviceSetting's
        // three-argument p.
        return mDeviceInfo.a(dataSource)
    }


    fun getCommonSettingList(cmd: String): f_2<ArrayList<SettingInfo>> {
        return mDeviceAction.g(cmd)
    }

    fun getDeviceSettingList(info: MutableMap<String, String>): f_2<MutableList<DeviceSettingItemInfo>?> {
        return mDeviceAction.d(info)
    }

    fun notifyFileState(path: String, status: Boolean): f_2<Int> {
        return mFileInfo.m(path, status)
    }

    fun fileIsLock(): Boolean {
        return mFileInfo.f()
    }


    /**
     * 设置设备参数
     */
    fun deviceSetting(cmd: String, par: String, str: String = ""): f_2<CommonInfo> {
        // str defaults to an empty string, which is still passed to p.
        return mDeviceInfo.p(cmd, par, str)
    }

    fun setRecordButtonEnable(): f_2<Long> {
        return mDeviceInfo.v()
    }

    fun removeList(list: ArrayList<String>): f_2<Int> {
        return mFileInfo.k(list)
    }

    fun startLivePreview(): f_2<CommonInfo> {
        return mDeviceInfo.z()
    }

    fun onDownloadStop(): f_2<Boolean> {
        return mFileInfo.onDownloadStop()
    }

    fun loadFileList(currentType: Int, isLock: Boolean): f_2<MutableList<LocalFileInfo>> {
        return mFileInfo.K(currentType, isLock)
    }


    fun saveToAlbum(fileInfo: LocalFileInfo): f_2<LocalFileInfo> {
        return mFileInfo.b(fileInfo)
    }

    /**
     * The getter runs on every read, so each access asks the download manager again; no copy or
     * cache is kept here.
     */
    val downloadList: MutableList<LocalFileInfo> get() {
        return mDownloadManager.getDownloadList()
    }

    fun getDownloadResult(info: LocalFileInfo): f_2<LocalFileInfo> {
        return mFileInfo.Q(info)
    }

    fun getFilePath(videoPath: String, fileName: String): f_2<String> {
        return mFileInfo.f(videoPath, fileName)
    }

    fun startDownloadWiFi() {
        // The function returns Unit, so the return statement passes on nothing a caller can use.
        return mDownloadManager.b()
    }

    fun updateDownloadList(): f_2<Boolean> {
        return mDownloadManager.c()
    }

    fun notifyDelUpdate(): f_2<Boolean> {
        return mDownloadManager.a()
    }

    fun stopFile(diskInfo: DiskInfo): f_2<CommonInfo> {
        return mFileInfo.i(diskInfo)
    }





    fun getSdInfo(): f_2<SdCardInfo> {
        return mDeviceInfo.e()
    }

    fun getRemotePhotoList(): f_2<DvrFileListInfo> {
        return mDeviceInfo.j()
    }


    fun getFileList(currentType: Int): f_2<PreviewEntity> {
        return mFileInfo.l(currentType)
    }

    fun getDownloadedList(): f_2<Int> {
        return mFileInfo.g()
    }

    fun refreshFileState(fileInfo: LocalFileInfo?): f_2<Int> {
        return mFileInfo.c(fileInfo)
    }

    fun delRemoteFile(): f_2<Int> {
        return mFileInfo.i()
    }

    fun delLocalFileAndroidQ(): f_2<Int> {
        return mFileInfo.j()
    }

    fun syncDate(isUtc: Boolean = true): f_2<CommonInfo> {
        // isUtc defaults to true; pass false explicitly for the other mode.
        return mDeviceInfo.e(isUtc)
    }

    private val mDeviceLogImpl: DeviceLog by lazy {
        DeviceLog()
    }
    private val mDownloadManager: DownloadManagerApi by lazy {
        // Built with mHandler!!. An instance made through the primary constructor throws
        // NullPointerException on the first download call, so any use of downloads needs the
        // Handler constructor.
        DownloadManagerImpl(mHandler!!, builder)
    }
}
