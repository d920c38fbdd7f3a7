package com.lornenex.app.lib.device

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.OkDownload
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.exception.RemoteFileDelException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The album, player, photo viewer and download service on the current device layer: the
 * dashcam's files through the family's DeviceAction (file list, delete, lock, copy / move between
 * cards), the phone's copies in the app's own folders, one process-wide list per album page with
 * its selection, and the download queue fetched with okdownload.
 */
class DeviceFileBridge(private val builder: AbNetDelegate.Builder) {

    private val context: Context = builder.mContext.applicationContext

    private fun device(): DeviceAction =
        DeviceFactory.getDeviceManager(builder) ?: throw CmdException("no dashcam family")

    /** Reads the dashcam's card (remote) or the phone's copies again, then the page grouped by day. */
    fun loadFileList(remote: Boolean, mediaType: Int): Observable<MutableList<DeviceFileInfo>> {
        val files = if (remote) device().getSdCardFile().map { toDeviceFiles(it) } else Observable.fromCallable { localFiles() }
        return files.map { all ->
            val page = all.filter { it.mediaType == mediaType }.sortedByDescending { it.time }.toMutableList()
            synchronized(lists) { lists[key(remote, mediaType)] = page }
            grouped(remote, page)
        }
    }

    /** The page as last read. */
    fun getFileList(remote: Boolean, mediaType: Int): Observable<MutableList<DeviceFileInfo>> =
        Observable.fromCallable { grouped(remote, page(remote, mediaType)) }

    fun enableFileSelector(remote: Boolean, mediaType: Int, enable: Boolean): Observable<MutableList<DeviceFileInfo>> =
        Observable.fromCallable {
            FileConstants.EDIT_MODE = enable
            page(remote, mediaType).forEach {
                it.isEnableSelector = enable
                if (!enable) it.isSelected = false
            }
            grouped(remote, page(remote, mediaType))
        }

    /** A header ([DeviceFileInfo.getViewType] 1) selects or clears its whole day. */
    fun setItemSelectState(remote: Boolean, mediaType: Int, data: DeviceFileInfo): Observable<DeviceFileInfo> =
        Observable.fromCallable {
            val list = page(remote, mediaType)
            if (data.viewType == 1) {
                val day = list.filter { it.groupName == data.groupName }
                val select = !day.all { it.isSelected }
                day.forEach { it.isSelected = select }
                data.isSelected = select
                data
            } else {
                val item = list.firstOrNull { it === data || same(it, data) } ?: data
                item.isSelected = !item.isSelected
                item
            }
        }

    fun setSelectAllState(remote: Boolean, mediaType: Int, selectAll: Boolean): Observable<MutableList<DeviceFileInfo>> =
        Observable.fromCallable {
            page(remote, mediaType).forEach { it.isSelected = selectAll }
            grouped(remote, page(remote, mediaType))
        }

    fun getSelectedCount(remote: Boolean, mediaType: Int): Observable<Int> =
        Observable.fromCallable { selected(remote, mediaType).size }

    fun isSelectedAll(remote: Boolean, mediaType: Int): Boolean =
        page(remote, mediaType).let { it.isNotEmpty() && it.all { f -> f.isSelected } }

    fun fileIsLock(remote: Boolean, mediaType: Int): Boolean = selected(remote, mediaType).any { it.isLocked == 1 }

    /**
     * Deletes the selection: on the dashcam (a locked file only with [withLocked], sent to 4003 as
     * it is, like the first commit's deleteLockedFile) or the phone's copies. Emits the deleted files; a dashcam refusal ends in
     * [RemoteFileDelException].
     */
    fun deleteSelected(remote: Boolean, mediaType: Int, withLocked: Boolean): Observable<MutableList<DeviceFileInfo>> =
        Observable.fromCallable {
            val deleted = mutableListOf<DeviceFileInfo>()
            for (info in selected(remote, mediaType)) {
                if (remote) {
                    if (info.isLocked == 1 && !withLocked) continue
                    if (device().deleteSdCardFile(info.dataSource).status != "0") throw RemoteFileDelException(info)
                } else {
                    File(info.localPath).delete()
                }
                deleted.add(info)
            }
            val left = synchronized(lists) { lists[key(remote, mediaType)]?.apply { removeAll(deleted) }.orEmpty().toList() }
            deleted.map { it.groupName }.distinct().filter { day -> left.none { it.groupName == day } }
                .forEach { day -> deleted.add(0, header(remote, mediaType, day)) }
            deleted
        }

    /** Locks or unlocks a dashcam file; the file's state follows the dashcam's answer. */
    fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo> =
        device().setLockStatus(fileInfo.dataSource).map { info ->
            if (info.status == "0") {
                val locked = if (fileInfo.isLocked == 0) 1 else 0
                allPages().filter { same(it, fileInfo) }.forEach { it.isLocked = locked }
            }
            info
        }

    fun isSupportLock(): Observable<Boolean> = device().isSupportLock()

    /** Copies ([useType] 4) or moves (3) the selection to the other card, one file after another. */
    fun moveOrCopyFile(remote: Boolean, mediaType: Int, diskInfo: DiskInfo, useType: Int): Observable<DiskInfo> {
        val list = selected(remote, mediaType)
        return Observable.fromIterable(list.withIndex()).concatMap { (index, info) ->
            device().remoteFileOperation("$useType-${diskInfo.targetDisk}-${diskInfo.curDisk}-${info.dataSource}").map {
                diskInfo.totalCount = list.size
                diskInfo.exeIndex = index + 1
                diskInfo.exeFileName = info.name
                diskInfo
            }
        }
    }

    fun stopFile(diskInfo: DiskInfo, dataSource: String?): Observable<CommonInfo> =
        device().remoteFileOperation("0-${diskInfo.targetDisk}-${diskInfo.curDisk}-${dataSource ?: ""}")

    /** The file at [path] after a move or copy on the dashcam; a moved file leaves this card's page. */
    fun notifyFileState(path: String, useType: Int): Observable<DeviceFileInfo> = Observable.fromCallable {
        val info = allPages().firstOrNull { it.dataSource == path || it.name == path } ?: DeviceFileInfo().apply { name = path }
        if (useType == 3) synchronized(lists) { lists.values.forEach { it.remove(info) } }
        info
    }

    /** The file with its phone copy, when one is there. */
    fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
        val copy = localCopy(info)
        val target = allPages().firstOrNull { same(it, info) } ?: info
        if (copy.isFile) {
            target.localPath = copy.path
            target.downloadState = DOWNLOADED
        } else if (target.localPath != null && !File(target.localPath).isFile) {
            target.localPath = null
            target.downloadState = 0
        }
        target
    }

    /** The photos (or videos) of the file's page, with the file's place among them. */
    fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo> = Observable.fromCallable {
        val remote = !fileInfo.dataSource.isNullOrEmpty()
        val list = page(remote, fileInfo.mediaType).toList().ifEmpty { listOf(fileInfo) }
        PreviewMediaInfo(list, list.indexOfFirst { same(it, fileInfo) }.coerceAtLeast(0))
    }

    /** Copies the phone's copy kept in the app's folder into the phone's album. */
    fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
        val source = File(fileInfo.localPath)
        val photo = fileInfo.mediaType == PHOTO
        val dir = Environment.DIRECTORY_DCIM + File.separator + ALBUM_DIR
        val savedPath: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
                put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
            }
            val collection = if (photo) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val uri = context.contentResolver.insert(collection, values) ?: throw CmdException("album refused ${source.name}")
            context.contentResolver.openOutputStream(uri)!!.use { out -> source.inputStream().use { it.copyTo(out) } }
            savedPath = uri.toString()
        } else {
            @Suppress("DEPRECATION")
            val target = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ALBUM_DIR + File.separator + source.name)
            target.parentFile?.mkdirs()
            source.copyTo(target, true)
            MediaScannerConnection.scanFile(context, arrayOf(target.path), null, null)
            savedPath = target.path
        }
        fileInfo.localPath = savedPath
        fileInfo.isInternal = false
        fileInfo
    }

    /** Queues one dashcam file for download. */
    fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
        synchronized(queue) { if (queue.none { same(it, fileInfo) }) queue.add(fileInfo) }
        fileInfo
    }

    /** Queues the page's selected dashcam files that have no phone copy yet. */
    fun addSelectedToTask(mediaType: Int): Observable<Int> = Observable.fromCallable {
        val list = selected(true, mediaType).filter { !localCopy(it).isFile }
        synchronized(queue) { list.forEach { f -> if (queue.none { same(it, f) }) queue.add(f) } }
        list.size
    }

    /** Queues the dashcam's parking recordings that have no phone copy yet (the parking auto-download). */
    fun addParkingFilesToTask(): Observable<Int> = device().getParkingFile().map { info ->
        val list = toDeviceFiles(info).filter { !localCopy(it).isFile }
        synchronized(queue) { list.forEach { f -> if (queue.none { same(it, f) }) queue.add(f) } }
        list.size
    }

    /** Starts the queue's downloads into the app's folders; emits how many there are. */
    fun onStartDownload(listener: DownloadListener): Observable<Int> = Observable.fromCallable {
        ensureOkDownload()
        val files = synchronized(queue) { queue.toList() }
        val started = files.map { info ->
            val target = localCopy(info)
            target.parentFile?.mkdirs()
            // The listener is called on the download thread (it hands its events to the main looper
            // itself); posted to the UI thread, its byte count would start from the offset reached by then.
            DownloadTask.Builder(info.absolutePath, target.parentFile!!).setFilename(target.name)
                .setPassIfAlreadyCompleted(false).setAutoCallbackToUIThread(false).build().also { it.tag = info }
        }
        synchronized(tasks) { tasks.clear(); tasks.addAll(started) }
        if (started.isNotEmpty()) DownloadTask.enqueue(started.toTypedArray(), listener)
        started.size
    }

    /** One download ended: the file has its copy; emits how many are still to come. */
    fun getDownloadTaskSize(task: DownloadTask): Observable<Int> = Observable.fromCallable {
        val info = task.tag as DeviceFileInfo
        task.file?.let { file ->
            allPages().filter { same(it, info) }.plus(info).forEach {
                it.localPath = file.path
                it.downloadState = DOWNLOADED
            }
        }
        synchronized(queue) {
            queue.removeAll { same(it, info) }
            queue.size
        }
    }

    fun onStopDownload(): Observable<Boolean> = Observable.fromCallable {
        val running = synchronized(tasks) { tasks.toTypedArray().also { tasks.clear() } }
        if (running.isNotEmpty()) DownloadTask.cancel(running)
        synchronized(queue) { queue.clear() }
        true
    }

    private fun ensureOkDownload() {
        try {
            OkDownload.with()
        } catch (e: IllegalStateException) {
            OkDownload.setSingletonInstance(OkDownload.Builder(context).build())
        }
    }

    private fun toDeviceFiles(info: DvrFileListInfo): List<DeviceFileInfo> {
        val base = if (PlatformRegistry.isHisiPlatform()) DeviceConstants.HISI_URL else DeviceConstants.BASE_URL
        return info.allFile.orEmpty().mapNotNull { it.file }.map { file ->
            DeviceFileInfo().apply {
                name = file.name
                viewType = 2
                mediaType = mediaTypeOf(file.name)
                isLocked = if (file.attr == LOCKED_ATTR) 1 else 0
                length = file.size
                strLength = android.text.format.Formatter.formatFileSize(context, file.size)
                dataSource = file.fpath
                absolutePath = if (file.fpath.startsWith("http")) file.fpath else base + urlPath(file.fpath)
                thumbnailPath = if (PlatformRegistry.isHisiPlatform()) absolutePath else "$absolutePath?custom=1&cmd=4001"
                setDates(this, parseTime(file.time))
                val copy = localCopy(this)
                if (copy.isFile) {
                    localPath = copy.path
                    downloadState = DOWNLOADED
                }
            }
        }
    }

    private fun localFiles(): List<DeviceFileInfo> = listOf(VIDEO, PHOTO).flatMap { type ->
        folder(type).listFiles().orEmpty().filter { it.isFile && it.length() > 0 }.map { file ->
            DeviceFileInfo().apply {
                name = file.name
                viewType = 2
                mediaType = type
                length = file.length()
                strLength = android.text.format.Formatter.formatFileSize(context, file.length())
                localPath = file.path
                absolutePath = file.path
                isInternal = true
                setDates(this, file.lastModified())
            }
        }
    }

    private fun setDates(info: DeviceFileInfo, millis: Long) {
        info.time = millis
        info.timestamp = millis
        info.createTime = SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(Date(millis))
        info.groupName = SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(Date(millis))
    }

    private fun parseTime(time: String?): Long = try {
        SimpleDateFormat(DEVICE_TIME_PATTERN, Locale.getDefault()).parse(time ?: "")?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /** "A:\CARDV\MOVIE\x.MP4" → "/CARDV/MOVIE/x.MP4". */
    private fun urlPath(fpath: String): String {
        val path = fpath.replace('\\', '/').let { if (it.length > 1 && it[1] == ':') it.substring(2) else it }
        return if (path.startsWith("/")) path else "/$path"
    }

    private fun mediaTypeOf(name: String?): Int =
        if (name != null && (name.endsWith(".jpg", true) || name.endsWith(".png", true))) PHOTO else VIDEO

    private fun folder(mediaType: Int): File =
        File(context.getExternalFilesDir(if (mediaType == PHOTO) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES), ALBUM_DIR)

    private fun localCopy(info: DeviceFileInfo): File = File(folder(info.mediaType), info.name ?: "")

    /** The page with one header (the same one each time) before each day's files. */
    private fun grouped(remote: Boolean, page: List<DeviceFileInfo>): MutableList<DeviceFileInfo> {
        val result = mutableListOf<DeviceFileInfo>()
        page.groupBy { it.groupName }.forEach { (day, files) ->
            result.add(header(remote, files.first().mediaType, day).apply {
                isEnableSelector = FileConstants.EDIT_MODE
                isSelected = files.all { it.isSelected }
            })
            result.addAll(files)
        }
        return result
    }

    private fun header(remote: Boolean, mediaType: Int, day: String?): DeviceFileInfo = synchronized(headers) {
        headers.getOrPut("${key(remote, mediaType)}/$day") {
            DeviceFileInfo().apply {
                viewType = 1
                name = day
                groupName = day
                this.mediaType = mediaType
            }
        }
    }

    private fun page(remote: Boolean, mediaType: Int): MutableList<DeviceFileInfo> =
        synchronized(lists) { lists.getOrPut(key(remote, mediaType)) { mutableListOf() } }

    private fun selected(remote: Boolean, mediaType: Int): List<DeviceFileInfo> = page(remote, mediaType).filter { it.isSelected }

    private fun allPages(): List<DeviceFileInfo> = synchronized(lists) { lists.values.flatten() }

    private fun same(a: DeviceFileInfo, b: DeviceFileInfo): Boolean =
        a === b || (a.name == b.name && a.dataSource == b.dataSource && a.mediaType == b.mediaType)

    private fun key(remote: Boolean, mediaType: Int) = "$remote/$mediaType"

    companion object {
        const val VIDEO = 2
        const val PHOTO = 3
        const val DOWNLOADED = 2
        private const val LOCKED_ATTR = 0x21
        private const val ALBUM_DIR = "dashcam"
        private const val DEVICE_TIME_PATTERN = "yyyy/MM/dd HH:mm:ss"
        private const val DAY_PATTERN = "yyyy/MM/dd"
        private const val TIME_PATTERN = "HH:mm:ss"

        /** Album pages and the download queue, shared by the pages, the players and the download service. */
        private val lists = HashMap<String, MutableList<DeviceFileInfo>>()
        private val queue = mutableListOf<DeviceFileInfo>()
        private val tasks = mutableListOf<DownloadTask>()
        private val headers = HashMap<String, DeviceFileInfo>()
    }
}
