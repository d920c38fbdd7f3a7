/*
 * Lists, as Observables, what a device manager offers for the dashcam's files and firmware, so
 * callers pick threads and chain steps. Several members share their signatures with DownloadInfo
 * and RemoteVersionInfo, and the notes on those members say what those implementations do.
 * getFileList and uploadFile each come in two overloads told apart by their parameters.
 */
package com.lornenex.app.lib.device.manager

import android.os.Handler
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * The dashcam's files (lists, selection, delete, lock, download, copies on the phone) and the
 * firmware-file and authorisation steps, as the device managers offer them.
 */
interface IFileManager {
    fun addDownloadTask(info: DeviceFileInfo): Observable<Int>
    /**
     * RemoteVersionInfoImpl emits true here when the offered firmware file is already cached with
     * a non-zero length.
     */
    fun verifyDeviceOTA(): Observable<Boolean>
    /**
     * RemoteVersionInfoImpl emits true only when the offered version differs from the dashcam's
     * and from the one set aside.
     */
    fun verifyVersion(versionInfo: FWVersionInfo): Observable<Boolean>
    fun lastDeviceVerify( deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo ): Observable<Boolean>
    fun enableFileSelector(enable: Boolean): Observable<Boolean>
    fun getDeviceInfo(isReset: Boolean): Observable<DeviceInfo>
    fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo>
    fun uploadFile(handler: Handler): Observable<Boolean>
    fun onViewStateRestored(restored: Boolean, folderInfo: FolderInfo)
    fun setSelectAllState(isAll: Boolean): Observable<Boolean>
    fun isSelectedAll(): Observable<Boolean>
    fun isSupportLock(): Observable<Boolean>
    fun cancelDeleteFile(): Observable<Boolean>
    fun moveOrCopyFile( diskInfo: DiskInfo, useType: Int ): Observable<DiskInfo>
    /**
     * DownloadInfoImpl starts one task per queued file and emits the task count, 0 with nothing
     * queued.
     */
    fun onStartDownload(listener: DownloadListener): Observable<Int>
    fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo>
    /**
     * RemoteVersionInfoImpl emits done*100/total, so 4096 of 8192 bytes gives 50, and emits
     * nothing when the size is unknown.
     */
    fun onStartDownloadOTA(): Observable<Int>
    /**
     * RemoteVersionInfoImpl first fetches the current offer, then downloads it with the same
     * percentages.
     */
    fun onStartDownloadOTAbyDevice(): Observable<Int>
    /**
     * DownloadInfoImpl cancels the running tasks, empties the queue and emits true.
     */
    fun onStopDownload(): Observable<Boolean>
    fun getSelectedCount(): Observable<Int>
    fun getFileCount(): Observable<Long>
    fun getCacheFileListByPage( fileType: Int, currentPage: Int ): Observable<List<DeviceFileInfo>>
    fun syncFile(): Observable<DeviceFileInfo>
    fun preloadFileListByPage(currentPage: Int): Observable<Long>
    fun deleteLockedFile(delLocal: Boolean): Observable<DeviceFileInfo>
    fun notifyFileState(path: String, useType: Int): Observable<DeviceFileInfo>
    fun fileIsLock(): Boolean
    fun initFileList(isRemote: Boolean): Observable<Long>
    fun uploadFile( file: File, handler: Handler ): Observable<Boolean>
    fun getParkingFile(): Observable<Int>
    fun refreshList(): Observable<List<DeviceFileInfo>>
    fun refreshFileState(data: DeviceFileInfo): Observable<DeviceFileInfo>
    fun refreshDownloadState(fileInfo: DeviceFileInfo?): Observable<DeviceFileInfo>
    fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo>
    /**
     * DownloadInfoImpl records the finished copy, removes the file from the queue and emits how
     * many remain.
     */
    fun getDownloadTaskSize(task: DownloadTask): Observable<Int>
    fun deleteMultiFile(isRemote: Boolean): Observable<List<DeviceFileInfo>>
    fun getRemotePhotoFileList(): Observable<Long>
    fun setFileUseState(useType: Int): Observable<Boolean>
    fun getThumbnailPath( topIndexFileInfo: DeviceFileInfo, bottomIndexFileInfo: DeviceFileInfo ): Observable<MutableList<DeviceFileInfo>>
    fun saveCropFileInfo(path: String): Observable<String>
    fun deviceVerify( deviceInfo: DeviceInfo, versionInfo: FWVersionInfo, wifiInfo: DeviceConnectInfo ): Observable<Boolean>
    fun delLocalFileAndroidQ(): Observable<DeviceFileInfo>
    fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo>
    fun deleteFile(delLocal: Boolean): Observable<DeviceFileInfo>
    fun clearList()
    fun getFileList( isRemote: Boolean, fileType: Int ): Observable<List<DeviceFileInfo>>
    fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo>
    fun setItemSelectState( data: DeviceFileInfo, groupData: DeviceFileInfo? ): Observable<DeviceFileInfo>
    fun deviceOTAFileDelete(fileName: String): Observable<String>
    fun setFileLockDef()
    /**
     * RemoteVersionInfoImpl marks the offered version as ignored, so verifyVersion reports false
     * for it afterwards.
     */
    fun setVersionIgnore()
    /**
     * RemoteVersionInfoImpl emits the cached file's lowercase-hex MD5, failing with
     * VerifyException when it differs from the server's, ignoring case.
     */
    fun otaFileVerify(): Observable<String>
    fun deleteMultiInternalFile(): Observable<List<DeviceFileInfo>>
    fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo>
    fun getFileList(isRemote: Boolean, folderInfo: FolderInfo): Observable<List<DeviceFileInfo>>
}
