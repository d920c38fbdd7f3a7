/*
 * Keeps a database catalogue of the app's media files and serves it to subscribers as RxJava
 * Observables. Each list is flat: a group header row (viewType 1) comes first, followed by that
 * group's file rows (viewType 2). initLocalFileList fills the catalogue by scanning the app's
 * download folders, the public DCIM folders before Android Q, and MediaStore from Q on; it also
 * turns file names into times and day groups. Selection, edit mode and use marks are changed with
 * raw UPDATE statements bound to viewType 2 and the current media type, and the list, count and
 * delete methods read those marks back. Shared state (mMediaType, mFolderInfo, mIsRemote,
 * mDelList, mPendingDeleteFile) links the calls, so a list or folder method has to run before the
 * selection and delete methods that depend on it.
 */
package com.lornenex.app.lib.device.internal

import android.annotation.SuppressLint
import android.database.Cursor
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.annotation.RequiresApi

import helper.FileLengthHelper
import helper.MediaUriHelper

import com.lornenex.app.lib.device.config.FileConstants
import com.lornenex.app.lib.device.db.DaoMaster
import com.lornenex.app.lib.device.db.DaoSession
import com.lornenex.app.lib.device.db.DatabaseHelper
import com.lornenex.app.lib.device.db.DeviceFileInfoDao
import com.lornenex.app.lib.device.db.DeviceManagerInfoDao
import com.lornenex.app.lib.device.db.FilePageInfoDao
import com.lornenex.app.lib.device.db.FolderInfoDao
import com.lornenex.app.lib.device.db.GroupInfoDao
import com.lornenex.app.lib.device.db.QueryLogDao
import com.lornenex.app.lib.device.exception.EmptyListException
import com.lornenex.app.lib.device.exception.FilePageException
import com.lornenex.app.lib.device.exception.RemoteFileDelException
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.module.DeviceManagerInfo
import com.lornenex.app.lib.device.module.FileInfo
import com.lornenex.app.lib.device.module.FolderInfo
import com.lornenex.app.lib.device.module.GroupInfo
import com.lornenex.app.lib.device.module.PreviewMediaInfo
import com.lornenex.app.lib.device.module.QueryLog
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.MyFileUtil

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.io.FileNotFoundException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

import format.Formatter

/**
 * Database access goes through the lazily created DAOs below, and most Observable-returning
 * methods do their work inside createObservableOnSubscribe, handling each emitter as shown in
 * refreshList.
 */
abstract class DeviceFileManagerImpl(builder: AbNetDelegate.Builder) :
    AbNetDelegate(builder), DeviceFileManager {

    companion object {
        /**
         * Page size for getCacheFileListByPage and getTotalPageSize: a group of 250 rows gives
         * (250 + 99) / 100 = 3 pages, read from offsets 0, 100 and 200.
         */
        const val LOAD_PAGE_SIZE = 100
        /**
         * Resolves to DCIM followed by the path separator, and starts the relative-path pattern
         * that loadDCIMFileList builds.
         */
        private val ROOT_PATH = Environment.DIRECTORY_DCIM + File.separator

        /**
         * MediaStore filter for loadDCIMFileList: the one bound argument is a LIKE pattern for the
         * relative path, and rows of zero size are left out. RELATIVE_PATH exists only from
         * Android Q on.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        private const val SELECTION = MediaStore.MediaColumns.RELATIVE_PATH + " like ? AND " +
                MediaStore.MediaColumns.SIZE + " >0"

        /**
         * Columns read from MediaStore: loadCursorAlbum looks up the first entry, DATA, by name
         * and uses it as the local path, and reads id, display name and size from their own
         * columns.
         */
        private val PROJECTION: Array<String> = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE
        )

        /**
         * Matches a file name that carries a timestamp: optional leading non-digits, four digits,
         * then five two-digit runs each separated by at most one non-digit, then anything.
         * createFileInfo reorders the six groups into yyyy/MM/dd HH:mm:ss. A name shaped like
         * PREFIX_YYYYMMDD_hhmmss.ext therefore matches, while a name with fewer digits does not
         * and gets no time.
         */
        private const val TIME_FORMAT =
            "\\D*(\\d{4})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2})\\D?(\\d{2}).*"

        /**
         * Binds, in order: use, isSelected, enableSelector, viewType, mediaType. setEditMode
         * passes 0, 0, the selector flag, 2 and the media type, so every file row of that media
         * type loses its selection and use mark while its selector is switched on or off.
         */
        private val DEFAULT_UPDATE_SQL =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.Use.e}=?, " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}=?, " +
                    "${DeviceFileInfoDao.Properties.EnableSelector.e}=? WHERE ${DeviceFileInfoDao.Properties.ViewType.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.MediaType.e}=?"

        /**
         * Takes the same five bindings as DEFAULT_UPDATE_SQL but skips rows whose isSelected is 1.
         * getCacheFileListByPage binds 0, 0, 1, 2 and the media type: unselected file rows get use
         * 0 and the selector on, and rows already selected keep all three values.
         */
        private val DEFAULT_UPDATE_SQL_ =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.Use.e}=?, " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}=?, " +
                    "${DeviceFileInfoDao.Properties.EnableSelector.e}=? WHERE ${DeviceFileInfoDao.Properties.ViewType.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.MediaType.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}!=1"

        /**
         * Binds isSelected, viewType and mediaType. setSelectAllState appends a folder condition
         * when a folder is open, which adds a fourth binding.
         */
        private val SET_CHOOSE_SQL: String =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.IsSelected.e}=? WHERE " +
                    "${DeviceFileInfoDao.Properties.ViewType.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.MediaType.e}=?"

        /**
         * Binds, in order: new use, enableSelector, isSelected, then the isSelected value to
         * match, viewType and mediaType. setFileUseState matches isSelected 1, so only selected
         * file rows get the use value, and they come out with selection and selector cleared.
         */
        private val SET_USE_SQL =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.Use.e}=?, " +
                    "${DeviceFileInfoDao.Properties.EnableSelector.e}=?, " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}=? WHERE " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.ViewType.e}=? AND ${DeviceFileInfoDao.Properties.MediaType.e}=?"

        /**
         * Binds new enableSelector, new isSelected, the enableSelector value to match, viewType
         * and mediaType. setFileUseState runs it after SET_USE_SQL to switch the selector off on
         * every row that still has it on.
         */
        private val SET_LIST_DEFAULT =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.EnableSelector.e}=?, " +
                    "${DeviceFileInfoDao.Properties.IsSelected.e}=? WHERE " +
                    "${DeviceFileInfoDao.Properties.EnableSelector.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.ViewType.e}=? AND ${DeviceFileInfoDao.Properties.MediaType.e}=?"

        /**
         * Binds isSelected, viewType, mediaType and group name. setItemSelectState uses it to
         * select or clear every file row of one group in a single statement, optionally narrowed
         * to a folder.
         */
        private val SET_GROUP_SELECT_STATE =
            "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.IsSelected.e}=? WHERE " +
                    "${DeviceFileInfoDao.Properties.ViewType.e}=? AND ${DeviceFileInfoDao.Properties.MediaType.e}=? AND " +
                    "${DeviceFileInfoDao.Properties.GroupName.e}=?"
    }


    /**
     * Opens lornenex.db for writing on first use. Every DAO below shares this one session.
     */
    val mDaoSession: DaoSession by lazy {
        val helper =
            DatabaseHelper(mContext, "lornenex.db", null).writableDatabase
        DaoMaster(helper).newSession()
    }

    val mGroupInfoDao: GroupInfoDao by lazy { mDaoSession.groupInfoDao }

    val mFileInfoDao: DeviceFileInfoDao by lazy { mDaoSession.deviceFileInfoDao }

    val mFilePageInfoDao: FilePageInfoDao by lazy { mDaoSession.filePageInfoDao }

    val mQueryLogDao: QueryLogDao by lazy { mDaoSession.queryLogDao }

    private val mDeviceManagerInfoDao: DeviceManagerInfoDao by lazy { mDaoSession.deviceManagerInfoDao }

    val mFolderInfoDao: FolderInfoDao by lazy { mDaoSession.folderInfoDao }

    /**
     * Current media type for queries and raw updates. It starts at 2, the value that
     * loadDCIMFileList and deleteLocalFile treat as video. getFileList, getCacheFileListByPage,
     * addFileToTask, onViewStateRestored and the folder getFileList overwrite it.
     */
    private var mMediaType = 2

    /**
     * Holds files whose copy on disk was removed by deleteInternalFile but whose database rows are
     * still present. delSql drains and clears it, and setCancelDeleteFile clears it.
     */
    val mDelList: MutableList<DeviceFileInfo> = arrayListOf()

    /**
     * getSelectedFileList(1) sets this when any use-1 file row of the media type has isLock 1.
     * getSelectedFileList(5) and setFileLockDef reset it, and fileIsLock reads it.
     */
    private var mFileIsLock = false

    /**
     * Only setFileUseState reads this here: when it is true and the use type is 2, the
     * device-manager row is also given useNet 0.
     */
    var mIsRemote = false

    /**
     * createFileInfo creates these on demand on Android O and later; loadCursorAlbum sets them
     * back to null after each cursor pass.
     */
    var mYMDHMSFormat: DateTimeFormatter? = null
    var mHMFormat: DateTimeFormatter? = null
    var mYmdFormat: DateTimeFormatter? = null

    @Volatile
    var mFolderList: MutableList<FolderInfo>? = null

    /**
     * When non-null, this is the open folder. List, count, selection and edit-mode queries then
     * add its childPath as a folder condition, and several of them use its mediaType. The folder
     * getFileList and onViewStateRestored set it, and nothing in this class sets it back to null.
     */
    private var mFolderInfo: FolderInfo? = null
    /**
     * Holds the file whose MediaStore delete threw SecurityException in deleteLocalFile, so that
     * delLocalFileAndroidQ can retry it; while this is null, delLocalFileAndroidQ emits nothing.
     */
    private var mPendingDeleteFile: DeviceFileInfo? = null


    /**
     * Collects every use-1 file row of the current media type and hands the list to
     * deleteInternalFile through p2. The emitted list holds the removed file rows plus header rows
     * for groups left empty.
     */
    override fun deleteMultiInternalFile(): Observable<MutableList<DeviceFileInfo>> {
        return getSelectedFileList(1).p2 {
            deleteInternalFile(it)
        }
    }

    /**
     * Ignores isRemote and emits one empty list, so nothing is deleted along this path.
     */
    override fun deleteMultiFile(isRemote: Boolean): Observable<MutableList<DeviceFileInfo>> {
        return Observable.just(mutableListOf<DeviceFileInfo>())
    }

    /**
     * Rebuilds the flat header-plus-files list from the database using the current media type and
     * folder. Unlike getFileListCache, it does not call mDaoSession.clear() first.
     */
    override fun refreshList(): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                emitter.onNext(loadListByMedia())
                emitter.onComplete()
            } catch (t: Exception) {
                // When emitter.b() is true the exception is only printed; otherwise it reaches the
                // subscriber through onError. Most methods below handle failures the same way.
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * 根据媒体类型加载本地视图列表
     */
    private fun loadListByMedia(): MutableList<DeviceFileInfo> {
        // Without an open folder, groups are filtered by mMediaType alone; with one, by the
        // folder's media type and childPath.
        val groupList = if (mFolderInfo == null) mGroupInfoDao.queryBuilder()
            .M(GroupInfoDao.Properties.MediaType.b(mMediaType))
            .E(GroupInfoDao.Properties.Timestamp)
            .v()
        else mGroupInfoDao.queryBuilder()
            .M(
                GroupInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                GroupInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
            )
            .E(GroupInfoDao.Properties.Timestamp)
            .v()

        // Flat result: each group header row is followed directly by its own file rows.
        val result: MutableList<DeviceFileInfo> = arrayListOf()
        for (i in groupList.indices) {
            val item = groupList[i]
            // Header rows are built here and never stored. Each takes the group's timestamp as its
            // id, and viewType 1 separates it from file rows, which have viewType 2.
            val group = DeviceFileInfo()
            group.id = item.timestamp
            group.name = item.groupName
            group.viewType = 1
            group.groupName = item.groupName
            // Headers carry the current FileConstants.EDIT_MODE, which enableFileSelector and
            // setFileUseState change.
            group.enableSelector = FileConstants.EDIT_MODE
            group.folder = item.folder

            // GroupInfo supplies two file lists: fileList for the view across the whole media
            // type, and folderFileList when a folder is open.
            val list = if (mFolderInfo == null) item.fileList else item.folderFileList
            if (mFolderInfo != null) {
                // The header counts as selected only when the number of selected file rows in this
                // group and folder equals the group's list size: 3 of 3 gives true, 2 of 3 gives
                // false. Outside a folder, the header's isSelected is not assigned here.
                group.isSelected = mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                        DeviceFileInfoDao.Properties.IsSelected.b(true),
                        DeviceFileInfoDao.Properties.ViewType.b(2),
                        DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath),
                        DeviceFileInfoDao.Properties.GroupName.b(item.groupName)
                    )
                    .m()
                    .toInt() == list.size
            }

            result.add(group)
            result.addAll(list)
        }
        return result
    }

    /**
     * Stores the media type and remote flag for later selection and delete calls, then loads from
     * the cache. mFolderInfo is left as it is, so a folder opened earlier still narrows
     * loadListByMedia.
     */
    override fun getFileList(isRemote: Boolean, mediaType: Int): Observable<MutableList<DeviceFileInfo>> {
        mMediaType = mediaType
        mIsRemote = isRemote
        return getFileListCache(mediaType)
    }

    private fun getFileListCache(mediaType: Int): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                // Clears the session before loadListByMedia reads, the same step that the raw-SQL
                // methods take after their updates.
                mDaoSession.clear()
                emitter.onNext(loadListByMedia())
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Builds the preview list for one file: all file rows of its media type, narrowed to its
     * folder when it has one, together with that file's position in the list.
     */
    override fun getMediaList(fileInfo: DeviceFileInfo): Observable<PreviewMediaInfo> {

        return createObservableOnSubscribe { emitter ->
            try {
                var selectIndex = 0
                val allList: MutableList<DeviceFileInfo> = if (fileInfo.folder != null) {
                    mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(fileInfo.mediaType),
                            DeviceFileInfoDao.Properties.Folder.b(fileInfo.folder)
                        )
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()
                } else {
                    mFileInfoDao.queryBuilder()
                        .M(DeviceFileInfoDao.Properties.MediaType.b(fileInfo.mediaType))
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()
                }

                // The first row with the same name wins. When no row matches, selectIndex stays 0
                // and the preview opens at the first item.
                for (index in allList.indices) {
                    if (allList[index].name == fileInfo.name) {
                        selectIndex = index
                        break
                    }
                }

                val bean = PreviewMediaInfo(allList, selectIndex)
                emitter.onNext(bean)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * 根据段落时间获取视频封面
     * @param topIndexFileInfo 顶部段落id --之前
     * @param bottomIndexFileInfo 底部段落id --之后
     */
    override fun getThumbnailPath(
        topIndexFileInfo: DeviceFileInfo,
        bottomIndexFileInfo: DeviceFileInfo
    ): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                // Runs only when both bounds are file rows; if either end is a header, the method
                // completes without emitting.
                if (topIndexFileInfo.viewType == 2
                    && bottomIndexFileInfo.viewType == 2
                ) {
                    // Selects rows by the time condition built from the two items' times, the top
                    // item's media type and folder, and the thumbnailPath condition shown.
                    val invisibleList = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.Time.a(bottomIndexFileInfo.time, topIndexFileInfo.time),
                            DeviceFileInfoDao.Properties.MediaType.b(topIndexFileInfo.mediaType),
                            DeviceFileInfoDao.Properties.Folder.b(topIndexFileInfo.folder),
                            DeviceFileInfoDao.Properties.ThumbnailPath.b("")
                        )
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()

                    for (i in invisibleList.indices) {
                        val item = invisibleList[i]
                        // The thumbnail path is the file's absolute path with a fixed query string
                        // appended; the rows are saved in one transaction below.
                        item.thumbnailPath = item.getAbsolutePath() + "?custom=1&cmd=4001"
                    }

                    // Nothing is emitted for an empty result, so subscribers hear only about
                    // ranges that had rows to fill.
                    if (invisibleList.isNotEmpty()) {
                        mFileInfoDao.updateInTx(invisibleList)
                        emitter.onNext(invisibleList)
                    }
                }
                // Completion is signalled in every case, whether or not anything was emitted.
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Pages through the media list group by group. Each call adds the headers not yet shown and
     * the next unlogged page of each group, and it stops after a group once 100 or more file rows
     * have been gathered. QueryLog rows record which group pages were already sent, so repeated
     * calls move forward; resetData clears these records.
     */
    override fun getCacheFileListByPage(
        mediaType: Int,
        currentPage: Int
    ): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                val pageInfoList = mFilePageInfoDao.queryBuilder()
                    .E(FilePageInfoDao.Properties.Id)
                    .K()
                // A page number above the stored pageSize ends the stream with FilePageException
                // through the catch below.
                if (currentPage > pageInfoList.pageSize) {
                    throw FilePageException()
                }
                val currentList: MutableList<DeviceFileInfo> = arrayListOf<DeviceFileInfo>()
                val emitterList: MutableList<DeviceFileInfo> = arrayListOf<DeviceFileInfo>()
                // Paging always marks the list as remote; setFileUseState reads this flag.
                mMediaType = mediaType
                mIsRemote = true
                //将选择状态重置为默认
                if (FileConstants.EDIT_MODE) {
                    // In edit mode, unselected file rows of this media type get use 0 and the
                    // selector on, while selected rows keep their state. Outside edit mode,
                    // setEditMode(false) clears selection and use on all of them.
                    mFileInfoDao.database.execSQL(
                        DEFAULT_UPDATE_SQL_,
                        arrayOf(
                            0,
                            0,
                            1,
                            2,
                            mediaType
                        )
                    )
                    mDaoSession.clear()
                } else {
                    setEditMode(false)
                }

                //所有分组
                val groupList = mGroupInfoDao.queryBuilder()
                    .M(GroupInfoDao.Properties.MediaType.b(mMediaType))
                    .E(GroupInfoDao.Properties.Timestamp)
                    .v()

                for (index in groupList.indices) {
                    val groupItem = groupList[index]
                    // 分组头
                    if (!groupItem.isShowing) {
                        // Each header goes out once: isShowing is saved as true, so later pages of
                        // the same group arrive without a header.
                        val group = DeviceFileInfo()
                        group.viewType = 1
                        group.groupName = groupItem.groupName
                        group.name = groupItem.groupName
                        currentList.add(group)
                        groupItem.isShowing = true
                        mGroupInfoDao.update(groupItem)
                    }
                    //本地列表总页数
                    val totalItem = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mediaType),
                            DeviceFileInfoDao.Properties.GroupName.b(groupItem.groupName)
                        )
                        .m()
                    // Page count for the group: for example, 230 rows give (230 + 99) / 100 = 3
                    // pages, and 0 rows give 0, so the page loop below does not run.
                    val totalPage = getTotalPageSize(totalItem.toInt())
                    for (index1 in 1..totalPage) {
                        // Checks the log for this group and page; a page that is already logged is
                        // skipped and the loop moves on to the next page.
                        val item = mQueryLogDao.queryBuilder()
                            .M(
                                QueryLogDao.Properties.GroupName.b(groupItem.groupName),
                                QueryLogDao.Properties.QueryPage.b(index1)
                            )
                            .m()
                        //第一次
                        if (item.toInt() == 0) {
                            // Offsets step by LOAD_PAGE_SIZE for each page of a group, and each
                            // page loads up to LOAD_PAGE_SIZE rows so the next offset follows on.
                            val offset = (index1 - 1) * LOAD_PAGE_SIZE
                            // For example, page 3 of a group reads from offset 200 and takes up to
                            // 100 rows.
                            val limit = LOAD_PAGE_SIZE
                            //满足当前页大小 --本地数据
                            val vList = mFileInfoDao.queryBuilder()
                                .M(
                                    DeviceFileInfoDao.Properties.MediaType.b(mediaType),
                                    DeviceFileInfoDao.Properties.GroupName.b(groupItem.groupName)
                                )
                                .E(DeviceFileInfoDao.Properties.Time)
                                .z(offset)
                                .u(limit)
                                .v()
                            currentList.addAll(vList)
                            emitterList.addAll(vList)
                            // 记录
                            val log = QueryLog()
                            // Records this group page as sent, so the next call starts from the
                            // following page.
                            log.id = System.currentTimeMillis()
                            log.groupName = groupItem.groupName
                            log.queryPage = index1
                            mQueryLogDao.insert(log)
                            // Only one new page per group is loaded per call; the outer loop then
                            // moves on to the next group.
                            break
                        }
                        // Stops after the group's last page, even when every page was already
                        // logged.
                        if (index1 == totalPage) {
                            break
                        }
                    }
                    //超过同一媒体，不同分组的页大小 直接break
                    if (emitterList.size >= LOAD_PAGE_SIZE) {
                        // For example, with groups of 60 and 70 files: after the first group, 60
                        // rows are under 100, so the call continues; after the second, 130 rows,
                        // so it stops, and the remaining groups wait for the next call.
                        break
                    }
                }
                // currentList holds headers and files, while emitterList holds file rows only, so
                // the 100-row threshold counts files alone even though the emitted list carries
                // both.
                emitter.onNext(currentList)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Returns the stored row with this name and use 2 if one exists, otherwise the given object
     * unchanged; the session is cleared first.
     */
    override fun refreshFileInfo(info: DeviceFileInfo): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                mDaoSession.clear()
                val localData = mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.Use.b(2),
                        DeviceFileInfoDao.Properties.Name.b(info.name)
                    )
                    .K()
                // With no matching row the caller gets back its own object, so the stream always
                // emits exactly one item before completing.
                if (localData != null) {
                    emitter.onNext(localData)
                } else {
                    emitter.onNext(info)
                }
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Reads the row by name and turns off its selector and selection for display.
     */
    override fun refreshFileState(data: DeviceFileInfo): Observable<DeviceFileInfo> {

        return createObservableOnSubscribe { emitter ->
            try {
                // Detaches cached entities first. The flags are then changed on the returned
                // object only, and nothing is written back to the database.
                mFileInfoDao.detachAll()
                val item = mFileInfoDao.queryBuilder()
                    .M(DeviceFileInfoDao.Properties.Name.b(data.name))
                    .L()
                item.enableSelector = false
                item.isSelected = false
                emitter.onNext(item)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }


    override fun setItemSelectState(
        data: DeviceFileInfo,
        groupData: DeviceFileInfo?
    ): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                val item: DeviceFileInfo
                // Without a group, toggles one file row, found by name, and saves it.
                if (groupData == null) {
                    item = mFileInfoDao.queryBuilder()
                        .M(DeviceFileInfoDao.Properties.Name.b(data.name))
                        .K()
                    item.isSelected = !item.isSelected
                    mFileInfoDao.update(item)
                    mDaoSession.clear()
                } else {
                    // The group's new state is the opposite of the header's current isSelected: a
                    // selected header clears the whole group (0), and an unselected header selects
                    // it (1).
                    val newSelected = if (!groupData.isSelected) 1 else 0

                    // Raw SQL over the group's file rows, narrowed to the open folder's childPath
                    // when there is one; the bindings follow SET_GROUP_SELECT_STATE, plus the
                    // folder.
                    mFileInfoDao.getDatabase().execSQL(
                        if (mFolderInfo == null) SET_GROUP_SELECT_STATE
                        else "$SET_GROUP_SELECT_STATE AND ${DeviceFileInfoDao.Properties.Folder.e}=?",
                        if (mFolderInfo == null) arrayOf(newSelected, 2, mMediaType, groupData.groupName)
                        else arrayOf(newSelected, 2, mMediaType, groupData.groupName, mFolderInfo!!.childPath)
                    )
                    mDaoSession.clear()
                    // After the session is cleared, emits a file row from the changed group,
                    // filtered by groupData.folder, to report the new state.
                    item = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                            DeviceFileInfoDao.Properties.ViewType.b(2),
                            DeviceFileInfoDao.Properties.GroupName.b(groupData.groupName),
                            DeviceFileInfoDao.Properties.Folder.b(groupData.folder)
                        )
                        .u(1)
                        .K()
                }
                emitter.onNext(item)
                emitter.onComplete()
            } catch (t: Exception) {
                // Unlike most methods here, every failure is printed and then sent to onError,
                // without checking emitter.b().
                t.printStackTrace()
                emitter.onError(t)
            }

        }
    }

    override fun setSelectAllState(selectAll: Boolean): Observable<Boolean> {
        return createObservableOnSubscribe { emitter ->
            try {
                // In folder mode the folder's mediaType and childPath are bound instead of
                // mMediaType; for example, selectAll true binds (1, 2, mediaType, childPath).
                val sql =
                    if (mFolderInfo == null) SET_CHOOSE_SQL else "$SET_CHOOSE_SQL AND ${DeviceFileInfoDao.Properties.Folder.e}=?"
                val binding =
                    if (mFolderInfo == null) arrayOf(if (selectAll) 1 else 0, 2, mMediaType)
                    else arrayOf(
                        if (selectAll) 1 else 0,
                        2,
                        mFolderInfo!!.mediaType,
                        mFolderInfo!!.childPath
                    )
                mFileInfoDao.getDatabase().execSQL(sql, binding)
                mDaoSession.clear()
                emitter.onNext(selectAll)
                emitter.onComplete()
            } catch (t: Exception) {
                t.printStackTrace()
                emitter.onError(t)
            }
        }
    }

    /**
     * Moves an app-private file (one whose path contains the package name) into the public album
     * under appName/parentPath/childPath and updates its row. Files already outside the app folder
     * are emitted unchanged.
     */
    override fun saveToAlbum(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                val oldLocalPath = fileInfo.localPath
                // Picks the folder of folderType 0 for the file's media type, also matching
                // childPath when the file has a folder. Any failure falls back to a fixed
                // FolderInfo, so the save can still go on.
                val folderInfo = try {
                    if (fileInfo.folder == null) mFolderInfoDao.queryBuilder()
                        .M(
                            FolderInfoDao.Properties.MediaType.b(fileInfo.mediaType),
                            FolderInfoDao.Properties.FolderType.b(0)
                        ).K() else mFolderInfoDao.queryBuilder()
                        .M(
                            FolderInfoDao.Properties.MediaType.b(fileInfo.mediaType),
                            FolderInfoDao.Properties.ChildPath.b(fileInfo.folder),
                            FolderInfoDao.Properties.FolderType.b(0)
                        ).K()
                } catch (e: Exception) {
                    FolderInfo(0L, "", 2, "video", 0)
                }
                if (fileInfo.localPath.contains(mContext.packageName, true)) {
                    val path =
                        mAppName + File.separator + folderInfo.parentPath + File.separator + folderInfo.childPath
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Android Q the copy goes through MyFileUtil.syncToAlbum. The row
                        // then takes the MediaStore id (0 when getMediaId returns null) and the
                        // new path, and is marked non-internal. The old private file is deleted
                        // only after the row update.
                        val uri = MyFileUtil.syncToAlbum(
                            mContext,
                            fileInfo.localPath,
                            fileInfo.name,
                            path
                        )
                        fileInfo.id = MediaUriHelper.getMediaId(uri) ?: 0L
                        fileInfo.localPath = MediaUriHelper.getFilePath(uri)
                        fileInfo.isInternal = false
                        mFileInfoDao.update(fileInfo)
                        val oldFile = File(oldLocalPath)
                        if (oldFile.isFile) oldFile.delete()
                        emitter.onNext(fileInfo)
                        emitter.onComplete()
                    } else {
                        // Before Q the file is renamed directly into DCIM, with the parent
                        // directories created first.
                        val oldFile = File(fileInfo.localPath)
                        val newPath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                .path + File.separator + path + File.separator + fileInfo.name
                        val newFile = File(newPath)
                        val parentFile = newFile.parentFile
                        if (parentFile != null) {
                            if (!parentFile.exists()) {
                                parentFile.mkdirs()
                            }
                            oldFile.renameTo(newFile)
                        }
                        val type =
                            fileInfo.name.endsWith("jpg", true) || fileInfo.name.endsWith("png", true)
                        // Completion happens in the scanner callback, after this lambda has
                        // already returned. The row takes the scanned path, is marked non-internal
                        // and saved, and only then is the item emitted.
                        MediaScannerConnection.scanFile(
                            mContext, arrayOf(newFile.absolutePath),
                            if (type) arrayOf("image/*") else arrayOf("video/*")
                        ) { path, uri ->
                            fileInfo.localPath = path
                            fileInfo.isInternal = false
                            mFileInfoDao.update(fileInfo)
                            emitter.onNext(fileInfo)
                            emitter.onComplete()
                        }
                    }
                } else {
                    emitter.onNext(fileInfo)
                    emitter.onComplete()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }
    }

    /**
     * Registers a cropped file as an internal row in the first folder of media type 2, or in the
     * fallback folder, then emits the file's absolute path.
     */
    override fun saveCropFileInfo(path: String): Observable<String> {
        return createObservableOnSubscribe { emitter ->
            try {
                val folderInfo: FolderInfo = try {
                    mFolderInfoDao.queryBuilder().M(FolderInfoDao.Properties.MediaType.b(2))
                        .u(1).K()
                } catch (e: Exception) {
                    FolderInfo(0L, "", 2, "video", 0)
                }
                val file = File(path)
                val info = createFileInfo(
                    file.name, 0, file.absolutePath,
                    folderInfo.mediaType,
                    file.length(), true, folderInfo.childPath
                )
                // Uses insertOrReplace, so cropping again to the same file name replaces the
                // earlier row.
                mFileInfoDao.insertOrReplace(info)
                emitter.onNext(file.absolutePath)
                emitter.onComplete()
            } catch (e: Exception) {
                if (emitter.b()) {
                    e.printStackTrace()
                } else {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * With null, emits every use-2 row whose downloadState is 2, one item at a time. With a file,
     * emits its stored row when that row matches the name, use 2 and downloadState 2, and
     * otherwise emits the given object.
     */
    override fun refreshDownloadState(info: DeviceFileInfo?): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                mDaoSession.clear()
                mFileInfoDao.detachAll()
                if (info == null) {
                    val downloadingList: MutableList<DeviceFileInfo> = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.Use.b(2),
                            DeviceFileInfoDao.Properties.DownloadState.b(2)
                        )
                        .v()

                    for (download in downloadingList){
                        emitter.onNext(download)
                    }
                } else {
                    val localData = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.Name.b(info.name),
                            DeviceFileInfoDao.Properties.Use.b(2),
                            DeviceFileInfoDao.Properties.DownloadState.b(2)
                        )
                        .K()
                    if (localData == null) {
                        emitter.onNext(info)
                    } else {
                        emitter.onNext(localData)
                    }
                }
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun delLocalFileAndroidQ(): Observable<DeviceFileInfo> {
        // Retries the file that deleteLocalFile could not remove because of SecurityException,
        // then passes the result on to deleteItem. With nothing pending, the method completes at
        // once.
        return if (mPendingDeleteFile != null) {
            deleteLocalFile(mPendingDeleteFile!!)
                .p2 {
                    deleteItem(mPendingDeleteFile!!, it)
                }
        } else {
            Observable.empty()
        }
    }

    /**
     * Marks the file with use 2, saves it, and emits 0. First it sets useNet 0 on the
     * device-manager row, creating one if none exists. Failures in that step are ignored, so the
     * file update still runs.
     */
    override fun addDownloadTask(info: DeviceFileInfo): Observable<Int> {
        return createObservableOnSubscribe { emitter ->
            try {
                val item = mDeviceManagerInfoDao.queryBuilder()
                    .u(1)
                    .K()
                if (item == null) {
                    val managerInfo = DeviceManagerInfo()
                    managerInfo.id = System.currentTimeMillis()
                    managerInfo.useNet = 0
                    mDeviceManagerInfoDao.insertOrReplace(managerInfo)
                } else {
                    item.useNet = 0
                    mDeviceManagerInfoDao.update(item)
                }
            } catch (e: Exception) {

            }
            try {
                info.use = 2
                mFileInfoDao.update(info)
                emitter.onNext(0)
                emitter.onComplete()
            } catch (e: Exception) {
                if (emitter.b()) {
                    e.printStackTrace()
                } else {
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Performs the same device-manager step as addDownloadTask, then saves the file as given and
     * makes its media type the current one.
     */
    override fun addFileToTask(fileInfo: DeviceFileInfo): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                val item = mDeviceManagerInfoDao.queryBuilder()
                    .u(1)
                    .K()
                if (item == null) {
                    val managerInfo = DeviceManagerInfo()
                    managerInfo.id = System.currentTimeMillis()
                    managerInfo.useNet = 0
                    mDeviceManagerInfoDao.insertOrReplace(managerInfo)
                } else {
                    item.useNet = 0
                    mDeviceManagerInfoDao.update(item)
                }
            } catch (e: Exception) {

            }
            try {
                mMediaType = fileInfo.mediaType
                mFileInfoDao.update(fileInfo)
                emitter.onNext(fileInfo)
                emitter.onComplete()
            } catch (e: Exception) {
                if (emitter.b()) {
                    e.printStackTrace()
                } else {
                    emitter.onError(e)
                }
            }
        }
    }

    override fun clearList() {
    }

    /**
     * Deletes all page info, file rows, query logs and groups, leaving folders and the
     * device-manager row in place. With the logs gone, getCacheFileListByPage starts again from
     * page 1. Failures are only printed.
     */
    fun resetData() {
        try {
            mFilePageInfoDao.deleteAll()
            mFileInfoDao.deleteAll()
            mQueryLogDao.deleteAll()
            mGroupInfoDao.deleteAll()
            mDaoSession.clear()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun initLocalFileList(): Observable<Long> {
        // Before Android Q the public DCIM folders are read from disk; from Q on,
        // queryLocalFileList reads MediaStore instead.
        val isOuterFile = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        return queryLocalFileList(isOuterFile).p2 { map ->
            createObservableOnSubscribe { emitter ->
                try {
                    // Files arrive here keyed by lower-case name. Groups are gathered by a
                    // FileInfo made of group name, media type and folder, and the first file seen
                    // for each key gives the group its time.
                    val groupMap = mutableMapOf<FileInfo, GroupInfo>()
                    val list = mutableListOf<DeviceFileInfo>()
                    val iterator = map.iterator()
                    while (iterator.hasNext()) {
                        // 先把分组数据缓存到这里
                        val item = iterator.next().value
                        val fileInfo =
                            FileInfo(item.groupName, item.mediaType, item.folder)
                        if (!groupMap.containsKey(fileInfo)) {
                            groupMap[fileInfo] = GroupInfo(
                                item.time,
                                item.groupName,
                                false,
                                item.mediaType,
                                item.folder
                            )
                        }
                        list.add(item)
                    }
                    val iteratorGroup = groupMap.iterator()
                    while (iteratorGroup.hasNext()) {
                        try {
                            val item = iteratorGroup.next()
                            val weight = item.key
                            // A group is inserted only when no stored group has the same name,
                            // folder and media type, so rescans keep existing groups and their
                            // stored state.
                            val groupCount = mGroupInfoDao.queryBuilder()
                                .M(
                                    GroupInfoDao.Properties.GroupName.b(weight.groupName),
                                    GroupInfoDao.Properties.Folder.b(weight.folderName),
                                    GroupInfoDao.Properties.MediaType.b(weight.mediaType)
                                )
                                .m()
                            // Failures while inserting one group are printed, and the remaining
                            // groups and the file insert still go ahead.
                            if (groupCount == 0L) {
                                try {
                                    val groupItem = item.value
                                    groupItem.groupName = weight.groupName
                                    mGroupInfoDao.insert(groupItem)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    // All scanned files are written in one transaction with insertOrReplace, so a
                    // file seen again replaces its old row.
                    mFileInfoDao.insertOrReplaceInTx(list)
                    // Clears the scanned map and list once they are saved; the stream emits 0 to
                    // signal that the work is done.
                    map.clear()
                    list.clear()
                    emitter.onNext(0L)
                    emitter.onComplete()
                } catch (t: Exception) {
                    if (emitter.b()) t.printStackTrace()
                    else emitter.onError(t)
                }
            }
        }
    }

    /**
     * 转换本地文件列表
     */
    private fun convertFile(file: File, info: FolderInfo, map: MutableMap<String, DeviceFileInfo>) {
        // Handles regular files only. Names ending in temp, in any case, are deleted; the others
        // become internal rows keyed by lower-case name, so when two names differ only in case,
        // the later one is kept.
        if (file.isFile) {
            if (file.name.endsWith("temp", true)) {
                try {
                    file.delete()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                try {
                    val locationFile = createFileInfo(
                        file.name, 0, file.absolutePath,
                        info.mediaType,
                        file.length(), true, info.childPath
                    )
                    map[file.name.toLowerCase(Locale.ROOT)] = locationFile
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 保存路径解析后的文件列表
     */
    @SuppressLint("SimpleDateFormat")
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun loadCursorAlbum(folderInfo: FolderInfo): Map<String, DeviceFileInfo> {
        // LinkedHashMap keeps the cursor order; the keys are lower-case names.
        val result: MutableMap<String, DeviceFileInfo> = LinkedHashMap()
        val cursor = loadDCIMFileList(folderInfo)
        try {
            if (cursor != null) {
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val mediaType = folderInfo.mediaType

                val nameColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
                // Both branches read the SIZE column, which becomes the file length.
                val tempColumn = if (folderInfo.mediaType == 3) {
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                } else cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val name = cursor.getString(nameColumn)
                    // The DATA column gives the file path, which is stored as localPath.
                    val localPath = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            PROJECTION[0]
                        )
                    )
                    val length = cursor.getLong(tempColumn)
                    try {
                        val fileInfo = createFileInfo(
                            name, id, localPath, folderInfo.mediaType,
                            length, false, folderInfo.childPath
                        )
                        // Rows that throw FileNotFoundException during conversion are left out
                        // without any message.
                        result[fileInfo.name.toLowerCase(Locale.ROOT)] =
                            fileInfo
                    } catch (e: FileNotFoundException) {
                    }
                }
            }

            // The formatters are dropped after each pass, and createFileInfo creates them again on
            // its next call.
            mYMDHMSFormat = null
            mYmdFormat = null
            mHMFormat = null
            cursor?.close()
        } catch (t: Exception) {
            // The cursor is closed on failure too, before the exception moves on to
            // queryLocalFileList.
            cursor?.close()
            throw t
        }
        return result
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun loadDCIMFileList(folderInfo: FolderInfo): Cursor? {
        // LIKE pattern with % on both sides, matching any relative path that contains
        // DCIM/appName/parentPath/childPath.
        val selection = "%" + ROOT_PATH + mAppName + File.separator +
                folderInfo.parentPath + File.separator + folderInfo.childPath + "%"
        val queryUri: Uri
        val selectClauses: Array<String> = arrayOf(selection)
        // Media type 2 reads the video table and any other value reads the images table; rows come
        // back newest-added first.
        val mustVideo = folderInfo.mediaType == 2
        queryUri = if (mustVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return mContext.contentResolver.query(
            queryUri,
            PROJECTION, SELECTION, selectClauses, MediaStore.MediaColumns.DATE_ADDED + " desc"
        )
    }

    /**
     * 加载外部公有文件列表
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    fun loadOuterFiles(folderInfo: FolderInfo): Map<String, DeviceFileInfo> {
        // Reads the public DCIM/appName/parentPath/childPath folder from disk. Files lying loose
        // in the parent folder are first moved into it, and, when the parent is named IMAGE, so
        // are files from the app's Downloads/photo folder. Every visible file then becomes a
        // non-internal row keyed by lower-case name.
        val result: MutableMap<String, DeviceFileInfo> = LinkedHashMap()
        val path = folderInfo.parentPath + File.separator + folderInfo.childPath
        val selection = File.separator + mAppName + File.separator + path
        val parentPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + selection
        val file = File(parentPath)
        val rootParent = file.parentFile
        if (rootParent != null && rootParent.exists()) {
            val rootParentFiles = rootParent.listFiles()
            if (rootParentFiles != null) {
                val iterator = rootParentFiles.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isFile && !item.name.endsWith("temp", true)) {
                        // Names ending in temp stay where they are; all other files move into the
                        // child folder under the same name.
                        item.renameTo(File(file, item.name))
                    }
                }
            }
            if (rootParent.name == "IMAGE") {
                val directory = File(
                    mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "photo"
                )
                val rootParentDefFiles = directory.listFiles()
                if (rootParentDefFiles != null) {
                    val iterator = rootParentDefFiles.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.isFile) {
                            if (!item.name.endsWith("temp", true)) {
                                item.renameTo(File(file, item.name))
                            }
                        }
                    }
                }
            }
        }
        // If the child folder still does not exist, the result stays empty.
        if (file.exists()) {
            //多媒体文件
            val files = file.listFiles()
            if (files != null) {
                val list = mutableListOf<File>()
                val iterator = files.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    // Names starting with a dot are skipped. Among the rest, files with a temp
                    // suffix are deleted, and only the others are listed.
                    if (!next.name.startsWith(".", true)) {
                        list.add(next)
                    }
                }
                val iterator2 = list.iterator()
                while (iterator2.hasNext()) {
                    val item = iterator2.next()
                    if (item.name.endsWith("temp", true)) {
                        item.delete()
                    } else {
                        val fileInfo = createFileInfo(
                            item.name, 0, item.absolutePath,
                            folderInfo.mediaType,
                            item.length(), false, folderInfo.childPath
                        )
                        result.put(item.name.toLowerCase(Locale.ROOT), fileInfo)
                    }
                }
            }
        }
        return result
    }

    private fun loadExternalFiles(folderInfo: FolderInfo): Map<String, DeviceFileInfo> {
        val result: MutableMap<String, DeviceFileInfo> = LinkedHashMap()
        // The app-specific Downloads folder plus parentPath/childPath. It is created when missing,
        // so the moves below have a target.
        var directory: File = File(
            mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
            folderInfo.parentPath + File.separator + folderInfo.childPath
        )
        if (!directory.exists()) {
            directory.mkdirs()
        }

        // As in loadOuterFiles, loose files in the parent folder (and, for a parent named IMAGE,
        // files in Downloads/photo) are moved into this folder before it is listed.
        val rootParent = directory.parentFile
        if (rootParent != null && rootParent.exists()) {
            val rootParentFiles = rootParent.listFiles()
            if (rootParentFiles != null) {
                val iterator = rootParentFiles.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item.isFile && !item.name.endsWith("temp", true)) {
                        item.renameTo(File(directory, item.name))
                    }
                }
            }
            if (rootParent.name == "IMAGE") {
                val rootParentDefFiles =
                    File(
                        mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                        "photo"
                    ).listFiles()
                if (rootParentDefFiles != null) {
                    val iterator = rootParentDefFiles.iterator()
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (item.isFile && !item.name.endsWith("temp", true)) {
                            item.renameTo(File(directory, item.name))
                        }
                    }
                }
            }
        }
        if (directory.exists()) {
            //多媒体文件
            var defFiles = directory.listFiles()
            if (defFiles != null) {
                val iterator = defFiles.iterator()
                while (iterator.hasNext()) {
                    // convertFile deletes temp files and adds the rest as internal rows.
                    convertFile(iterator.next(), folderInfo, result)
                }
            }
        }
        return result
    }

    fun queryLocalFileList(isOuterFile: Boolean): Observable<MutableMap<String, DeviceFileInfo>> {
        // Reads only folders of folderType 0, then merges three sources into one map keyed by
        // lower-case name.
        return createObservableOnSubscribe { emitter ->
            val result: MutableMap<String, DeviceFileInfo> = mutableMapOf()
            //默认定义的文件夹目录
            val folderDefList = mFolderInfoDao.queryBuilder()
                .M(FolderInfoDao.Properties.FolderType.b(0))
                .e()
                .n()

            // The order matters. App-private files go in first, then public DCIM files before Q,
            // then MediaStore rows from Q on. A later source replaces an earlier entry with the
            // same name, so a MediaStore row wins over an app-private file of that name.
            try {
                var iterator = folderDefList.iterator()
                while (iterator.hasNext()) {
                    result.putAll(loadExternalFiles(iterator.next()))
                }
                if (isOuterFile) {
                    iterator = folderDefList.iterator()
                    while (iterator.hasNext()) {
                        result.putAll(loadOuterFiles(iterator.next()))
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    iterator = folderDefList.iterator()
                    while (iterator.hasNext()) {
                        result.putAll(loadCursorAlbum(iterator.next()))
                    }
                }
                emitter.onNext(result)
                emitter.onComplete()

            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }

        }
    }

    /**
     * Builds a file row with viewType 2 and downloadState 2. When the name carries a timestamp
     * matching TIME_FORMAT, it also fills folder, time, createTime and groupName from it; names
     * without a timestamp come back with none of those four set.
     */
    private fun createFileInfo(
        name: String, id: Long, localPath: String,
        mediaType: Int, len: Long,
        isInternal: Boolean,
        folderName: String
    ): DeviceFileInfo {
        val fileInfo = DeviceFileInfo()
        fileInfo.name = name
        fileInfo.id = id
        fileInfo.localPath = localPath
        fileInfo.mediaType = mediaType
        fileInfo.length = len
        fileInfo.strLength = Formatter.getPrintSize(len, true)
        fileInfo.viewType = 2
        fileInfo.isInternal = isInternal
        fileInfo.downloadState = 2
        val regex = Pattern.compile(TIME_FORMAT)
        // Rewrites the matched part of the name into yyyy/MM/dd HH:mm:ss. A name that does not
        // match stays as it was, and find() below fails.
        val timeString = fileInfo.name.replace(TIME_FORMAT.toRegex(), "$1/$2/$3 $4:$5:$6")
        val matcher = regex.matcher(timeString)
        if (matcher.find()) {
            // Because the rewritten text itself matches TIME_FORMAT, time runs from the match
            // start to the end of the string.
            val time = timeString.substring(matcher.start(), matcher.end())
            // folder is set only on this path, so files without a timestamp get no folder.
            fileInfo.folder = folderName
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (mYMDHMSFormat == null) mYMDHMSFormat =
                    DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
                // A digit run that is not a valid date-time, such as month 13, makes parse throw,
                // and the file is returned without time, createTime or groupName.
                val localDateTime = try {
                    LocalDateTime.parse(time, mYMDHMSFormat)
                } catch (e: DateTimeParseException) {
                    e.printStackTrace()
                    return fileInfo
                }
                if (mYmdFormat == null) mYmdFormat =
                    DateTimeFormatter.ofPattern("yyyy/MM/dd")
                if (mHMFormat == null) mHMFormat =
                    DateTimeFormatter.ofPattern(FileConstants.ALBUM_TIME_PATTERN)
                // The clock digits are read as UTC to get epoch milliseconds. createTime uses
                // FileConstants.ALBUM_TIME_PATTERN and groupName uses the day, which is the key
                // initLocalFileList groups files by.
                fileInfo.time = localDateTime.toInstant(ZoneOffset.UTC).toEpochMilli()
                fileInfo.createTime = localDateTime.format(mHMFormat)
                fileInfo.groupName = localDateTime.format(mYmdFormat)
            } else {
                // Below Android O, SimpleDateFormat objects are built on each call using the
                // default locale and time zone. A ParseException leaves time, createTime and
                // groupName unset, although folder has already been set.
                val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                val sdfDay = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                val sdfSD = SimpleDateFormat(FileConstants.ALBUM_TIME_PATTERN, Locale.getDefault())
                try {
                    val date = sdf.parse(time)
                    fileInfo.time = date!!.time
                    fileInfo.createTime = sdfSD.format(date)
                    fileInfo.groupName = sdfDay.format(date)
                } catch (e : ParseException) {
                    e.printStackTrace()
                }
            }
        }
        return fileInfo;
    }

    /**
     * Ceiling division: 0 gives 0, any value from 1 to 100 gives 1, and 101 gives 2.
     */
    fun getTotalPageSize(total: Int): Int {
        return (total + LOAD_PAGE_SIZE - 1) / LOAD_PAGE_SIZE
    }

    override fun isSelectedAll(): Observable<Boolean> {
        return createObservableOnSubscribe { emitter ->
            try {
                // Compares the count of all file rows with the count of selected ones, in the
                // media type or in the open folder. An empty list gives 0 == 0, so it reports
                // true.
                if (mFolderInfo == null) {
                    //所有当前选中的和所有的比较
                    val allCount = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                            DeviceFileInfoDao.Properties.ViewType.b(2)
                        )
                        .m()

                    val selectCount = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                            DeviceFileInfoDao.Properties.IsSelected.b(true),
                            DeviceFileInfoDao.Properties.ViewType.b(2)
                        )
                        .m()
                    emitter.onNext(allCount.toInt() == selectCount.toInt())

                } else {
                    //所有当前选中的和所有的比较
                    val allCount = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                            DeviceFileInfoDao.Properties.ViewType.b(2),
                            DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                        )
                        .m()
                        .toInt()

                    val selectCount = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                            DeviceFileInfoDao.Properties.IsSelected.b(true),
                            DeviceFileInfoDao.Properties.ViewType.b(2),
                            DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                        )
                        .m()
                        .toInt()
                    emitter.onNext(allCount == selectCount)
                }
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    override fun fileIsLock(): Boolean {
        return mFileIsLock
    }

    override fun setFileLockDef() {
        mFileIsLock = false
    }

    /**
     * Refuses to switch edit mode on an empty list: zero rows in the media type or open folder
     * throw EmptyListException, which goes to onError unless emitter.b() holds.
     */
    override fun enableFileSelector(enable: Boolean): Observable<Boolean> {
        return createObservableOnSubscribe { emitter ->
            try {
                val sum = if (mFolderInfo == null) mFileInfoDao.queryBuilder()
                    .M(DeviceFileInfoDao.Properties.MediaType.b(mMediaType))
                    .m()
                else
                    mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                            DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                        )
                        .m()
                if (sum == 0L) {
                    throw (EmptyListException("list size is 0"))
                }
                // FileConstants.EDIT_MODE is also read by loadListByMedia and
                // getCacheFileListByPage; it is set here before setEditMode rewrites the rows.
                FileConstants.EDIT_MODE = enable
                setEditMode(enable)
                emitter.onNext(enable)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Clears use and selection on every file row of mMediaType (restricted to the open folder's
     * childPath when one is open), sets enableSelector to the flag, and then clears the session.
     * Callers emit only after this returns.
     */
    private fun setEditMode(enableFileSelector: Boolean) {
        val sql = if (mFolderInfo == null) DEFAULT_UPDATE_SQL
        else "$DEFAULT_UPDATE_SQL AND  ${DeviceFileInfoDao.Properties.Folder.e}=?"
        val binding = if (mFolderInfo == null) arrayOf(
            0,
            0,
            if (enableFileSelector) 1 else 0,
            2,
            mMediaType
        ) else arrayOf(
            0,
            0,
            if (enableFileSelector) 1 else 0,
            2,
            mMediaType,
            mFolderInfo!!.childPath
        )
        mFileInfoDao.getDatabase().execSQL(sql, binding)
        mDaoSession.clear()
    }

    /**
     * Turns the current selection into a use mark and leaves edit mode. A useType of 2 on a remote
     * list also sets useNet 0 on the device-manager row, and failures in that step are ignored.
     */
    override fun setFileUseState(useType: Int): Observable<Boolean> {
        return createObservableOnSubscribe { emitter ->
            try {
                if (useType == 2 && mIsRemote) {
                    try {
                        val item = mDeviceManagerInfoDao.queryBuilder()
                            .u(1)
                            .K()
                        if (item == null) {
                            val managerInfo = DeviceManagerInfo()
                            managerInfo.id = System.currentTimeMillis()
                            managerInfo.useNet = 0
                            mDeviceManagerInfoDao.insertOrReplace(managerInfo)
                        } else {
                            item.useNet = 0
                            mDeviceManagerInfoDao.update(item)
                        }
                    } catch (e: Exception) {

                    }
                }
                // Step one must come first: it gives selected rows the use value and clears their
                // selection and selector. Step two then clears the selector and selection on every
                // row that still has the selector on. Run the other way round, step two would
                // clear isSelected first, and no row would receive the use value.
                var sql = if (mFolderInfo == null) SET_USE_SQL
                else "$SET_USE_SQL AND ${DeviceFileInfoDao.Properties.Folder.e}=?"
                var binding: Array<out Any> = if (mFolderInfo == null) arrayOf(
                    useType,
                    0,
                    0,
                    1,
                    2,
                    mMediaType
                ) else arrayOf(
                    useType,
                    0,
                    0,
                    1,
                    2,
                    mFolderInfo!!.mediaType,
                    mFolderInfo!!.childPath
                )
                mFileInfoDao.getDatabase().execSQL(sql, binding)

                // For example, take row A selected and row B unselected, both with the selector
                // on, and useType 6. Step one leaves A with use 6, selector 0 and selected 0; step
                // two leaves B with selector 0 and selected 0, and its use unchanged.
                sql = if (mFolderInfo == null) SET_LIST_DEFAULT
                else "$SET_LIST_DEFAULT AND ${DeviceFileInfoDao.Properties.Folder.e}=?"
                binding = if (mFolderInfo == null) arrayOf(
                    0,
                    0,
                    1,
                    2,
                    mMediaType
                ) else arrayOf(
                    0,
                    0,
                    1,
                    2,
                    mFolderInfo!!.mediaType,
                    mFolderInfo!!.childPath
                )
                mFileInfoDao.getDatabase().execSQL(sql, binding)

                mDaoSession.clear()
                // The shared edit-mode flag is turned off after both updates, matching rows that
                // no longer have the selector on.
                FileConstants.EDIT_MODE = false
                emitter.onNext(true)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    override fun cancelDeleteFile(): Observable<Boolean> {
        return setCancelDeleteFile()
    }

    /**
     * Drops the pending deletions and sets every use-1 file row back to use 0 (bindings 0, 1, 2),
     * undoing the marks that deleteMultiInternalFile collects.
     */
    private fun setCancelDeleteFile(): Observable<Boolean> {
        return createObservableOnSubscribe { emitter ->
            try {
                mDelList.clear()
                val binding =
                    arrayOf(0, 1, 2)
                mFileInfoDao.getDatabase().execSQL(
                    "UPDATE DEVICE_FILE_INFO SET ${DeviceFileInfoDao.Properties.Use.e}=? WHERE ${DeviceFileInfoDao.Properties.Use.e}=? AND ${DeviceFileInfoDao.Properties.ViewType.e}=?",
                    binding
                )
                mDaoSession.clear()
                emitter.onNext(true)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.toString()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Counts selected file rows in the media type, or in the open folder's media type and
     * childPath, after detaching cached entities.
     */
    override fun getSelectedCount(): Observable<Int> {
        return createObservableOnSubscribe { emitter ->
            try {
                mFileInfoDao.detachAll()
                val list = if (mFolderInfo == null) mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                        DeviceFileInfoDao.Properties.IsSelected.b(true),
                        DeviceFileInfoDao.Properties.ViewType.b(2)
                    )
                    .m()
                else mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                        DeviceFileInfoDao.Properties.IsSelected.b(true),
                        DeviceFileInfoDao.Properties.ViewType.b(2),
                        DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                    )
                    .m()
                emitter.onNext(list.toInt())
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Deletes from disk only files whose path contains the package name. Those for which
     * FileLengthHelper.deleteFile returns more than 0 join mDelList, and delSql then removes their
     * rows and any group left empty. The caller's list is cleared.
     */
    private fun deleteInternalFile(list: MutableList<DeviceFileInfo>): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                var internalFileList: List<DeviceFileInfo> = mutableListOf()
                val iterator1 = list.iterator()
                while (iterator1.hasNext()) {
                    val it = iterator1.next()
                    if (it.localPath.contains(mContext.packageName, true)){
                        internalFileList += it
                    }
                }
                val iterator = internalFileList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (FileLengthHelper.deleteFile(item.localPath) > 0) {
                        mDelList.add(item)
                    } else
                        item.toString()
                }
                list.clear()
                // delSql runs only after every disk deletion in this call has been tried, so
                // mDelList holds the full set when the rows are removed.
                val result = delSql()
                result.size
                emitter.onNext(result)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Collects use-6 file rows, splits the list into single items and passes each one to
     * saveToAlbum, emitting every file that is saved.
     */
    override fun syncFile(): Observable<DeviceFileInfo> {
        return getSelectedFileList(6)
            .p2 { list -> Observable.fromIterable(list) }
            .N0 { fileInfo ->
                saveToAlbum(fileInfo)
            }
    }

    /**
     * Only a negative delRet counts as failure and raises RemoteFileDelException. Otherwise the
     * row is removed by name and the file is emitted. If its group then has no file rows left in
     * the media type (and in the open folder, if one is open), the group row is deleted and a
     * header row with the group name is emitted as a second item.
     */
    fun deleteItem(fileInfo: DeviceFileInfo, delRet: Int): Observable<DeviceFileInfo> {
        return createObservableOnSubscribe { emitter ->
            try {
                if (delRet < 0) {
                    throw RemoteFileDelException(fileInfo)
                }
                mFileInfoDao.deleteByKey(fileInfo.name)
                // The file is emitted before the group check, so subscribers receive it even if
                // the group lookup that follows fails.
                emitter.onNext(fileInfo)
                // 删除文件=》刷新分组数据+列表数据裁剪
                val count = if (mFolderInfo == null) mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                        DeviceFileInfoDao.Properties.ViewType.b(2),
                        DeviceFileInfoDao.Properties.GroupName.b(fileInfo.groupName)
                    )
                    .m()
                else mFileInfoDao.queryBuilder()
                    .M(
                        DeviceFileInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                        DeviceFileInfoDao.Properties.ViewType.b(2),
                        DeviceFileInfoDao.Properties.GroupName.b(fileInfo.groupName),
                        DeviceFileInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                    )
                    .m()
                if (count == 0L) {
                    val item = if (mFolderInfo == null) mGroupInfoDao.queryBuilder()
                        .M(
                            GroupInfoDao.Properties.GroupName.b(fileInfo.groupName),
                            GroupInfoDao.Properties.MediaType.b(mMediaType)
                        )
                        .K()
                    else mGroupInfoDao.queryBuilder()
                        .M(
                            GroupInfoDao.Properties.GroupName.b(fileInfo.groupName),
                            GroupInfoDao.Properties.MediaType.b(mFolderInfo!!.mediaType),
                            GroupInfoDao.Properties.Folder.b(mFolderInfo!!.childPath)
                        )
                        .K()
                    mGroupInfoDao.delete(item)
                    val groupInfo = DeviceFileInfo()
                    groupInfo.name = fileInfo.groupName
                    groupInfo.groupName = fileInfo.groupName
                    groupInfo.viewType = 1
                    emitter.onNext(groupInfo)
                }
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Emits a status for deleting one file: delRet unchanged when the path is empty or is not a
     * regular file, 0 or -2 for a direct File.delete, or the row count from ContentResolver.delete
     * for album files on Android Q and later. deleteItem fails only on negative values, so -2
     * makes it fail while any row count does not.
     */
    fun deleteLocalFile(
        fileInfo: DeviceFileInfo,
        delRet: Int = 0
    ): Observable<Int> {
        return createObservableOnSubscribe { emitter ->
            var result = delRet
            try {
                if (!fileInfo.localPath.isNullOrEmpty()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // From Q on, files outside the app folder are deleted through MediaStore
                        // by their stored id, in the video table for media type 2 and the images
                        // table otherwise.
                        if (!fileInfo.localPath.contains(mContext.packageName, true)) {
                            try {
                                fileInfo.name.toLowerCase(Locale.ROOT).endsWith("jpg")
                                result = mContext.contentResolver.delete(
                                    if (fileInfo.mediaType == 2) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "${MediaStore.Files.FileColumns._ID} = ?",
                                    arrayOf(fileInfo.id.toString())
                                )
                            } catch (ex: SecurityException) {
                                // The file is remembered before the rethrow so that
                                // delLocalFileAndroidQ can retry it; the exception still reaches
                                // the subscriber.
                                mPendingDeleteFile = fileInfo
                                throw ex
                            }
                        } else {
                            // App-private files are deleted directly with File.delete, as are all
                            // files before Q.
                            val file = File(fileInfo.localPath)
                            if (file.isFile) {
                                result = if (file.delete()) 0 else -2
                            }
                        }
                    } else {
                        val file = File(fileInfo.localPath)
                        if (file.isFile) {
                            result = if (file.delete()) 0 else -2
                        }
                    }
                }
                emitter.onNext(result)
                emitter.onComplete()

            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Lists file rows of mMediaType by use mark. useType 5 returns locked rows that carry use 1
     * and resets the lock flag. useType 1 first records in mFileIsLock whether any use-1 row is
     * locked, then returns all use-1 rows. Any other value returns the rows with that use.
     */
    fun getSelectedFileList(useType: Int): Observable<MutableList<DeviceFileInfo>> {
        return createObservableOnSubscribe { emitter ->
            try {
                mFileInfoDao.detachAll()
                val deletedList: MutableList<DeviceFileInfo> = if (useType == 5) {
                    mFileIsLock = false
                    mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                            DeviceFileInfoDao.Properties.ViewType.b(2),
                            DeviceFileInfoDao.Properties.IsLock.b(1),
                            DeviceFileInfoDao.Properties.Use.b(1)
                        )
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()
                } else {
                    if (useType == 1) {
                        mFileIsLock = mFileInfoDao.queryBuilder()
                            .M(
                                DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                                DeviceFileInfoDao.Properties.ViewType.b(2),
                                DeviceFileInfoDao.Properties.IsLock.b(1),
                                DeviceFileInfoDao.Properties.Use.b(useType)
                            )
                            .m() > 0L
                    }
                    mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.MediaType.b(mMediaType),
                            DeviceFileInfoDao.Properties.ViewType.b(2),
                            DeviceFileInfoDao.Properties.Use.b(useType)
                        )
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()
                }
                emitter.onNext(deletedList)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    // A failure is passed on, so callers chained on this list receive the error.
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Removes the rows of the files in mDelList and returns them, appending a header row for each
     * group that loses its last file. For example, a group with two deleted files yields the first
     * file, the second file, then one header, because the count for that group, media type and
     * folder reaches 0 only after the second deletion.
     */
    fun delSql(): MutableList<DeviceFileInfo> {
        val result: MutableList<DeviceFileInfo> = arrayListOf()
        val iterator = mDelList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            //删除数据库
            mFileInfoDao.deleteByKey(item.name)
            result.add(item)
            val resultCount = mFileInfoDao.queryBuilder()
                .M(
                    DeviceFileInfoDao.Properties.MediaType.b(item.mediaType),
                    DeviceFileInfoDao.Properties.ViewType.b(2),
                    DeviceFileInfoDao.Properties.GroupName.b(item.groupName),
                    DeviceFileInfoDao.Properties.Folder.b(item.folder)
                )
                .m()
            if (resultCount.toInt() == 0) {
                val groupItem = mGroupInfoDao.queryBuilder()
                    .M(
                        GroupInfoDao.Properties.GroupName.b(item.groupName),
                        GroupInfoDao.Properties.MediaType.b(item.mediaType),
                        GroupInfoDao.Properties.Folder.b(item.folder)
                    )
                    .K()
                mGroupInfoDao.delete(groupItem)
                val group = DeviceFileInfo()
                group.name = item.groupName
                group.groupName = item.groupName
                group.viewType = 1
                result.add(group)
            }
        }
        // Every entry has been handled, so the list is emptied before the next deleteInternalFile
        // call fills it.
        mDelList.clear()
        return result
    }

    /*
    * 加载多媒体数据缓存
     */
    override fun getFileList(isRemote: Boolean, folderInfo: FolderInfo): Observable<MutableList<DeviceFileInfo>> {
        // Opens a folder: it saves the folder, its media type and the remote flag as current
        // state, so later selection, count and delete calls are narrowed to it, then builds the
        // header-plus-files list for its groups.
        return createObservableOnSubscribe { emitter ->
            try {
                mDaoSession.clear()
                mIsRemote = isRemote
                mFolderInfo = folderInfo
                mMediaType = folderInfo.mediaType
                val groupList = mGroupInfoDao.queryBuilder()
                    .M(
                        GroupInfoDao.Properties.MediaType.b(mMediaType),
                        GroupInfoDao.Properties.Folder.b(folderInfo.childPath)
                    )
                    .E(GroupInfoDao.Properties.Timestamp)
                    .v()

                val result: MutableList<DeviceFileInfo> = mutableListOf()

                for (groupItem in groupList) {
                    val group = DeviceFileInfo()
                    group.id = groupItem.timestamp
                    group.name = groupItem.groupName
                    group.viewType = 1
                    group.groupName = groupItem.groupName
                    group.folder = groupItem.folder
                    result.add(group)
                    // File rows here are matched by group name and folder only, not by media type.
                    val itemList = mFileInfoDao.queryBuilder()
                        .M(
                            DeviceFileInfoDao.Properties.GroupName.b(groupItem.groupName),
                            DeviceFileInfoDao.Properties.Folder.b(groupItem.folder)
                        )
                        .E(DeviceFileInfoDao.Properties.Time)
                        .v()

                    result.addAll(itemList)
                }

                emitter.onNext(result)
                emitter.onComplete()
            } catch (t: Exception) {
                if (emitter.b()) {
                    t.printStackTrace()
                } else {
                    emitter.onError(t)
                }
            }
        }
    }

    /**
     * Restores the state that the folder getFileList sets, without running any query, so later
     * calls target the same folder.
     */
    override fun onViewStateRestored(mIsRemote: Boolean, folderInfo: FolderInfo) {
        this.mIsRemote = mIsRemote
        mFolderInfo = folderInfo
        mMediaType = folderInfo.mediaType
    }

}
