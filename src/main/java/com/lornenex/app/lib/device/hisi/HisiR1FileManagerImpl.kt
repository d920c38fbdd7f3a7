/*
 * Builds the stored file list for a device's SD card and deletes selected files. initFileList
 * picks local files for folder type 10, or else the SD card sequence. That sequence pauses the
 * heartbeat, stops live preview, stops recording when needed and switches to playback mode. It
 * then fetches the SD card listing and the local files and hands both to convertFileInfo, which
 * turns each device entry into a FileInfo with a download URL, time fields, sort order and folder
 * data before saving them. deleteFile sends the whole selection to local or remote deletion,
 * judged by the first file's source.
 */
package com.lornenex.app.lib.device.hisi

import android.os.Build
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.factory.DeviceFactory2
import com.lornenex.app.lib.device.impl.BaseFileManagerImpl
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.DvrFileInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.device.module.isSuccess
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.ApiClient
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.EmptyStackException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import r4.i0_2
import r4.k0_2
import x3.FileSizeUtil

class HisiR1FileManagerImpl(builder: AbNetDelegate.Builder) : BaseFileManagerImpl(builder) {

    companion object {
        /**
         * Passed as all three arguments of ApiClient.setTimeouts when the SD card sequence is
         * built, because listing a large card can be slow.
         */
        private const val CONNECT_TIME_OUT = 180L

        private const val TAG = "HisiR1FileManagerImpl"
        /**
         * Finds a four-digit year and five two-digit fields, each optionally split by one
         * non-digit, after any non-digit prefix. For "20230622082337_R.MP4" the groups are 2023,
         * 06, 22, 08, 23, 37.
         */
        private const val TIME_FORMAT = "\\D*(\\d{4})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2}).*"

        /**
         * Chosen when the default locale language is "zh"; otherwise the MM-dd pattern is used for
         * the date shown on each file.
         */
        private const val GROUP_FORMAT_CHINA = "MM月dd日"
        private const val GROUP_FORMAT_DEFAULT = "MM-dd"
    }

    /**
     * Created on first use with the same builder; every device command in this class goes through
     * it.
     */
    internal val mDeviceControlImpl: DeviceAction by lazy {
        HisiR1DeviceActionImpl(builder)
    }

    /**
     * Emits one value only, true when the first item's source is "phone", then completes. An empty
     * list completes with no value, so nothing chained to it runs.
     */
    private fun checkIsLocal(list: List<FileInfo>): i0_2<Boolean> {
        return createObservableOnSubscribe<Boolean> { observableEmitter: k0_2<Boolean> ->
            try {
                // 只根据第一个文件的来源判断
                for (item in list) {
                    observableEmitter.onNext(item.source == "phone")
                    break
                }
                observableEmitter.onComplete()
            } catch (e: Exception) {
                if (observableEmitter.isDisposed) reportLog(null, e)
                else observableEmitter.onError(e)
            }
        }
    }

    /**
     * Converts device entries into FileInfo records and saves them together with localFiles. It
     * emits a single Unit when done. Any exception, including a null file, path or unparsable
     * time, fails the whole batch.
     */
    fun convertFileInfo(
        sdcardFiles: MutableList<DvrFileInfo>?,
        localFiles: List<FileInfo>
    ): i0_2<Unit> {

        return createObservableOnSubscribe<Unit> { observableEmitter: k0_2<Unit> ->
            try {
                val fileInfos = ArrayList<FileInfo>()
                val startTime = System.currentTimeMillis()

                val groupFormat = if (Locale.getDefault().language == "zh") {
                    GROUP_FORMAT_CHINA
                } else {
                    GROUP_FORMAT_DEFAULT
                }
                // Caches folder lookups so mFolderInfoImpl.find runs once for each distinct
                // folderId in this batch.
                val mFolderInfoMaps = LinkedHashMap<String, FolderInfo>()
                sdcardFiles?.forEach {
                    val link = it.file!!

                    val fileInfo = FileInfo()
                    fileInfo.name = link.NAME
                    fileInfo.type = 2
                    // The extension check ignores case, so "A.JPG" gets category 2 and "B.MP4"
                    // gets category 1.
                    fileInfo.category = when {
                        fileInfo.name!!.endsWith("png", true) -> 2
                        fileInfo.name!!.endsWith("jpg", true) -> 2
                        else -> 1
                    }

                    fileInfo.size = link.SIZE ?: 0L
                    fileInfo.sizeText = FileSizeUtil.format(fileInfo.size)
                    fileInfo.path = link.FPATH

                    // 下载请求 http://192.168.0.1/A/S20230622LOCK/20230622082337_R.MP4
                    fileInfo.url = "http://192.168.0.1/" +
                            "${link.FPATH!!}/${link.NAME ?: ""}".replace("\\", "/")

                    fileInfo.thumbPath = null

                    // 根据文件名解析出时间，解析不到时使用设备返回的时间
                    val timeStr = link.TIME

                    // yyyy/MM/dd HH:mm:ss 2022/06/10 16:45:33
                    val name = fileInfo.name!!.replace(
                        TIME_FORMAT.toRegex(),
                        "$1/$2/$3 $4:$5:$6"
                    )

                    val pattern = Pattern.compile(TIME_FORMAT)

                    val matcher = pattern.matcher(name)
                    // The rewritten name matches the pattern again, and substring drops any digits
                    // left before the date. With no match, the device TIME is used, or the epoch
                    // text when TIME is null. On API 26 and above that text must follow yyyy/MM/dd
                    // HH:mm:ss, or parsing throws and fails the batch.
                    val dateStr = if (matcher.find()) {
                        name.substring(matcher.start(), matcher.end())
                    } else {
                        HisiLogUtil.logE("convertFileInfo: not find time pattern name=[${fileInfo.name}]", TAG)
                        timeStr ?: "1970/01/01 00:00:00"
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The formatters are built on the first file and reused for the rest. They
                        // are cleared after the loop so that the next call rebuilds mYmdFormat for
                        // the locale current at that time.
                        if (mYMDHMSFormat == null) {
                            mYMDHMSFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                        }
                        val dateTime = LocalDateTime.parse(dateStr, mYMDHMSFormat)
                        if (mYmdFormat == null) mYmdFormat = DateTimeFormatter.ofPattern(groupFormat)
                        if (mHMFormat == null) mHMFormat = DateTimeFormatter.ofPattern("HH:mm")
                        // The wall-clock time is read in the default zone here, as the branch below
                        // does with SimpleDateFormat.
                        fileInfo.timeMillis = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        fileInfo.timeHm = dateTime.format(mHMFormat)
                        fileInfo.date = dateTime.format(mYmdFormat)
                    } else {
                        // Before API 26, a parse failure is only printed. The file is kept without
                        // its time fields being set.
                        val sdf_YMDHMS_format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                        val sdf_MYmd_format = SimpleDateFormat(groupFormat, Locale.getDefault())
                        val sdf_MHM_format = SimpleDateFormat("HH:mm", Locale.getDefault())
                        try {
                            val date = sdf_YMDHMS_format.parse(dateStr)!!
                            fileInfo.timeMillis = date.time
                            fileInfo.timeHm = sdf_MHM_format.format(date)
                            fileInfo.date = sdf_MYmd_format.format(date)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }

                    // 按文件名中的类型标识追加毫秒偏移，让同一时间的文件有固定顺序
                    when {
                        fileInfo.name?.contains("I", true) == true -> {
                            fileInfo.timeMillis += 1L
                        }

                        fileInfo.name?.contains("R", true) == true -> {
                            fileInfo.timeMillis += 2L
                        }

                        fileInfo.name?.contains("F", true) == true -> {
                            fileInfo.timeMillis += 3L
                        }
                    }

                    //----------------------------------排序
                    fileInfo.sortOrder = if (fileInfo.type == 2) {
                        203L
                    } else if (link.ATTR == 0x21) {
                        202L
                    } else {
                        201L
                    }

                    if (!mFolderInfoMaps.containsKey(fileInfo.folderId)) {
                        mFolderInfoMaps[fileInfo.folderId] = mFolderInfoImpl.find(fileInfo.folderId)
                    }
                    val folder = mFolderInfoMaps[fileInfo.folderId]!!

                    fileInfo.folderName = folder.folderName
                    fileInfo.folderPath = folder.folderPath
                    fileInfo.uniqueKey = "${fileInfo.name}#${fileInfo.index}#${fileInfo.folderId}"
                    fileInfo.source = "device"
                    // Matching relies on FileInfo equality against the local list. A matched local
                    // entry lends its localPath; otherwise localPath is null.
                    fileInfo.localPath = localFiles.indexOf(fileInfo).let {
                        if (it >= 0) localFiles[it].localPath
                        else null
                    }

                    fileInfos += fileInfo
                }

                // Each groupKey group with more than one entry loses only its first entry, because
                // the loop breaks after one removal. A group of three keeps two. indexOf removes
                // the first element that compares equal.
                val dupMap = fileInfos.groupBy { it.groupKey }
                dupMap.forEach {
                    if (it.value.size > 1) {
                        for (top in it.value) {
                            val position = fileInfos.indexOf(top)
                            HisiLogUtil.logE("convertFileInfo: 删除重复数据[${top}]", TAG)
                            fileInfos.removeAt(position)
                            break
                        }
                    }
                }

                mFileManagerInfoDao.saveFileInfos(fileInfos, localFiles)

                // Cleared after the save; see the note where the formatters are created.
                mYMDHMSFormat = null
                mYmdFormat = null
                mHMFormat = null

                // Empties the caller's list, so the ALLFile list passed in is empty after a
                // successful run.
                sdcardFiles?.clear()
                mFolderInfoMaps.clear()

                HisiLogUtil.logD("转换文件耗时：${System.currentTimeMillis() - startTime} ms", TAG)

                observableEmitter.onNext(Unit)
                observableEmitter.onComplete()
            } catch (e: Exception) {
                // Adds the text of every device entry to the failure as a suppressed exception.
                // When the subscriber is gone, the error is printed instead of emitted.
                e.addSuppressed(RuntimeException(sdcardFiles?.joinToString { "${it.file}" }))
                if (observableEmitter.isDisposed) e.printStackTrace()
                else observableEmitter.onError(e)
            }
        }
    }

    //删除设备文件
    fun delRemote(list: List<FileInfo>): i0_2<List<FileInfo>> {
        // Deletes one file at a time and keeps going after failures. Failures are only counted in
        // the log, and the emitted list holds what deleteInternalInfo returned for each success.
        return createObservableOnSubscribe<List<FileInfo>> { observableEmitter: k0_2<List<FileInfo>> ->
            try {
                val delFail = ArrayList<FileInfo>()
                val delInfos = ArrayList<FileInfo>()
                list.forEach { item: FileInfo ->
                    //文件路径
                    val filePath = "${item.path}#${item.name}"
                    val result = mDeviceControlImpl.deleteSdCardFile(filePath)
                    if (result.status.isSuccess()) {
                        delInfos += deleteInternalInfo(item, result.status.toInt())
                    } else {
                        delFail += item
                    }
                }
                if (delFail.isNotEmpty()) {
                    HisiLogUtil.logE("文件删除失败，失败数量[${delFail.size}]", TAG)
                } else {
                    val message = "删除任务执行完毕，文件删除成功,执行数量[${delInfos.size}]"
                    HisiLogUtil.logD(message, TAG)
                }

                observableEmitter.onNext(delInfos)
                observableEmitter.onComplete()
            } catch (e: Exception) {
                if (observableEmitter.isDisposed) e.printStackTrace()
                else observableEmitter.onError(e)
            }
        }
    }

    /**
     * The timeouts and startTime are set when this method is called, not when the chain runs.
     * taskTime is shared by the later steps and reset after each one to time each stage.
     */
    private fun initSdcardFileInfo(): i0_2<Unit> {
        ApiClient.Instance.setTimeouts(CONNECT_TIME_OUT, CONNECT_TIME_OUT, CONNECT_TIME_OUT)

        val startTime = System.currentTimeMillis()

        // 各阶段耗时统计的起点
        var taskTime = System.currentTimeMillis()

        return i0_2.Y2 {
            HisiLogUtil.logD("文件列表初始化-暂停心跳", TAG)
            // 暂停心跳
            DeviceFactory2.instance().pauseHeartBeat()
        }.U0 {
            // Waits 300 ms after the heartbeat pause before live preview is stopped.
            i0_2.z7(300L, TimeUnit.MILLISECONDS).W3 { }
        }.U0 {
            mDeviceControlImpl.stopLivePreview()
        }.U0 {
            mDeviceControlImpl.recTime
        }.U0 {
            // A recTime of 0 switches to playback mode directly. A value of 1 waits two seconds,
            // then stops recording and switches. Any other value stops recording at once and then
            // switches.
            when (it) {
                0 -> mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                1 -> {
                    i0_2.z7(2L, TimeUnit.SECONDS).U0 {
                        mDeviceControlImpl.setRecordState(RecordState.STOP)
                    }.U0 {
                        mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                    }
                }

                else -> {
                    mDeviceControlImpl.setRecordState(RecordState.STOP).U0 {
                        mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                    }
                }
            }
        }.U0 {
            val currentTimeMillis = System.currentTimeMillis()
            HisiLogUtil.logD("文件列表初始化-切换模式耗时[${currentTimeMillis - taskTime}ms]", TAG)
            taskTime = System.currentTimeMillis()
            mDeviceControlImpl.sdCardFile
        }.U0 { fileDataPackage: DvrFileListInfo ->
            val currentTimeMillis = System.currentTimeMillis()
            HisiLogUtil.logD("文件列表初始化-获取SD卡数据耗时[${currentTimeMillis - taskTime}ms]", TAG)
            taskTime = System.currentTimeMillis()
            // Local files are loaded only after the SD card listing arrives, and then both go to
            // convertFileInfo.
            initLocalFileList().U0 { localFiles: List<FileInfo> ->
                HisiLogUtil.logD("文件列表初始化-本地文件数据初始化耗时[${System.currentTimeMillis() - taskTime}ms]", TAG)
                convertFileInfo(fileDataPackage.ALLFile, localFiles)
            }
        }.b2 {
            HisiLogUtil.logD("文件列表初始化-完成耗时[${System.currentTimeMillis() - startTime}ms]", TAG)
        }.a2 {
            // Resumes the heartbeat paused in the first step.
            HisiLogUtil.logD("文件列表初始化-恢复心跳", TAG)
            // 恢复心跳
            DeviceFactory2.instance().resumeHeartBeat()
        }
    }

    /**
     * Clears mDelList first. An empty selection gives an EmptyStackException error. Otherwise the
     * whole selection goes to either local or remote deletion, decided by the first file alone.
     */
    override fun deleteFile(): i0_2<List<FileInfo>> {
        mDelList.clear()
        return getSelectedFileList(1).U0 {
            if (it.isNotEmpty()) {
                checkIsLocal(it).U0 { isLocal ->
                    if (isLocal) {
                        delToLocal(it)
                    } else {
                        delRemote(it)
                    }
                }
            } else {
                i0_2.p2(EmptyStackException())
            }
        }
    }

    /**
     * Folder type 10 reads local files. Every other type runs the SD card sequence, which changes
     * device mode and recording state.
     */
    override fun initFileList(folderInfo: FolderInfo): i0_2<Unit> {
        if (folderInfo.type == 10L) {
            return createFileLocalFileInfo()
        }
        return initSdcardFileInfo()
    }

}
