/*
 * Keeps a local greenDAO copy of the connected device's file list and runs lock, delete, move and
 * copy commands against both the device and that copy. Device commands go through deviceAction.
 * Their DvrFileInfo results are turned into DeviceFileInfo rows, folder assignments and date
 * groups by buildFileInfosFromList or buildParkingFileInfos, and written through the DAOs
 * inherited from the supertypes. getFileCount stores the FilePageInfo row that setPageRange later
 * reads for preloadFile, and the listing methods stop recording and switch the device to playback
 * mode first. moveFilesSequentially shares fileLock, fileCondition, stopRequested and
 * lastDataSource with notifyFileState, queryFileByPath and stopFile, which wake its wait or end it
 * early.
 */
package com.lornenex.app.lib.novatek.control.impl.file

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import b4.FileLengthHelper

import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.db.DeviceFileInfoDao
import com.lornenex.app.lib.device.db.FilePageInfoDao
import com.lornenex.app.lib.device.db.FolderInfoDao
import com.lornenex.app.lib.device.db.GroupInfoDao
import com.lornenex.app.lib.device.exception.FileDelException
import com.lornenex.app.lib.device.internal.DeviceFileManagerImpl
import com.lornenex.app.lib.device.module.CmdMode
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DiskInfo
import com.lornenex.app.lib.device.module.DvrFileInfo
import com.lornenex.app.lib.device.module.DvrFileListInfo
import com.lornenex.app.lib.device.module.FileInfo
import com.lornenex.app.lib.device.module.FilePageInfo
import com.lornenex.app.lib.device.module.GroupInfo
import com.lornenex.app.lib.device.module.RecordState
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceInfoCmd
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceInfoCmdImpl
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.ObserverCallback

import w4.j0_2
import w4.o0_2

import x4.f_2

import io.reactivex.rxjava3.core.Observable

import y0.Formatter

import java.net.SocketTimeoutException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import org.simpleframework.xml.core.PathException

/**
 * Uses the DAOs, mFolderList, mDelList, mCompositeDisposable, the date formatter fields and
 * helpers such as start, resetData, deleteItem and reportLog, all inherited from its supertypes.
 */
class NovatekDeviceFileInfoListImpl(
    builder: AbNetDelegate.Builder
) : DeviceFileManagerImpl(builder), NovatekFileInfoList {

    /**
     * Built from the same builder as this class on first use, so every device command here shares
     * one deviceAction instance.
     */
    private val deviceAction: NovatekDeviceInfoCmd by lazy { NovatekDeviceInfoCmdImpl(builder) }
    /**
     * The lock and its condition make moveFilesSequentially wait after each command until
     * notifyFileState with useType 4, queryFileByPath, stopFile or a command error signals it.
     */
    private val fileLock = ReentrantLock()
    private val fileCondition = fileLock.newCondition()
    /**
     * Set by stopFile or by a failed move/copy command; moveFilesSequentially reads it after each
     * wait to leave its loop and resets it to false.
     */
    private var stopRequested = false
    /**
     * dataSource of the last file whose move/copy command completed; stopFile sends it with the
     * stop command, and it is null from the start of a move until the first completion.
     */
    private var lastDataSource: String? = null

    companion object {
        // Flips the lock flag of the file matching name and data source
        private val SET_LOCK_SQL =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.IsLocked.e}=? WHERE ${DeviceFileInfoDao.Properties.Name.e}=? AND ${DeviceFileInfoDao.Properties.DataSource.e}=?"
    }

    /**
     * The remote path first stops live preview, reads the recording time, stops recording and
     * switches to playback mode; only then does it fetch the full list and merge it with the local
     * media map.
     */
    override fun initFileList(isRemote: Boolean): Observable<Long> {
        resetData()
        return if (isRemote) {
            var retryCount = 0
            // getRecTime's result picks the branch below: a value of 1 or less adds an extra stage
            // built from Observable.m7 with 2 seconds before the stop-record command.
            deviceAction.stopLivePreview().p2 { deviceAction.getRecTime() }
                .p2 { recTime ->
                    if (recTime <= 1) {
                        Observable.m7(
                            2L, TimeUnit.SECONDS
                        ).p2 {
                            deviceAction.setRecordState(
                                RecordState.STOP
                            )
                        }.p2 {
                            deviceAction.changeMode(CmdMode.MODE_PLAYBACK)
                        }
                    } else {
                        deviceAction.setRecordState(RecordState.STOP).p2 {
                            deviceAction.changeMode(CmdMode.MODE_PLAYBACK)
                        }
                    }
                }
                .p2 {
                    // The 150 ms Observable.m7 stage is passed through start before
                    // getAllFileList, so the list request only follows the mode change.
                    start(Observable.m7(150L, TimeUnit.MILLISECONDS)).p2 {
                        deviceAction.getAllFileList()
                    }
                }.p2 { info ->
                    queryLocalFileList(Build.VERSION.SDK_INT < 29).N0 { fileMap ->
                        saveDvrFileList(info.allFile, fileMap).k5 {
                            // retryCount is shared by every error this lambda sees; for the first
                            // three, a SocketTimeoutException maps to Observable.m7 with 2 ms,
                            // while any other error, or any error after the third, goes to
                            // Observable.i2.
                            it.p2 {
                                retryCount++
                                if (retryCount <= 3) {
                                    if (it is SocketTimeoutException) {
                                        Observable.m7(
                                            2,
                                            TimeUnit.MILLISECONDS
                                        )
                                    } else Observable.i2(it)
                                } else Observable.i2(it)
                            }
                        }.T1 {
                            // Drops the cached folder list and the local file map, so the next
                            // list build reloads folders from the database.
                            clearFolderAndMap(fileMap)
                        }
                    }
                }
        } else {
            // The non-remote path reads files only from the phone and sends no device commands.
            initLocalFileList()
        }
    }

    /**
     * Loads the device file page for currentPage using the range setPageRange computes from the
     * stored FilePageInfo, then saves it with the same three-error timeout rule as initFileList.
     */
    override fun preloadFile(currentPage: Int): Observable<Long> {
        var retryCount = 0
        return createObservableOnSubscribe<Map<String, Int>> {
            setPageRange(currentPage, it)
        }.p2 {
            // An empty range, meaning no FilePageInfo row or a page beyond pageSize, uses a
            // default DvrFileListInfo instead of querying the device.
            if (it.isEmpty()) {
                Observable.y3(DvrFileListInfo())
            } else {
                deviceAction.getFileListByRange(
                    it["begin"]!!, it["end"]!!
                )
            }
        }.p2 { info ->
            queryLocalFileList(Build.VERSION.SDK_INT < 29).N0 { fileMap ->
                saveDvrFileList(info.allFile, fileMap).k5 {
                    it.p2 {
                        retryCount++
                        if (retryCount <= 3) {
                            if (it is SocketTimeoutException) {
                                Observable.m7(
                                    2,
                                    TimeUnit.MILLISECONDS
                                )
                            } else Observable.i2(it)
                        } else Observable.i2(it)
                    }
                }.T1 {
                    // Only the local file map is cleared here; unlike initFileList, mFolderList is
                    // kept across pages.
                    fileMap.clear()
                }
            }
        }
    }

    /**
     * The local row changes only when the device answers with status "0"; any other status returns
     * the device's reply and leaves the database as it was.
     */
    override fun setLockStatus(fileInfo: DeviceFileInfo): Observable<CommonInfo> {
        return deviceAction.setLockStatus(fileInfo.dataSource).p2 { info ->
            if (info.status == "0")
                createObservableOnSubscribe<CommonInfo> { emitter ->
                    try {
                        // The SQL toggles the stored flag: isLocked 0 becomes 1, and any other
                        // value becomes 0, for the row matching both name and dataSource.
                        mFileInfoDao.database.execSQL(
                            SET_LOCK_SQL,
                            arrayOf<Any>(
                                if (fileInfo.isLocked == 0) 1 else 0,
                                fileInfo.name,
                                fileInfo.dataSource
                            )
                        )
                        emitter.onNext(info)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        reportLog(null, e)
                        if (emitter.b())
                            e.printStackTrace()
                        else
                            emitter.onError(e)
                    }
                }
            else
                Observable.y3(info)
        }
    }

    /**
     * Remote deletion sends one device delete per file; local deletion removes files on the phone
     * and may end with a FileDelException carrying MediaStore uris.
     */
    override fun deleteMultiFile(isRemote: Boolean): Observable<List<DeviceFileInfo>> {
        return getSelectedFileList(1).O3 {
            // mDelList is emptied before deleteSelectedFiles refills it, so delSql only sees this
            // call's files.
            mDelList.clear()
            it
        }.p2 {
            if (isRemote) {
                deleteFilesAsync(it)
            } else {
                deleteSelectedFilesAsync(it)
            }
        }
    }

    /**
     * Deletes each selected file on the device even if it is locked; the phone copy is removed
     * only when the device reports status 0 and delLocal is true.
     */
    override fun deleteLockedFile(delLocal: Boolean): Observable<DeviceFileInfo> {
        return getSelectedFileList(5).p2 { list ->
            start(Observable.V2(list))
        }.N0 {
            deleteLockedFileIfNeeded(delLocal, it)
        }
    }

    /**
     * Files without a dataSource are removed only on the phone, and locked device files are passed
     * on with status -1 and never deleted; see deleteLocalFileIfNeeded.
     */
    override fun deleteFile(delLocal: Boolean): Observable<DeviceFileInfo> {
        return getSelectedFileList(1).p2 {
            start(Observable.V2(it))
        }.N0 {
            deleteLocalFileIfNeeded(delLocal, it)
        }
    }

    /**
     * The same useType picks the selection and, inside moveFilesSequentially, the command type
     * sent to the device.
     */
    override fun moveOrCopyFile(
        diskInfo: DiskInfo,
        useType: Int
    ): Observable<DiskInfo> {
        return getSelectedFileList(useType).p2 {
            moveFilesWithDisk(useType, diskInfo, it)
        }
    }

    /**
     * useType 4 only wakes the waiting move loop; any other useType looks up the file whose
     * dataSource equals path and passes it to deleteItem with status 0.
     */
    override fun notifyFileState(
        path: String,
        useType: Int
    ): Observable<DeviceFileInfo> {
        return if (useType == 4) {
            fileLock.lock()
            fileCondition.signal()
            fileLock.unlock()
            Observable.g2()
        } else {
            createObservableOnSubscribe<DeviceFileInfo> {
                queryFileByPath(path, it)
            }.p2 {
                deleteItem(it, 0)
            }
        }
    }

    /**
     * Setting stopRequested before the signal makes the move loop leave after its current wait
     * instead of sending the next file.
     */
    override fun stopFile(diskInfo: DiskInfo): Observable<CommonInfo> {
        fileLock.lock()
        stopRequested = true
        fileCondition.signal()
        fileLock.unlock()
        // Stop command with type 0, for example "0-1-0-A:\DCIM\X.MP4" for targetDisk 1, curDisk 0
        // and that lastDataSource; before any completed move the last part reads null.
        return deviceAction.operateFile("0-${diskInfo.targetDisk}-${diskInfo.curDisk}-${lastDataSource}")
    }

    /**
     * Same save path as initFileList but with no retry stage and no mode switch, and only the file
     * map is cleared afterwards.
     */
    override fun getRemotePhotoFileList(): Observable<Long> {
        return deviceAction.getRemotePhotoFileList().p2 { info ->
            queryLocalFileList(Build.VERSION.SDK_INT < 29).N0 { fileMap ->
                saveDvrFileList(info.allFile, fileMap).T1 {
                    fileMap.clear()
                }
            }
        }
    }

    /**
     * Puts the device in playback mode as initFileList does, then stores the file total and page
     * count that setPageRange needs.
     */
    override fun getFileCount(): Observable<Long> {
        var retryCount = 0
        return deviceAction.getRecTime().p2 { recTime ->
            if (recTime <= 1) {
                Observable.m7(
                    2L, TimeUnit.SECONDS
                ).p2 {
                    deviceAction.setRecordState(
                        RecordState.STOP
                    )
                }.p2 {
                    deviceAction.changeMode(CmdMode.MODE_PLAYBACK)
                }
            } else {
                deviceAction.setRecordState(RecordState.STOP).p2 {
                    deviceAction.changeMode(CmdMode.MODE_PLAYBACK)
                }
            }
        }.p2 {
            // resetData runs only after the mode switch here, while initFileList calls it before
            // any device command.
            resetData()
            start(Observable.m7(150L, TimeUnit.MILLISECONDS)).p2 {
                deviceAction.getFileCount()
            }
        }.O3 { total ->
            if (total > 0) {
                val info = FilePageInfo()
                info.total = total
                info.pageSize = getTotalPageSize(total)
                mFilePageInfoDao.insertOrReplace(info)
            } else {
                -1L
            }
        }.k5 {
            // Same retry rule as initFileList: up to three timeouts map to Observable.m7 with 2
            // ms, and every other error goes to Observable.i2.
            it.p2 {
                retryCount++
                if (retryCount <= 3) {
                    if (it is SocketTimeoutException) {
                        Observable.m7(
                            2,
                            TimeUnit.MILLISECONDS
                        )
                    } else Observable.i2(it)
                } else Observable.i2(it)
            }
        }
    }

    /**
     * Emits how many parking photos buildParkingFileInfos stored, or 0 if it failed before
     * counting.
     */
    override fun getParkingFile(): Observable<Int> {
        return deviceAction.getParkingFile().O3 {
            buildParkingFileInfos(it)
        }
    }

    /**
     * Pages hold 100 files: page 2 with total 150 gives begin 100 and end 149, since 199 is capped
     * at total - 1.
     */
    private fun setPageRange(
        currentPage: Int,
        emitter: j0_2<Map<String, Int>>
    ) {
        try {
            val info = mFilePageInfoDao.queryBuilder().E(
                FilePageInfoDao.Properties.Id
            ).K()
            val result = mutableMapOf<String, Int>()
            info?.run {
                // A page past pageSize, or no stored FilePageInfo at all, leaves the map empty,
                // which preloadFile treats as nothing to fetch.
                if (currentPage <= info.pageSize) {
                    val begin = (currentPage - 1) * 100
                    var end = begin + 100 - 1
                    if (end >= info.total) {
                        end = info.total - 1
                    }
                    result["begin"] = begin
                    // An end of 0, as with page 1 and total 1, is sent as 1 instead.
                    result["end"] = if (end != 0) end else 1
                }
            }
            emitter.onNext(result)
            emitter.onComplete()
        } catch (e: Exception) {
            reportLog(null, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }

    /**
     * Deletes the files one by one on the device and emits all returned items as one list only
     * after every deletion has finished.
     */
    private fun deleteFilesFromList(
        list: List<DeviceFileInfo>,
        emitter: j0_2<List<DeviceFileInfo>>
    ) {
        try {
            val deletedList = mutableListOf<DeviceFileInfo>()
            Observable.V2(list)
                .N0 {
                    deleteDeviceFile(it)
                }
                .a(object : o0_2<DeviceFileInfo> {
                    override fun onSubscribe(d: f_2) {
                        // The inner subscription is added to mCompositeDisposable so it can be
                        // disposed with the other requests of this manager.
                        mCompositeDisposable.c(d)
                    }

                    override fun onNext(info: DeviceFileInfo) {
                        deletedList.add(info)
                    }

                    override fun onError(e: Throwable) {
                        if (emitter.b())
                            e.printStackTrace()
                        else
                            emitter.onError(e)
                    }

                    // The collected list is emitted once at completion; an error beforehand goes
                    // to the emitter instead and the partial list is never emitted.
                    override fun onComplete() {
                        emitter.onNext(deletedList)
                        emitter.onComplete()
                    }
                })
        } catch (e: Exception) {
            reportLog(null, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }

    /**
     * Converts the parking list into DeviceFileInfo rows, stores them in one transaction and
     * returns how many were built.
     */
    private fun buildParkingFileInfos(
        info: DvrFileListInfo
    ): Int {
        var count = 0
        try {
            val list: ArrayList<DeviceFileInfo> = ArrayList<DeviceFileInfo>()
            info.allFile?.forEach {
                val file = it.file
                val def = DeviceFileInfo()
                // Only an upper-case ".JPG" is renamed, e.g. "A.JPG" becomes "A_parking.JPG", so
                // parking photos get rows with names apart from the normal list.
                def.name = file.name.replace(".JPG", "_parking.JPG")
                def.viewType = 2
                // A file attr equal to 0x21 marks the row locked; any other value leaves it
                // unlocked.
                def.isLocked = if (file.attr == 0x21) 1 else 0
                def.length = file.size.toLong()
                def.strLength = Formatter.formatSize(
                    file.size.toLong(),
                    true
                )
                def.dataSource = file.fpath
                // Drops the first three characters and turns backslashes into slashes, e.g.
                // "A:\DCIM\X.JPG" becomes "DCIM/X.JPG" for the URL.
                val pathUrl =
                    file.fpath.substring(3, file.fpath.length).replace("\\", "/")

                def.absolutePath = "http://192.168.1.254/${pathUrl}"

                // Thumbnail URL is the file URL with a fixed query appended.
                def.thumbnailPath = "${def.absolutePath}?custom=1&cmd=4001"
                // From API 26, java.time parses the device time and treats it as UTC for def.time;
                // a parse failure there goes to the outer catch and no rows are stored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (mYMDHMSFormat == null) {
                        mYMDHMSFormat =
                            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                    }
                    val ldt = LocalDateTime.parse(
                        file.time, mYMDHMSFormat
                    )
                    if (mYmdFormat == null) {
                        mYmdFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                    }
                    if (mHMFormat == null) {
                        mHMFormat =
                            DateTimeFormatter.ofPattern(FileConstants.ALBUM_TIME_PATTERN)
                    }
                    def.time = ldt.toInstant(ZoneOffset.UTC).toEpochMilli()
                    def.createTime = ldt.format(mHMFormat)
                    def.groupName = ldt.format(mYmdFormat)
                } else {
                    val mYMDHMSSdf: DateFormat =
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    val mYmdSdf: DateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val mHMSdf: DateFormat = SimpleDateFormat(FileConstants.ALBUM_TIME_PATTERN, Locale.getDefault())
                    try {
                        val time: Date = mYMDHMSSdf.parse(file.time)!!
                        def.time = time.time
                        def.createTime = mHMSdf.format(time)
                        def.groupName = mYmdSdf.format(time)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }
                def.mediaType = 3
                def.downloadState = 0
                def.use = 2
                list.add(def)
            }
            // count is taken before the insert, so a failing insert still returns the number of
            // rows built.
            count = list.size
            mFileInfoDao.insertOrReplaceInTx(list)
            // The shared formatters are reset after each batch, so they are rebuilt on the next
            // call.
            mYMDHMSFormat = null
            mYmdFormat = null
            mHMFormat = null
            list.clear()
        } catch (e: Exception) {
            reportLog(null, e)
            e.printStackTrace()
        }
        return count
    }

    /**
     * The block receives the emitter and does all conversion and database work inside
     * buildFileInfosFromList.
     */
    private fun saveDvrFileList(
        list: List<DvrFileInfo>?,
        fileInfoList: MutableMap<String, DeviceFileInfo>
    ): Observable<Long> {
        return createObservableOnSubscribe<Long> {
            buildFileInfosFromList(list, fileInfoList, it)
        }
    }

    /**
     * Emptying mFolderList makes buildFileInfosFromList reload folders with status 0 on its next
     * run.
     */
    private fun clearFolderAndMap(
        map: MutableMap<String, DeviceFileInfo>
    ) {
        mFolderList?.clear()
        map.clear()
    }

    /**
     * Signals the move loop before the lookup, so a state notification for a path also releases
     * the waiting move step.
     */
    private fun queryFileByPath(path: String, emitter: j0_2<DeviceFileInfo>) {
        fileLock.lock()
        fileCondition.signal()
        fileLock.unlock()
        try {
            val info = mFileInfoDao.queryBuilder()
                .M(
                    DeviceFileInfoDao.Properties.DataSource.b(path)
                ).K()
            // No row with that dataSource means the emitter completes without emitting, so nothing
            // reaches deleteItem.
            info?.let {
                emitter.onNext(info)
            }
            emitter.onComplete()
        } catch (e: Exception) {
            reportLog(null, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }

    /**
     * The block receives the emitter, and progress for each finished file arrives as a DiskInfo
     * value.
     */
    private fun moveFilesWithDisk(
        useType: Int,
        diskInfo: DiskInfo,
        list: MutableList<DeviceFileInfo>
    ): Observable<DiskInfo> {
        return createObservableOnSubscribe<DiskInfo> {
            moveFilesSequentially(useType, list, diskInfo, it)
        }
    }

    private fun deleteFilesAsync(list: List<DeviceFileInfo>): Observable<List<DeviceFileInfo>> {
        return createObservableOnSubscribe<List<DeviceFileInfo>> {
            deleteFilesFromList(list, it)
        }
    }

    private fun deleteSelectedFilesAsync(list: List<DeviceFileInfo>): Observable<List<DeviceFileInfo>> {
        return createObservableOnSubscribe<List<DeviceFileInfo>> {
            deleteSelectedFiles(list, it)
        }
    }

    /**
     * The device's status string is converted to Int and passed with the file to deleteItem, so a
     * non-numeric status throws.
     */
    private fun deleteDeviceFile(info: DeviceFileInfo): Observable<DeviceFileInfo> {
        return deviceAction.deleteFile(info.dataSource).N0 { ret ->
            deleteItem(info, ret.status.toInt())
        }
    }

    /**
     * The Int status decides what deleteItem does: the device's status, the local delete result,
     * or -1 for a locked device file.
     */
    private fun deleteLocalFileIfNeeded(delLocal: Boolean, info: DeviceFileInfo): Observable<DeviceFileInfo> {
        // A file without a dataSource exists only on the phone, so no device command is sent for
        // it.
        val observable: Observable<Int> = if (info.dataSource.isNullOrEmpty()) {
            deleteLocalFile(info)
        } else if (info.isLocked == 0) {
            deviceAction.deleteFile(info.dataSource).N0 { ret ->
                val status = ret.status.toInt()
                if (status == 0) {
                    if (delLocal) {
                        deleteLocalFile(info, status)
                    } else {
                        Observable.y3(status)
                    }
                } else {
                    Observable.y3(status)
                }
            }
        } else {
            // Locked files are not sent to the device; -1 is reported to deleteItem instead.
            Observable.y3(-1)
        }
        return observable.N0 {
            deleteItem(info, it)
        }
    }

    /**
     * Unlike deleteLocalFileIfNeeded, there is no lock or dataSource check here, so the device
     * command is always sent.
     */
    private fun deleteLockedFileIfNeeded(delLocal: Boolean, info: DeviceFileInfo): Observable<DeviceFileInfo> {
        return deviceAction.deleteFile(info.dataSource).N0 { ret ->
            val status = ret.status.toInt()
            if (status == 0 && delLocal) {
                deleteLocalFile(info, status)
            } else {
                Observable.y3(status)
            }
        }.N0 {
            deleteItem(info, it)
        }
    }

    /**
     * Collects phone files into mDelList and emits the result of delSql, or fails with an
     * exception when files lie outside the app's own storage.
     */
    private fun deleteSelectedFiles(
        list: List<DeviceFileInfo>,
        emitter: j0_2<List<DeviceFileInfo>>
    ) {
        try {
            // From API 30, a localPath that does not contain the package name, ignoring case, is
            // treated as outside the app's storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Files outside the app's own storage are handed back as MediaStore uris for deletion
                val uriList: MutableList<Uri> = ArrayList<Uri>()
                val newList = ArrayList<DeviceFileInfo>()
                list.forEach {
                    if (!it.localPath.contains(mContext.packageName, true))
                        newList.add(it)
                }
                if (!newList.isNullOrEmpty()) {
                    newList.forEach {
                        // A MediaStore id of 0 cannot form a content uri, so the whole batch fails
                        // with PathException.
                        if (it.id == 0L) {
                            throw PathException("路径异常：${it}")
                        } else {
                            val uri = ContentUris
                                .withAppendedId(
                                    if (it.mediaType == 2)
                                        MediaStore.Video.Media.getContentUri("external")
                                    else
                                        MediaStore.Images.Media.getContentUri("external"),
                                    it.id
                                )
                            mDelList.add(it)
                            uriList.add(uri)
                        }
                    }
                    // Thrown on purpose: the catch below logs it and hands it to emitter.onError,
                    // and delSql is never reached for this batch.
                    throw FileDelException(uriList)
                } else {
                    // When every file is inside app storage, only files whose length is above 0
                    // are added to mDelList; the rest are skipped.
                    list.forEach {
                        val size = FileLengthHelper.getLength(it.localPath)
                        if (size > 0) {
                            mDelList.add(it)
                        } else {
                            it.toString()
                        }
                    }
                }
            } else {
                list.forEach {
                    val size = FileLengthHelper.getLength(it.localPath)
                    if (size > 0) {
                        it.localPath
                        mDelList.add(it)
                    }
                }
            }

            // delSql runs after mDelList has been filled by one of the branches above.
            emitter.onNext(
                delSql()
            )
            emitter.onComplete()
        } catch (e: Exception) {
            reportLog(null, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }

    // Sends one move/copy command per file and waits for its result before the next one
    private fun moveFilesSequentially(
        useType: Int,
        list: MutableList<DeviceFileInfo>,
        diskInfo: DiskInfo,
        emitter: j0_2<DiskInfo>
    ) {
        // An empty list makes list[0] throw, which ends in the catch below.
        try {
            // Resetting both fields keeps a stop flag or file from an earlier run from affecting
            // this one.
            lastDataSource = null
            stopRequested = false
            var index = 0
            var lastThrow: Throwable? = null
            // useType 4 sends command type 1 and any other useType sends type 2.
            val fileType = if (useType == 4) 1 else 2
            do {
                fileLock.lock()
                val info = list[index]
                // For example, type 1, targetDisk 1, curDisk 0 and dataSource "A:\X.MP4" give
                // "1-1-0-A:\X.MP4".
                val param = "${fileType}-${diskInfo.targetDisk}-${diskInfo.curDisk}-${info.dataSource}"
                deviceAction.operateFile(param)
                    .a(object : ObserverCallback<CommonInfo>(this) {
                        override fun onNext(t: CommonInfo) {
                        }

                        override fun onError(e: Throwable) {
                            // The error is kept for rethrowing after the loop, and stopRequested
                            // plus the signal make the loop stop after this file.
                            lastThrow = e
                            fileLock.lock()
                            stopRequested = true
                            fileCondition.signal()
                            fileLock.unlock()
                        }

                        override fun onComplete() {
                            // Progress uses a 1-based index: after the first of five files,
                            // exeIndex is 1 and totalCount is 5.
                            lastDataSource = info.dataSource
                            diskInfo.totalCount = list.size
                            diskInfo.exeIndex = index + 1
                            diskInfo.exeFileName = info.name
                            emitter.onNext(diskInfo)
                        }
                    })

                // await releases fileLock until another method signals, so each file's command
                // must be answered before the next is sent.
                fileCondition.await()
                index++
                fileLock.unlock()
                // A stop from stopFile or a failed command ends the loop; with no stop, the loop
                // runs until every file was sent.
                if (stopRequested) {
                    stopRequested = false
                    break
                }
            } while (list.size > index)
            // The caller's list is emptied here, whether the loop finished or stopped early.
            list.clear()
            // An error from a command is rethrown so the catch reports it through the emitter
            // instead of completing.
            lastThrow?.let {
                throw it
            }
            emitter.onComplete()
        } catch (e: Exception) {
            reportLog(null, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }

    /**
     * Turns the device list into DeviceFileInfo rows with folder, local path and date group,
     * inserts any new groups, stores the rows and then clears the caches.
     */
    private fun buildFileInfosFromList(
        list: List<DvrFileInfo>?,
        fileInfoList: MutableMap<String, DeviceFileInfo>,
        emitter: j0_2<Long>
    ) {
        try {
            // Folders with status 0 are loaded when mFolderList is null or empty, so cleared lists
            // are reloaded on the next call.
            if (mFolderList != null) {
                if (mFolderList?.isEmpty() == true) {
                    mFolderList = mFolderInfoDao.queryBuilder()
                        .M(
                            FolderInfoDao.Properties.Status.b(0)
                        )
                        .v()
                }
            } else {
                mFolderList = mFolderInfoDao.queryBuilder()
                    .M(
                        FolderInfoDao.Properties.Status.b(0)
                    )
                    .v()
            }
            val fileList = mutableListOf<DeviceFileInfo>()
            val groupMap = mutableMapOf<FileInfo, GroupInfo>()
            // Folder of type 1 receives every locked file when it exists.
            val lockedFolder = mFolderInfoDao.queryBuilder()
                .M(
                    FolderInfoDao.Properties.Type.b(1)
                )
                .K()
            list?.forEach {
                val file = it.file
                val def = DeviceFileInfo()
                def.name = file.name
                def.viewType = 2
                def.isLocked = if (file.attr == 0x21) 1 else 0
                def.length = file.size.toLong()
                def.strLength = Formatter.formatSize(
                    file.size.toLong(),
                    true
                )
                def.dataSource = file.fpath
                // Device paths lose their first three characters and use slashes, e.g.
                // "A:\Movie\X.MP4" becomes "Movie/X.MP4".
                val pathUrl =
                    file.fpath.substring(3, file.fpath.length).replace("\\", "/")

                def.absolutePath = "http://192.168.1.254/${pathUrl}"

                def.thumbnailPath = ""
                // From API 26 the time is parsed as UTC; a parse error here goes to the outer
                // catch and fails the whole batch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (mYMDHMSFormat == null) {
                        mYMDHMSFormat =
                            DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                    }
                    val ldt: LocalDateTime = LocalDateTime.parse(
                        file.time, mYMDHMSFormat
                    )
                    if (mYmdFormat == null) {
                        mYmdFormat = DateTimeFormatter.ofPattern("yyyy/MM/dd")
                    }
                    if (mHMFormat == null) {
                        mHMFormat =
                            DateTimeFormatter.ofPattern(FileConstants.ALBUM_TIME_PATTERN)
                    }
                    // def.time is epoch milliseconds, createTime uses the album time pattern and
                    // groupName is the date, which keys the groups below.
                    def.time = ldt.toInstant(ZoneOffset.UTC).toEpochMilli()
                    def.createTime = ldt.format(mHMFormat)
                    def.groupName = ldt.format(mYmdFormat)
                } else {
                    val mYMDHMSSdf =
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    val mYmdSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                    val mHMSdf = SimpleDateFormat(FileConstants.ALBUM_TIME_PATTERN, Locale.getDefault())
                    try {
                        val time: Date = mYMDHMSSdf.parse(file.time)!!
                        def.time = time.time
                        def.createTime = mHMSdf.format(time)
                        def.groupName = mYmdSdf.format(time)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }

                // Other files take the first status-0 folder whose childPath occurs in the URL
                // path, e.g. "Movie" in "Movie/X.MP4".
                if (def.isLocked == 1 && lockedFolder != null) {
                    def.folder = lockedFolder.childPath
                } else {
                    // mFolderList was filled above, so the non-null assertion holds unless the
                    // reload failed.
                    for (folder in mFolderList!!) {
                        val startIndex = pathUrl.indexOf(folder.childPath)
                        if (startIndex >= 0) {
                            def.folder = pathUrl.substring(
                                startIndex,
                                folder.childPath.length + startIndex
                            )
                            break
                        }
                    }
                }

                // Without a path match, the folder falls back by type: jpg or png names use type
                // 2, other locked files type 1 and the rest type 0.
                if (def.folder == null) {
                    var folderType = 0
                    if (def.name.endsWith("jpg", true)) {
                        folderType = 2
                    } else if (def.name.endsWith("png", true)) {
                        folderType = 2
                    } else {
                        folderType = if (def.isLocked == 1) 1 else 0
                    }
                    def.folder = mFolderInfoDao.queryBuilder()
                        .M(
                            FolderInfoDao.Properties.Type.b(folderType)
                        )
                        .K().childPath
                }

                // The device name is lowercased before lookup, so a localPath is only found when
                // the map's keys are lowercase names.
                def.localPath = fileInfoList[def.name.lowercase()]?.localPath

                val groupKey = FileInfo(
                    def.groupName, def.mediaType, def.folder,
                )

                // Files sharing date, media type and folder share one group; the first file seen
                // supplies the group's time.
                val info = groupMap[groupKey]
                if (info == null) {
                    groupMap[groupKey] = GroupInfo(
                        def.time,
                        def.groupName,
                        false,
                        def.mediaType,
                        def.folder
                    )
                }
                fileList.add(def)
            }

            // Each group is inserted only when the query on name, media type and folder returns
            // 0L; a failed insert is logged and the rest continue.
            groupMap.forEach {
                val groupInfo =
                    mGroupInfoDao.queryBuilder()
                        .M(
                            GroupInfoDao.Properties.GroupName.b(it.key.groupName),
                            GroupInfoDao.Properties.MediaType.b(it.key.mediaType),
                            GroupInfoDao.Properties.FolderName.b(it.key.folderName)
                        ).m()
                if (groupInfo == 0L) {
                    try {
                        it.value.groupName = it.key.groupName
                        mGroupInfoDao.insert(it.value)
                    } catch (e: Exception) {
                        reportLog(null, e)
                        e.printStackTrace()
                    }
                }
            }

            // All rows are written in one transaction with insertOrReplace, so rows from a repeat
            // listing overwrite earlier ones.
            mFileInfoDao.insertOrReplaceInTx(fileList)
            mYMDHMSFormat = null
            mYmdFormat = null
            mHMFormat = null

            fileList.clear()
            fileInfoList.clear()

            groupMap.clear()

            // Detaching the DAOs and clearing the session drops greenDAO's cached entities, so
            // later queries read the rows just written.
            mFilePageInfoDao.detachAll()
            mFileInfoDao.detachAll()
            mQueryLogDao.detachAll()
            mGroupInfoDao.detachAll()

            mDaoSession.clear()

            // Emits 0L to signal that the batch was saved.
            emitter.onNext(0L)
            emitter.onComplete()
        } catch (e: Exception) {
            // On failure, every device file's text is joined with commas and logged along with the
            // exception.
            val sb = StringBuilder()
            list?.forEach {
                sb.append(it.file.toString())
                sb.append(",")
            }
            reportLog(sb, e)
            if (emitter.b())
                e.printStackTrace()
            else
                emitter.onError(e)
        }
    }
}
