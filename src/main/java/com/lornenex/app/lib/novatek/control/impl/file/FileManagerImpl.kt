/*
 * Lists and deletes recordings on a connected recording device's SD card, building on
 * BaseFileManagerImpl. Listing a non-local folder runs in this order: stop live preview, read the
 * record state, stop recording if needed, switch the device to playback mode, then fetch the SD
 * card listing. convertFileInfo then turns each entry into a FileInfo, matches it against the
 * local list and saves the result through mFileManagerInfoDao. Deletion reads the selected files
 * and sends them to local or remote deletion based on the first file's save location. Steps are
 * chained with concatMap, so each device command runs only after the previous one has emitted.
 */
package com.lornenex.app.lib.novatek.control.impl.file

import android.os.Build
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.impl.BaseFileManagerImpl
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.DvrFileInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceControlImpl
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.ApiClient
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.EmptyStackException
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import r4.Observable
import x3.k_2

/**
 * Device-specific file manager; the builder given here also configures the device control object
 * created in mDeviceControlImpl.
 */
class FileManagerImpl(
    builder: AbNetDelegate.Builder
) : BaseFileManagerImpl(builder) {

    companion object {
        /**
         * Seconds applied to all three ApiClient timeouts before an SD card listing starts.
         */
        private const val CONNECT_TIME_OUT = 180L

        /**
         * Group-date pattern used when the default locale language is "zh"; otherwise
         * GROUP_FORMAT_DEFAULT joins month and day with a dash.
         */
        private const val GROUP_FORMAT_CHINA = "MM月dd日"

        private const val GROUP_FORMAT_DEFAULT = "MM-dd"

        private const val TAG = "FileManagerImpl"
    }

    /**
     * Built lazily, so the control object exists only once a listing or deletion actually talks to
     * the device.
     */
    val mDeviceControlImpl: DeviceAction by lazy {
        NovatekDeviceControlImpl(builder)
    }

    override fun deleteFile(): Observable<List<FileInfo>> {
        // Cleared before each deletion so entries from an earlier run are not carried over.
        mDelList.clear()
        // The selection is read first; an empty selection ends the stream with EmptyStackException
        // instead of emitting an empty list.
        return getSelectedFileList(1).concatMap { list: List<FileInfo> ->
            if (list.isEmpty())
                Observable.error<List<FileInfo>>(EmptyStackException()) else
                checkIsLocal(list).concatMap { aBoolean: Boolean ->
                    if (aBoolean) delToLocal(list) else delRemote(list)
                }
        }
    }

    /**
     * Folder id 10 builds the list from local storage; every other id goes through the device
     * playback sequence in initSdcardFileInfo.
     */
    override fun initFileList(folderInfo: FolderInfo): Observable<Unit> {
        // 10：本地文件夹
        return (if (folderInfo.getFolderId() == 10L)
            createFileLocalFileInfo() else initSdcardFileInfo())
    }

    private fun initSdcardFileInfo(): Observable<Unit> {
        // Timeouts are raised before any device command in the chain is sent.
        ApiClient.Instance.setTimeOut(CONNECT_TIME_OUT, CONNECT_TIME_OUT, CONNECT_TIME_OUT)
        val start = System.currentTimeMillis()
        var taskTime = System.currentTimeMillis()
        // Preview is stopped first, then the value from getRecTime picks how playback mode is
        // reached.
        return mDeviceControlImpl.stopLivePreview().concatMap {
            mDeviceControlImpl.getRecTime()
        }.concatMap {
            // 根据录像状态切换到回放模式
            return@concatMap when (it) {
                // Value 0 switches to playback directly.
                0 -> {
                    mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                }
                // Value 1 waits two seconds, stops recording, then switches mode.
                1 -> {
                    Observable.timer(2, TimeUnit.SECONDS).concatMap {
                        mDeviceControlImpl.setRecordState(RecordState.STOP)
                    }.concatMap {
                        mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                    }
                }
                else -> {
                    // Any other value stops recording without the wait before switching.
                    mDeviceControlImpl.setRecordState(RecordState.STOP).concatMap {
                        mDeviceControlImpl.changeMode(CmdMode.MODE_PLAYBACK)
                    }
                }
            }
        }.concatMap {
            taskTime = System.currentTimeMillis()
            // The SD card listing is requested only after the mode change has emitted.
            mDeviceControlImpl.sdCardFile
        }.concatMap { fileDataPackage: DvrFileListInfo ->
            taskTime = System.currentTimeMillis()
            // The local list is loaded so convertFileInfo can attach local paths to SD entries
            // that match a local FileInfo.
            initLocalFileList().concatMap { list: List<FileInfo> ->
                convertFileInfo(fileDataPackage.ALLFile, list)
            }
        }.doOnComplete {
            System.currentTimeMillis() - start
        }
    }

    /**
     *  判断是否在源目录
     *  phone：源目录
     */
    private fun checkIsLocal(list: List<FileInfo>): Observable<Boolean> {
        // Emits one Boolean taken from the first file only, true when its save location is
        // "phone"; an empty list completes without emitting, but deleteFile never passes one.
        return createObservableOnSubscribe { e ->
            try {
                var isLocal: Boolean
                for (fdi in list) {
                    isLocal = fdi.getSaveLocation() == "phone"
                    e.onNext(isLocal)
                    break
                }
                e.onComplete()
            } catch (ex: Exception) {
                // After disposal the error can no longer be delivered downstream, so it is only
                // logged.
                if (e.isDisposed) {
                    reportLog(null, ex)
                } else e.onError(ex)
            }
        }
    }

    fun delRemote(list: List<FileInfo>): Observable<List<FileInfo>> {
        // Deletes files one at a time, blocking inside the subscribe callback. The emitted list
        // holds only the deleteInternalInfo results for files whose status was "0", so partial
        // failures still complete normally. A null file path throws and ends the stream with an
        // error.
        return createObservableOnSubscribe { e ->
            try {
                val list_done = ArrayList<FileInfo>()
                val list_doing = ArrayList<FileInfo>()
                for (fdi in list) {
                    val result = mDeviceControlImpl.deleteSdCardFile(fdi.getFilePath()!!)
                    // 状态 "0" 表示删除成功
                    if (result.status == "0") {
                        list_done.add(deleteInternalInfo(fdi, result.status.toInt()))
                    } else {
                        list_doing.add(fdi)
                    }
                }
                e.onNext(list_done)
                e.onComplete()
            } catch (ex: Exception) {
                if (e.isDisposed) {
                    ex.printStackTrace()
                } else {
                    e.onError(ex)
                }
            }
        }
    }

    /**
     * @param fileDataPackageList sd卡文件列表
     * @param localList           本地文件列表
     */
    fun convertFileInfo(fileDataPackageList: MutableList<DvrFileInfo>?, localList: List<FileInfo>): Observable<Unit> {
        return createObservableOnSubscribe { e ->
            try {
                val file_list = ArrayList<FileInfo>()
                // The locale is read once per call: language "zh" selects the Chinese group
                // pattern, and the same locale feeds the SimpleDateFormat instances below API 26.
                val format = Locale.getDefault()
                var groupFormat: String
                if (format.language == "zh") {
                    groupFormat = GROUP_FORMAT_CHINA
                } else {
                    groupFormat = GROUP_FORMAT_DEFAULT
                }
                // Caches FolderInfo per folder id, so mFolderInfoImpl is queried once per id
                // within this call.
                val folderSet = LinkedHashMap<Long, FolderInfo>()
                fileDataPackageList?.forEach { fileDataPackage ->
                    val file = fileDataPackage.file
                    val fdi = FileInfo()
                    fdi.setFileName(file?.NAME)
                    fdi.setSourceType(2)
                    // Names ending in png or jpg, ignoring case, get type 2; all others get type
                    // 1.
                    val mediaType = if (!fdi.getFileName()!!.endsWith("png", true) && !fdi.getFileName()!!.endsWith("jpg", true)) {
                        1
                    } else {
                        2
                    }
                    fdi.setFileType(mediaType)
                    fdi.setFileSize(file?.SIZE ?: 0L)
                    fdi.setFileSizeText(k_2.a.d(fdi.getFileSize()))

                    fdi.setFilePath(file?.FPATH)
                    // The first three characters of FPATH are dropped and backslashes become
                    // slashes, so A:\Movie\X.MP4 becomes Movie/X.MP4 and the URL is
                    // BASE_URL/Movie/X.MP4. A null FPATH throws.
                    var url = file!!.FPATH!!
                    url = url.substring(3, file.FPATH!!.length).replace("\\", "/")
                    url = "${DeviceConstants.BASE_URL}/${url}"
                    fdi.setFileUrl(url)
                    fdi.setThumbnailPath(null)
                    // Rewrites the first six digit runs of the name (4,2,2,2,2,2 digits) into
                    // yyyy/MM/dd HH:mm:ss and drops any leading non-digits and trailing text; for
                    // example AAAA_BBCC_DDEEFF becomes AAAA/BB/CC DD:EE:FF.
                    var formattedName = Regex("\\D*(\\d{4})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2}).*")
                        .replaceFirst(fdi.getFileName()!!, "$1/$2/$3 $4:$5:$6")
                    // 正则表达式的模式
                    val regex = "\\D*(\\d{4})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2}).*"
                    // 编译正则表达式
                    val pattern = Pattern.compile(regex)
                    // 创建 matcher 对象
                    val matcher = pattern.matcher(formattedName)

                    // The rewritten text matches the same pattern again, so a match yields the
                    // whole timestamp; a name without those digits stays unchanged and fails the
                    // match.
                    var destTime: String?
                    if (matcher.find()) {
                        destTime = formattedName.substring(matcher.start(), matcher.end());
                    } else {
                        // Without a timestamp in the name, the device-reported TIME is used, and
                        // it must already be in yyyy/MM/dd HH:mm:ss form.
                        destTime = fdi.getFileName()
                        destTime = file.TIME!!
                    }


                    // From API 26 java.time is used, with formatters cached in fields for the
                    // loop. A parse failure here reaches the outer catch and fails the whole
                    // listing, whereas the older branch only prints the ParseException and leaves
                    // the create time unset.
                    if (Build.VERSION.SDK_INT >= 26) {
                        if (mYMDHMSFormat == null) {
                            mYMDHMSFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                        }
                        var dateTime =
                            LocalDateTime.parse(destTime, mYMDHMSFormat)

                        if (mYmdFormat == null) {
                            mYmdFormat = DateTimeFormatter.ofPattern(groupFormat)
                        }

                        if (mHMFormat == null) {
                            mHMFormat = DateTimeFormatter.ofPattern("HH:mm")
                        }

                        // The wall-clock time is converted as if it were UTC, so the epoch millis
                        // follow the timestamp digits directly.
                        fdi.setCreateTime(dateTime.toInstant(ZoneOffset.UTC).toEpochMilli())
                        fdi.setTimeText(dateTime.format(mHMFormat))
                        fdi.setGroupDate(dateTime.format(mYmdFormat))

                    } else {
                        val YMDHMSFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", format)
                        val YmdFormat = SimpleDateFormat(groupFormat, format)
                        val HMFormat = SimpleDateFormat("HH:mm", format)
                        try {
                            val date = YMDHMSFormat.parse(destTime)!!
                            fdi.setCreateTime(date.time)
                            fdi.setTimeText(HMFormat.format(date)) //09:29
                            fdi.setGroupDate(YmdFormat.format(date))
                        } catch (exc: ParseException) {
                            exc.printStackTrace()
                        }

                    }


                    // Adds 1, 2 or 3 ms for names starting with I, R or F in any case, so such
                    // files from the same second get distinct create times.
                    if (fdi.getFileName()?.startsWith("I", true) == true) {
                        fdi.setCreateTime(fdi.getCreateTime() + 1)
                    } else if (fdi.getFileName()?.startsWith("R", true) == true) {
                        fdi.setCreateTime(fdi.getCreateTime() + 2)
                    } else if (fdi.getFileName()?.startsWith("F", true) == true) {
                        fdi.setCreateTime(fdi.getCreateTime() + 3)
                    }
                    // Type 2 files go to folder 203; other files go to 202 when ATTR equals 0x21,
                    // and to 201 otherwise.
                    fdi.setFolderId(if (fdi.getFileType() == 2) {
                        203L
                    } else {
                        if (file.ATTR == 0x21) 202L else 201L
                    })
                    if (!folderSet.containsKey(fdi.getFolderId())) {
                        folderSet[fdi.getFolderId()] = mFolderInfoImpl.getFolderInfo(fdi.getFolderId())
                    }
                    val folderInfo = folderSet[fdi.getFolderId()]!!
                    fdi.setFolderType(folderInfo.getFolderType())
                    fdi.setFolderName(folderInfo.getFolderName())
                    // The key joins name, folder type and folder id with '#', and is used below to
                    // find duplicates.
                    fdi.setFileKey(fdi.getFileName() + "#" + fdi.getFolderType() + "#" + fdi.getFolderId())
                    fdi.setSaveLocation("device")
                    // indexOf relies on FileInfo equality; a match copies that local entry's local
                    // path, otherwise the path is null.
                    val index = localList.indexOf(fdi)
                    fdi.setLocalPath(if (index >= 0) localList[index].getLocalPath() else null)
                    file_list.add(fdi) //添加所有 sdcard list 到内存
                }
                // Groups files by key, keeping insertion order.
                var map: MutableMap<Any?, MutableList<FileInfo>> = LinkedHashMap()
                file_list.forEach {
                    var arr = map[it.getFileKey()] ?: arrayListOf()
                    arr.add(it)
                    map[it.getFileKey()] = arr
                }
                // 同一 key 的文件重复时移除其中第一个
                map.forEach {
                    // For each key seen more than once, only its first occurrence is removed from
                    // file_list; three entries with one key leave two.
                    if (it.value.size > 1) {
                        for (item in it.value) {
                            var index = file_list.indexOf(item)
                            file_list.removeAt(index)
                            break
                        }
                    }
                }
                //将 list 存入数据库
                mFileManagerInfoDao.saveFileList(file_list, localList)
                // Formatters are reset so the next call rebuilds them and picks up the current
                // locale's group pattern.
                mYMDHMSFormat = null
                mYmdFormat = null
                mHMFormat = null
                // Clears the caller's list, so the fetched ALLFile is empty afterwards.
                fileDataPackageList?.clear()
                folderSet.clear()
                e.onNext(Unit)
                e.onComplete()
            } catch (ex: Exception) {
                // Attaches a dump of every entry as a suppressed exception, which helps locate the
                // entry that failed.
                ex.addSuppressed(RuntimeException(fileDataPackageList?.joinToString { it.file.toString() }))
                if (e.isDisposed) {
                    ex.printStackTrace()
                } else {
                    e.onError(ex)
                }
            }
        }
    }
}
