package com.lornenex.app.lib.novatek.control.impl.file

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewEntity

/** File-list commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface FileInfoApi {
    fun c() // setFileLockDef
    fun d(): Observable<MutableList<LocalFileInfo>> // addDownloadList
    fun k(): Observable<MutableList<LocalFileInfo>> // addDelList
    fun e(): Observable<MutableList<LocalFileInfo>> // addFileOperationList
    fun I(info: LocalFileInfo): Observable<Boolean> // addFileToDownloadList
    fun a(): Observable<Int> // delFile
    fun N(state: Boolean, disk: LocalFileInfo?): Observable<Boolean> // setEnableEdit
    fun a(isLock: Boolean): Observable<Long> // getInitList
    fun b(): Observable<Int> // getSelectNum
    fun a(fileInfo: LocalFileInfo): Observable<Int> // updateProgress
    fun O(diskInfo: DiskInfo, list: List<LocalFileInfo>, isCopy: Boolean): Observable<DiskInfo?> // moveOrCopyFile
    fun h(): Observable<Boolean> // checkListIsSelectAll
    fun e(selectAll: Boolean): Observable<Boolean> // setSelectAllState
    fun a(position: Int): Observable<Int> // setItemSelectState
    fun m(path: String, status: Boolean): Observable<Int> // notifyFileState
    fun f(): Boolean // fileIsLock
    fun k(list: ArrayList<String>): Observable<Int> // removeList
    fun onDownloadStop(): Observable<Boolean>
    fun K(currentType: Int, isLock: Boolean): Observable<MutableList<LocalFileInfo>> // loadFileList
    fun b(fileInfo: LocalFileInfo): Observable<LocalFileInfo> // saveToAlbum
    fun Q(info: LocalFileInfo): Observable<LocalFileInfo> // getDownloadResult
    fun f(videoPath: String, fileName: String): Observable<String> // getFilePath
    fun i(diskInfo: DiskInfo): Observable<CommonInfo> // stopFile
    fun l(currentType: Int): Observable<PreviewEntity> // getFileList
    fun g(): Observable<Int> // getDownloadedList
    fun c(fileInfo: LocalFileInfo?): Observable<Int> // refreshFileState
    fun i(): Observable<Int> // delRemoteFile
    fun j(): Observable<Int> // delLocalFileAndroidQ
}
