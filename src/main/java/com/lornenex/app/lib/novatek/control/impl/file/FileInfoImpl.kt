package com.lornenex.app.lib.novatek.control.impl.file

import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.DeviceFileBridge
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.ContentType
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.FileState
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.PreviewEntity
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerImpl
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.util.IdentityHashMap

/**
 * The dashcam's files of the older Novatek layer as LocalFileInfo rows, on the current device
 * layer's album pages (DeviceFileBridge: the dashcam's list through its family's commands, the
 * phone's copies, delete, copy / move between cards, saving to the album). Each row keeps the
 * bridge's file it shows, and the selection is set on both, so the bridge acts on the same files.
 * The download list is DownloadManagerImpl's queue. Rows are matched by identity here.
 */
class FileInfoImpl(builder: AbNetDelegate.Builder) : FileInfoApi {

    private val bridge = DeviceFileBridge(builder)

    /** The page as last built: a group header (CONTENT_TYPE_GROUP) before each day's files. */
    private val page = mutableListOf<LocalFileInfo>()
    private val source = IdentityHashMap<LocalFileInfo, DeviceFileInfo>()
    private var mediaType = DeviceFileBridge.VIDEO
    private var fileLock = false

    private fun <T : Any> call(block: () -> T): Observable<T> = Observable.fromCallable { synchronized(page) { block() } }

    private fun files() = page.filter { it.contentType == ContentType.CONTENT_TYPE_CONTENT }

    private fun selected() = files().filter { it.selected }

    /** The selection and edit state handed on to the bridge's files. */
    private fun sync() = source.forEach { (row, file) ->
        file.isSelected = row.selected
        file.isEnableSelector = row.editEnable
    }

    private fun row(file: DeviceFileInfo) = LocalFileInfo().apply {
        fileName = file.name
        fileSize = file.length
        dataSource = file.dataSource
        remotePath = file.absolutePath
        fileDate = file.groupName
        fileTime = file.createTime
        fileTimeMillis = file.time
        fileGroupName = file.groupName
        fileSizeUnit = file.strLength
        status = file.isLocked
        localPath = file.localPath ?: ""
        thumbnailUrl = file.thumbnailPath ?: ""
        fileState = if (file.downloadState == DeviceFileBridge.DOWNLOADED) FileState.END else FileState.NONE
        editEnable = file.isEnableSelector
        selected = file.isSelected
        contentType = ContentType.CONTENT_TYPE_CONTENT
        type = file.mediaType
    }

    /** Rebuilds the headers of [rows] (files of one page, newest first). */
    private fun fill(rows: List<LocalFileInfo>) {
        val edit = rows.firstOrNull()?.editEnable ?: false
        page.clear()
        rows.groupBy { it.fileGroupName }.forEach { (day, list) ->
            page.add(LocalFileInfo(day, list.size).apply {
                contentType = ContentType.CONTENT_TYPE_GROUP
                editEnable = edit
                selected = list.all { it.selected }
            })
            page.addAll(list)
        }
    }

    private fun find(info: LocalFileInfo?) = files().firstOrNull { it === info || (it.fileName == info?.fileName && it.dataSource == info?.dataSource) }

    /** Copies the bridge's state of the file (its phone copy) onto the row. */
    private fun refresh(row: LocalFileInfo) {
        val file = bridge.refreshFileInfo(source[row] ?: DownloadManagerImpl.toDeviceFile(row)).blockingFirst()
        row.localPath = file.localPath ?: ""
        if (file.downloadState == DeviceFileBridge.DOWNLOADED) row.fileState = FileState.END
        else if (row.fileState == FileState.END) row.fileState = FileState.NONE
    }

    override fun c() {
        fileLock = false
    }

    /** Queues the selected files that have no phone copy yet; emits them. */
    override fun d(): Observable<MutableList<LocalFileInfo>> = call {
        val list = selected().filter { it.fileState != FileState.END }
        list.forEach { enqueue(it) }
        list.toMutableList()
    }

    /** The selection to delete; whether a locked file is among it stays for [f]. */
    override fun k(): Observable<MutableList<LocalFileInfo>> = call {
        val list = selected()
        fileLock = list.any { it.status == 1 }
        list.toMutableList()
    }

    override fun e(): Observable<MutableList<LocalFileInfo>> = call { selected().toMutableList() }

    /** Queues one file; false when it is queued already or has its phone copy. */
    override fun I(info: LocalFileInfo): Observable<Boolean> = call { enqueue(info) }

    private fun enqueue(info: LocalFileInfo): Boolean = synchronized(DownloadManagerImpl.queue) {
        if (info.fileState == FileState.END || DownloadManagerImpl.queue.any { it.fileName == info.fileName }) false
        else {
            info.fileState = FileState.PREPARE
            DownloadManagerImpl.queue.add(info)
        }
    }

    /** Deletes the phone copies of the selection; emits how many went. */
    override fun a(): Observable<Int> = call {
        selected().count { row ->
            val gone = !row.localPath.isNullOrEmpty() && File(row.localPath).delete()
            if (gone) {
                row.localPath = ""
                row.fileState = FileState.NONE
                source[row]?.apply { localPath = null; downloadState = 0 }
            }
            gone
        }
    }

    /** Edit mode on or off (off clears the selection); [disk], the file pressed, starts selected. */
    override fun N(state: Boolean, disk: LocalFileInfo?): Observable<Boolean> =
        bridge.enableFileSelector(true, mediaType, state).map {
            synchronized(page) {
                page.forEach {
                    it.editEnable = state
                    if (!state) it.selected = false
                }
                if (state) find(disk)?.selected = true
                sync()
                state
            }
        }

    /** Reads the dashcam's card again (videos, then photos); emits how many files it holds, or locked ones with [isLock]. */
    override fun a(isLock: Boolean): Observable<Long> =
        bridge.loadFileList(true, DeviceFileBridge.VIDEO).concatMap { videos ->
            bridge.loadFileList(true, DeviceFileBridge.PHOTO).map { photos ->
                (videos + photos).count { it.viewType == 2 && (!isLock || it.isLocked == 1) }.toLong()
            }
        }

    override fun b(): Observable<Int> = call { selected().size }

    /** The row of the downloading file takes its progress; emits its place (-1 when not shown). */
    override fun a(fileInfo: LocalFileInfo): Observable<Int> = call {
        val row = find(fileInfo)
        if (row != null && row !== fileInfo) {
            row.downloadPercent = fileInfo.downloadPercent
            row.downloadOffset = fileInfo.downloadOffset
            row.fileState = fileInfo.fileState
            row.localPath = fileInfo.localPath
        }
        page.indexOfFirst { it === row }
    }

    /** Copies ([isCopy]) or moves [list] to the other card, one file after another. */
    override fun O(diskInfo: DiskInfo, list: List<LocalFileInfo>, isCopy: Boolean): Observable<DiskInfo?> {
        synchronized(page) {
            source.forEach { (row, file) -> file.isSelected = list.any { it === row } }
        }
        @Suppress("UNCHECKED_CAST")
        return bridge.moveOrCopyFile(true, mediaType, diskInfo, if (isCopy) 4 else 3) as Observable<DiskInfo?>
    }

    override fun h(): Observable<Boolean> = call { files().let { it.isNotEmpty() && it.all { f -> f.selected } } }

    override fun e(selectAll: Boolean): Observable<Boolean> = call {
        page.forEach { it.selected = selectAll }
        sync()
        selectAll
    }

    /** Toggles the row at [position]; a header selects or clears its whole day. Emits the position. */
    override fun a(position: Int): Observable<Int> = call {
        val row = page[position]
        if (row.contentType == ContentType.CONTENT_TYPE_GROUP) {
            val select = !row.selected
            files().filter { it.fileGroupName == row.fileGroupName }.forEach { it.selected = select }
            row.selected = select
        } else {
            row.selected = !row.selected
            page.firstOrNull { it.contentType == ContentType.CONTENT_TYPE_GROUP && it.fileGroupName == row.fileGroupName }?.selected =
                files().filter { it.fileGroupName == row.fileGroupName }.all { it.selected }
        }
        sync()
        position
    }

    /** The dashcam's word that the file at [path] was moved ([status]) or copied; a moved file leaves the page. Emits its former place. */
    override fun m(path: String, status: Boolean): Observable<Int> =
        bridge.notifyFileState(path, if (status) 3 else 4).map {
            synchronized(page) {
                val index = page.indexOfFirst { it.dataSource == path || it.fileName == path }
                if (status && index >= 0) {
                    source.remove(page[index])
                    fill(files().filter { it !== page[index] })
                }
                index
            }
        }

    override fun f(): Boolean = fileLock

    /** Marks the queued files named in [list] removed (DownloadManagerImpl drops them on notifyDelUpdate); emits how many. */
    override fun k(list: ArrayList<String>): Observable<Int> = call {
        synchronized(DownloadManagerImpl.queue) {
            DownloadManagerImpl.queue.filter { it.fileName in list }.onEach { it.fileState = FileState.REMOVE }.size
        }
    }

    /** Cancels the downloads; the waiting files go back to no state. */
    override fun onDownloadStop(): Observable<Boolean> = bridge.onStopDownload().map {
        synchronized(DownloadManagerImpl.queue) {
            DownloadManagerImpl.queue.forEach { f -> if (f.fileState != FileState.END) f.fileState = FileState.NONE }
            DownloadManagerImpl.queue.clear()
        }
        it
    }

    /** The page of [currentType] as last read from the dashcam, locked files alone with [isLock]. */
    override fun K(currentType: Int, isLock: Boolean): Observable<MutableList<LocalFileInfo>> =
        bridge.getFileList(true, currentType).map { list ->
            synchronized(page) {
                mediaType = currentType
                source.clear()
                val rows = list.filter { it.viewType == 2 && (!isLock || it.isLocked == 1) }.map { file -> row(file).also { source[it] = file } }
                fill(rows)
                page.toMutableList()
            }
        }

    override fun b(fileInfo: LocalFileInfo): Observable<LocalFileInfo> =
        bridge.saveToAlbum(source[fileInfo] ?: DownloadManagerImpl.toDeviceFile(fileInfo)).map {
            fileInfo.localPath = it.localPath
            fileInfo
        }

    /** The file with its phone copy, when the download left one. */
    override fun Q(info: LocalFileInfo): Observable<LocalFileInfo> = call {
        refresh(info)
        info
    }

    /** [fileName] beside the video at [videoPath]. */
    override fun f(videoPath: String, fileName: String): Observable<String> = call { File(File(videoPath).parentFile, fileName).path }

    /** Stops a copy or move after the file in hand (the last one reported). */
    override fun i(diskInfo: DiskInfo): Observable<CommonInfo> =
        bridge.stopFile(diskInfo, synchronized(page) { files().firstOrNull { it.fileName == diskInfo.exeFileName }?.dataSource })

    /** The files of [currentType] for the previewer. */
    override fun l(currentType: Int): Observable<PreviewEntity> = call {
        PreviewEntity(currentType, ArrayList(files().filter { it.type == currentType }))
    }

    /** Checks every file for its phone copy; emits how many have one. */
    override fun g(): Observable<Int> = call {
        files().forEach { refresh(it) }
        files().count { it.fileState == FileState.END }
    }

    /** One file (every file when null) checked for its phone copy and left unselected; emits its place, or the page size. */
    override fun c(fileInfo: LocalFileInfo?): Observable<Int> = call {
        val rows = if (fileInfo == null) files() else listOfNotNull(find(fileInfo))
        rows.forEach {
            refresh(it)
            it.selected = false
        }
        sync()
        if (fileInfo == null) page.size else page.indexOfFirst { it === rows.firstOrNull() }
    }

    /** Deletes the selection on the dashcam, locked files too (the page asked first, see [f]); emits how many went. */
    override fun i(): Observable<Int> {
        synchronized(page) { sync() }
        return bridge.deleteSelected(true, mediaType, true).map { deleted ->
            synchronized(page) {
                val gone = source.entries.filter { (_, file) -> deleted.any { it === file } }.map { it.key }
                gone.forEach { source.remove(it) }
                fill(files().filter { row -> gone.none { it === row } })
                gone.size
            }
        }
    }

    /** The app's own folders need no MediaStore grant on Android Q, so this is the plain phone delete. */
    override fun j(): Observable<Int> = a()
}
