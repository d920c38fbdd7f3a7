package com.lornenex.app.lib.device

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.os.Handler
import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.bean.FileLockedException
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.exception.RemoteFileDelException
import com.lornenex.app.lib.device.exception.UploadException
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.factory.SocketControl
import com.lornenex.app.lib.device.hisi.HisiR1SocketServiceImpl
import com.lornenex.app.lib.device.manager.BaseDeviceManager
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lornenex.app.lib.device.module.DeviceSettingItemInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.app.lib.device.module.LocalFileInfo
import com.lornenex.app.lib.device.module.MenuModuleList
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.app.lib.device.module.PreviewVideoUrlInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.SdCardInfo
import com.lornenex.app.lib.device.module.WiFiMenuInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.app.lib.novatek.control.impl.cmd.BaseDeviceControlImpl
import com.lornenex.app.lib.novatek.control.impl.cmd.NovateSocketImpl
import com.lornenex.app.lib.novatek.control.impl.file.download.DownloadManagerImpl
import com.lornenex.app.lib.novatek.db.LocalFileInfoDao
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.LogManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.greendao.database.StandardDatabase
import org.greenrobot.greendao.internal.DaoConfig
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The older app's device manager (IDeviceManager, behind DeviceManagerImpl) on the current device
 * layer, and the album, player, photo viewer and download service's files: the dashcam's commands
 * and files through the family's DeviceAction (file list, delete, lock, copy / move between cards),
 * its event channel (SocketControl), the phone's copies in the app's own folders, one process-wide
 * list per album page with its selection, and the download queue (fetched by BaseDeviceManager's
 * DownloadInfoImpl); the firmware version and authorisation go to the maker's server through
 * BaseDeviceManager. The previous generation's members that work on one current page (paged caches,
 * selection without a page, crops) have no counterpart here: they fail with CmdException, as a
 * command unknown to the dashcam did; the pages use the members that name their page.
 */
class DeviceFileBridge(private val builder: AbNetDelegate.Builder) : BaseDeviceManager(builder) {

    private val context: Context = builder.mContext.applicationContext

    private val socket: SocketControl by lazy {
        if (PlatformRegistry.current()?.name() == "hisi") HisiR1SocketServiceImpl(builder) else NovateSocketImpl(builder)
    }

    private fun device(): DeviceAction =
        DeviceFactory.getDeviceManager(builder) ?: throw CmdException("no dashcam family")

    private fun <T : Any> unsupported(name: String): Observable<T> = Observable.error(CmdException("[$name] is not support"))

    /** A command of the command-id family by its id; the CGI family has none of these. */
    private fun command(cmd: String, par: String = "", str: String = ""): Observable<CommonInfo> =
        (device() as? BaseDeviceControlImpl)?.execute(cmd, par, str, CommonInfo::class.java) ?: unsupported(cmd)

    override fun onSocketStart(): Observable<Boolean> = socket.startConnectSocket().map { it.value == "success" }

    override fun onSocketMessage(): Observable<CommonInfo> = socket.receiveMsg()

    override fun timerHeartBeatData(): Observable<CommonInfo> = socket.sendHeartBeat()

    override fun onSocketStop() = socket.stopConnectSocket()

    override fun isRunning(): Boolean = socket.isRunning()

    override fun checkAppState(): Observable<Unit> = device().checkAppState()

    override fun ignoreVPN(v: Boolean) = device().ignoreVPN(v)

    override fun getDeviceInfo(isReset: Boolean): Observable<DeviceInfo> = device().deviceInfo(isReset)

    override fun getDeviceWiFiInfo(isReset: Boolean): Observable<DeviceConnectInfo> = device().getDeviceWiFiInfo(isReset)

    override fun getDeviceWiFiInfoByCache(): DeviceConnectInfo? = device().getDeviceWiFiInfoByCache()

    override fun getFWVersion(isReset: Boolean): Observable<FWVersionInfo> = device().getFWVersion(isReset)

    override fun getFWVersionByCache(): Observable<FWVersionInfo> = device().getFWVersionByCache()

    override fun getSupportCmdList(): Observable<String> = device().getSupportCmdList().map { "" }

    override fun syncDate(isAuto: Boolean): Observable<CommonInfo> = Observable.fromCallable { device().syncDate(isAuto); CommonInfo() }

    override fun changeMode(mode: CmdMode): Observable<CommonInfo> = device().changeMode(mode)

    override fun changePip(): Observable<CommonInfo> = Observable.fromCallable { device().changePipSync() }

    override fun deviceTakePicture(): Observable<CommonInfo> = Observable.fromCallable { device().deviceTakePictureSync() }

    override fun getCameraNum(): Observable<CommonInfo> = device().getCameraNum()

    override fun getRecTime(): Observable<Int> = device().getRecTime()

    override fun setRecordState(state: RecordState): Observable<CommonInfo> = device().setRecordState(state)

    override fun getLiveUrl(): Observable<PreviewVideoUrlInfo> = Observable.fromCallable { device().getLiveUrlSync() }

    override fun startLivePreview(): Observable<CommonInfo> = Observable.fromCallable { device().startLivePreviewSync() }

    override fun stopLivePreview(): Observable<CommonInfo> = device().stopLivePreview()

    override fun deviceSetting(cmd: String, par: String, str: String): Observable<CommonInfo> = device().deviceSetting(cmd, par, str)

    override fun deviceSetPwd(str: String): Observable<CommonInfo> = device().deviceSetPwd(str)

    override fun setDeviceSSID(ssid: String): Observable<CommonInfo> = device().setDeviceSSID(ssid)

    override fun deviceWiFiRestart(): Observable<CommonInfo> = device().deviceWiFiRestart()

    override fun disconnectWiFi(): Observable<CommonInfo> = device().stopConnect()

    override fun getPlateNumber(): Observable<CommonInfo> = device().getPlateNumber()

    override fun resetFactory(par: String): Observable<CommonInfo> = Observable.fromCallable { device().resetFactory(par) }

    override fun formatSd(par: String): Observable<CommonInfo> = device().formatSd(par)

    override fun getSdCardStatus(): Observable<CommonInfo> = device().getSdCardStatus()

    override fun getFileCount(): Observable<Long> = device().getFileCount().map { it.toLong() }

    override fun getRemotePhotoFileList(): Observable<Long> = device().getRemotePhotoFileList().map { (it.allFile?.size ?: 0).toLong() }

    override fun deviceRestart(): Observable<CommonInfo> = command("11112")

    override fun deviceKeepAlive(par: Int): Observable<CommonInfo> = command("12000", "$par")

    /** The dashcam's firmware-upload state (11118); emits its value. */
    override fun changeUploadOTA(state: Int): Observable<Int> = command("11118", "$state").map { it.value?.toIntOrNull() ?: 0 }

    /** Deletes a firmware file of that name on the dashcam (11113); emits its status. */
    override fun deviceOTAFileDelete(fileName: String): Observable<String> = command("11113", str = fileName).map { it.status ?: "" }

    /**
     * Sends the firmware to the command-id dashcam (multipart part "fileupload1", the reply says
     * "ok"), only while the maker's server authorises the app.
     */
    override fun uploadFile(file: File, handler: Handler): Observable<Boolean> = appAuth().concatMap {
        Observable.fromCallable {
            val part = MultipartBody.Part.createFormData("fileupload1", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            val request = Request.Builder().url(DeviceConstants.BASE_URL + "/")
                .post(MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()).build()
            OkHttpClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful || response.body?.string()?.contains("ok", true) != true) throw UploadException()
            }
            true
        }
    }

    override fun addDownloadTask(info: DeviceFileInfo): Observable<Int> = addFileToTask(info).map { synchronized(queue) { queue.size } }

    override fun refreshFileState(data: DeviceFileInfo): Observable<DeviceFileInfo> = refreshFileInfo(data)

    override fun refreshDownloadState(fileInfo: DeviceFileInfo?): Observable<DeviceFileInfo> =
        if (fileInfo == null) unsupported("refreshDownloadState") else refreshFileInfo(fileInfo)

    override fun getFileList(isRemote: Boolean, folderInfo: FolderInfo): Observable<List<DeviceFileInfo>> = getFileList(isRemote, folderInfo.mediaType)

    override fun clearException() {
    }

    override fun reportError() {
    }

    override fun saveError(error: Throwable?) {
        LogManager.getInstance(context).report("E", this, e = error)
    }

    override fun getSdCardInfo(): SdCardInfo? = null

    override fun getSdInfo(): Observable<SdCardInfo> = unsupported("getSdInfo")

    override fun changeDisk(targetDisk: Int): Observable<DiskInfo> = unsupported("CMD_CHANGE_DISK")

    override fun setBitrateAdjust(isEnable: Boolean): Observable<CommonInfo> = unsupported("CMD_BRC_FW_ADJUST")

    override fun setSystemLanguage(): Observable<CommonInfo> = unsupported("setSystemLanguage")

    override fun getSettingInfoList(): Observable<WiFiMenuInfo> = unsupported("getSettingInfoList")

    override fun getMenuList(): Observable<MenuModuleList> = unsupported("getMenuList")

    override fun getDeviceSettingInfo(): Observable<MutableMap<String, String>> = unsupported("getDeviceSettingInfo")

    override fun getDeviceSettingList(info: MutableMap<String, String>): Observable<MutableList<DeviceSettingItemInfo>> =
        unsupported("getDeviceSettingList")

    override fun setRecordButtonEnable(): Observable<Long> = unsupported("setRecordButtonEnable")

    override fun enableFileSelector(enable: Boolean): Observable<Boolean> = unsupported("enableFileSelector")

    override fun setSelectAllState(isAll: Boolean): Observable<Boolean> = unsupported("setSelectAllState")

    override fun isSelectedAll(): Observable<Boolean> = unsupported("isSelectedAll")

    override fun getSelectedCount(): Observable<Int> = unsupported("getSelectedCount")

    override fun fileIsLock(): Boolean = false

    override fun setItemSelectState(data: DeviceFileInfo, groupData: DeviceFileInfo?): Observable<DeviceFileInfo> = unsupported("setItemSelectState")

    override fun moveOrCopyFile(diskInfo: DiskInfo, useType: Int): Observable<DiskInfo> = unsupported("moveOrCopyFile")

    override fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo> = unsupported("stopFile")

    override fun deleteFile(delLocal: Boolean): Observable<DeviceFileInfo> = unsupported("deleteFile")

    override fun deleteLockedFile(delLocal: Boolean): Observable<DeviceFileInfo> = unsupported("deleteLockedFile")

    override fun deleteMultiFile(isRemote: Boolean): Observable<List<DeviceFileInfo>> = unsupported("deleteMultiFile")

    override fun deleteMultiInternalFile(): Observable<List<DeviceFileInfo>> = unsupported("deleteMultiInternalFile")

    override fun delLocalFileAndroidQ(): Observable<DeviceFileInfo> = unsupported("delLocalFileAndroidQ")

    override fun cancelDeleteFile(): Observable<Boolean> = unsupported("cancelDeleteFile")

    override fun initFileList(isRemote: Boolean): Observable<Long> = unsupported("initFileList")

    override fun getCacheFileListByPage(fileType: Int, currentPage: Int): Observable<List<DeviceFileInfo>> = unsupported("getCacheFileListByPage")

    override fun preloadFileListByPage(currentPage: Int): Observable<Long> = unsupported("preloadFileListByPage")

    override fun refreshList(): Observable<List<DeviceFileInfo>> = unsupported("refreshList")

    override fun syncFile(): Observable<DeviceFileInfo> = unsupported("syncFile")

    override fun setFileUseState(useType: Int): Observable<Boolean> = unsupported("setFileUseState")

    override fun getThumbnailPath(topIndexFileInfo: DeviceFileInfo, bottomIndexFileInfo: DeviceFileInfo): Observable<MutableList<DeviceFileInfo>> =
        unsupported("getThumbnailPath")

    override fun saveCropFileInfo(path: String): Observable<String> = unsupported("saveCropFileInfo")

    override fun onViewStateRestored(restored: Boolean, folderInfo: FolderInfo) {
    }

    override fun clearList() {
    }

    override fun setFileLockDef() {
    }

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
    override fun getFileList(remote: Boolean, mediaType: Int): Observable<List<DeviceFileInfo>> =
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
     * [RemoteFileDelException], a selection holding a locked file without [withLocked] in [FileLockedException], before
     * anything is sent. A delete disposed of (the loading closed) only logs its failure, as the first commit's delRemote.
     */
    fun deleteSelected(remote: Boolean, mediaType: Int, withLocked: Boolean): Observable<MutableList<DeviceFileInfo>> =
        Observable.create { e ->
            val deleted = mutableListOf<DeviceFileInfo>()
            try {
                if (remote && !withLocked && fileIsLock(remote, mediaType)) throw FileLockedException()
                for (info in selected(remote, mediaType)) {
                    if (remote) {
                        if (device().deleteSdCardFile(info.dataSource).status != "0") throw RemoteFileDelException(info)
                    } else {
                        File(info.absolutePath).let { if (!it.delete() && it.exists()) throw CmdException("cannot delete ${info.name}") }
                    }
                    deleted.add(info)
                }
                val left = synchronized(lists) { lists[key(remote, mediaType)]?.apply { removeAll(deleted) }.orEmpty().toList() }
                deleted.map { it.groupName }.distinct().filter { day -> left.none { it.groupName == day } }
                    .forEach { day -> deleted.add(0, header(remote, mediaType, day)) }
                e.onNext(deleted)
                e.onComplete()
            } catch (ex: Exception) {
                synchronized(lists) { lists[key(remote, mediaType)]?.removeAll(deleted) }
                if (e.isDisposed) saveError(ex) else e.onError(ex)
            }
        }

    /** Locks or unlocks a dashcam file; the file's state follows the dashcam's answer. */
    override fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo> =
        device().setLockStatus(fileInfo.dataSource).map { info ->
            if (info.status == "0") {
                val locked = if (fileInfo.isLocked == 0) 1 else 0
                allPages().filter { same(it, fileInfo) }.forEach { it.isLocked = locked }
            }
            info
        }

    override fun isSupportLock(): Observable<Boolean> = device().isSupportLock()

    /**
     * Copies ([useType] 4, 8021's type 1) or moves (3, type 2) the selection to the other card, one file after another:
     * the next file goes once the dashcam's 8015 at 100 for the file in hand has reached [notifyFileState]; none after [stopFile].
     */
    fun moveOrCopyFile(remote: Boolean, mediaType: Int, diskInfo: DiskInfo, useType: Int): Observable<DiskInfo> {
        val list = selected(remote, mediaType)
        return Observable.fromIterable(list.withIndex()).concatMap { (index, info) ->
            device().remoteFileOperation("${if (useType == 4) 1 else 2}-${diskInfo.targetDisk}-${diskInfo.curDisk}-${info.dataSource}").map {
                diskInfo.totalCount = list.size
                diskInfo.exeIndex = index + 1
                diskInfo.exeFileName = info.name
                diskInfo
            }.mergeWith(fileDone.take(1).ignoreElements())
        }.takeUntil(fileDone.filter { !it })
    }

    fun stopFile(diskInfo: DiskInfo, dataSource: String?): Observable<CommonInfo> =
        device().remoteFileOperation("0-${diskInfo.targetDisk}-${diskInfo.curDisk}-${dataSource ?: ""}").doOnSubscribe { fileDone.onNext(false) }

    /**
     * The file at [path] after a move or copy on the dashcam; a moved file leaves this card's page. The next file goes once
     * the file is handed on, so the page closes this file's dialog before the next file's opens.
     */
    override fun notifyFileState(path: String, useType: Int): Observable<DeviceFileInfo> = Observable.fromCallable {
        val info = allPages().firstOrNull { it.dataSource == path || it.name == path } ?: DeviceFileInfo().apply { name = path }
        if (useType == 3) synchronized(lists) { lists.values.forEach { it.remove(info) } }
        info
    }.doOnComplete { fileDone.onNext(true) }

    /** The file with its phone copy, when one is there. */
    override fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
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
    override fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo> = Observable.fromCallable {
        val remote = !fileInfo.dataSource.isNullOrEmpty()
        val list = page(remote, fileInfo.mediaType).toList().ifEmpty { listOf(fileInfo) }
        PreviewMediaInfo(list, list.indexOfFirst { same(it, fileInfo) }.coerceAtLeast(0))
    }

    /** Copies the phone's copy kept in the app's folder into the phone's album. */
    override fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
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
    override fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> = Observable.fromCallable {
        enqueue(context, listOf(fileInfo))
        fileInfo
    }

    /** Queues the page's selected dashcam files that have no phone copy yet. */
    fun addSelectedToTask(mediaType: Int): Observable<Int> = Observable.fromCallable {
        val list = selected(true, mediaType).filter { !localCopy(it).isFile }
        enqueue(context, list)
        list.size
    }

    /** Queues the dashcam's parking recordings that have no phone copy yet (the parking auto-download). */
    override fun getParkingFile(): Observable<Int> = device().getParkingFile().map { info ->
        val list = toDeviceFiles(info).filter { !localCopy(it).isFile }
        enqueue(context, list)
        list.size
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

    private fun folder(mediaType: Int): File = folder(context, mediaType)

    private fun localCopy(info: DeviceFileInfo): File = localCopy(context, info)

    /**
     * The page with one header (the same one each time) before each day's files; a dashcam file
     * with its phone copy (which the download service saves in its own process) shows it.
     */
    private fun grouped(remote: Boolean, page: List<DeviceFileInfo>): MutableList<DeviceFileInfo> {
        val result = mutableListOf<DeviceFileInfo>()
        if (remote) page.forEach { f ->
            val copy = localCopy(f)
            if (copy.isFile) {
                f.localPath = copy.path
                f.downloadState = DOWNLOADED
            }
        }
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

        private const val QUEUE_DB = "lornenex.db"

        /**
         * Album pages and this process's part of the download queue, shared by the pages and the
         * players. The download service (":remote_download") and the socket service, which queues
         * the parking recordings (":device_socket"), run in processes of their own: the queue
         * itself is kept in the app's database (LOCAL_FILE_INFO rows).
         */
        private val lists = HashMap<String, MutableList<DeviceFileInfo>>()
        internal val queue = mutableListOf<DeviceFileInfo>()
        private val headers = HashMap<String, DeviceFileInfo>()

        /** The word on the file being copied or moved: true its 8015 at 100 (notifyFileState), false a stop. */
        private val fileDone = PublishSubject.create<Boolean>().toSerialized()

        private fun <T> queueRows(context: Context, block: (LocalFileInfoDao) -> T): T = synchronized(queue) {
            context.openOrCreateDatabase(QUEUE_DB, Context.MODE_PRIVATE, null).use { db ->
                val database = StandardDatabase(db)
                LocalFileInfoDao.createTable(database, true)
                block(LocalFileInfoDao(DaoConfig(database, LocalFileInfoDao::class.java)))
            }
        }

        private fun enqueue(context: Context, files: List<DeviceFileInfo>) = queueRows(context) { rows ->
            files.forEach { f ->
                if (queue.none { same(it, f) }) queue.add(f)
                rows.insertOrReplace(LocalFileInfo().apply {
                    fileName = f.name
                    dataSource = f.dataSource
                    remotePath = f.absolutePath
                    fileSize = f.length
                })
            }
        }

        /** The queued files, whichever process queued them (this process's own as it queued them). */
        internal fun queued(context: Context): List<DeviceFileInfo> = queueRows(context) { rows ->
            rows.loadAll().map { DownloadManagerImpl.toDeviceFile(it) }.map { f -> queue.firstOrNull { same(it, f) } ?: f }
        }

        /** Takes [info] (null: every file) off the queue; returns how many are still queued. */
        internal fun dequeue(context: Context, info: DeviceFileInfo?): Int = queueRows(context) { rows ->
            if (info == null) rows.deleteAll() else rows.deleteByKey(info.name)
            queue.removeAll { info == null || same(it, info) }
            rows.count().toInt()
        }

        private fun folder(context: Context, mediaType: Int): File =
            File(context.getExternalFilesDir(if (mediaType == PHOTO) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES), ALBUM_DIR)

        /** Where the phone keeps its copy of a dashcam file. */
        internal fun localCopy(context: Context, info: DeviceFileInfo): File = File(folder(context, info.mediaType), info.name ?: "")

        /** The file (and the pages' rows of it) now has its phone copy [file]. */
        internal fun downloaded(info: DeviceFileInfo, file: File) {
            allPages().filter { same(it, info) }.plus(info).forEach {
                it.localPath = file.path
                it.downloadState = DOWNLOADED
            }
        }

        private fun allPages(): List<DeviceFileInfo> = synchronized(lists) { lists.values.flatten() }

        internal fun same(a: DeviceFileInfo, b: DeviceFileInfo): Boolean =
            a === b || (a.name == b.name && a.dataSource == b.dataSource && a.mediaType == b.mediaType)
    }
}
