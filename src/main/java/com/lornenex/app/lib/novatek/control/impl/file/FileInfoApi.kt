package com.lornenex.app.lib.novatek.control.impl.file

import a3.f_2
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewEntity

/** File-list commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface FileInfoApi {
    fun c() // setFileLockDef
    fun d(): f_2<MutableList<LocalFileInfo>> // addDownloadList
    fun k(): f_2<MutableList<LocalFileInfo>> // addDelList
    fun e(): f_2<MutableList<LocalFileInfo>> // addFileOperationList
    fun I(info: LocalFileInfo): f_2<Boolean> // addFileToDownloadList
    fun a(): f_2<Int> // delFile
    fun N(state: Boolean, disk: LocalFileInfo?): f_2<Boolean> // setEnableEdit
    fun a(isLock: Boolean): f_2<Long> // getInitList
    fun b(): f_2<Int> // getSelectNum
    fun a(fileInfo: LocalFileInfo): f_2<Int> // updateProgress
    fun O(diskInfo: DiskInfo, list: List<LocalFileInfo>, isCopy: Boolean): f_2<DiskInfo> // moveOrCopyFile
    fun h(): f_2<Boolean> // checkListIsSelectAll
    fun e(selectAll: Boolean): f_2<Boolean> // setSelectAllState
    fun a(position: Int): f_2<Int> // setItemSelectState
    fun m(path: String, status: Boolean): f_2<Int> // notifyFileState
    fun f(): Boolean // fileIsLock
    fun k(list: ArrayList<String>): f_2<Int> // removeList
    fun onDownloadStop(): f_2<Boolean>
    fun K(currentType: Int, isLock: Boolean): f_2<MutableList<LocalFileInfo>> // loadFileList
    fun b(fileInfo: LocalFileInfo): f_2<LocalFileInfo> // saveToAlbum
    fun Q(info: LocalFileInfo): f_2<LocalFileInfo> // getDownloadResult
    fun f(videoPath: String, fileName: String): f_2<String> // getFilePath
    fun i(diskInfo: DiskInfo): f_2<CommonInfo> // stopFile
    fun l(currentType: Int): f_2<PreviewEntity> // getFileList
    fun g(): f_2<Int> // getDownloadedList
    fun c(fileInfo: LocalFileInfo?): f_2<Int> // refreshFileState
    fun i(): f_2<Int> // delRemoteFile
    fun j(): f_2<Int> // delLocalFileAndroidQ
}
