/*
 * Holds a fixed folder hierarchy that is written to the device database once, helpers that turn
 * device file paths into HTTP URLs, media3 metadata decoder selection, window bounds lookup, and
 * navigation and download-session control. initFolderTree counts existing rows and calls
 * seedFolderTree only when the count is zero; seedFolderTree inserts the list that buildFolderList
 * produces. toHttpPath, buildHttpPath and resolveHttpPath all join a path onto the base URL built
 * from CgiConfig.host. Instances differ only in kind, which changes toString alone.
 * endDownloadSession checks the service flag first, then polls the task table before it stops the
 * download service.
 */
package unnamed

import DeviceDownloadHelper
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.util.Log
import androidx.media3.common.Format
import androidx.media3.extractor.metadata.MetadataDecoder
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder
import androidx.media3.extractor.metadata.icy.IcyDecoder
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * kind is read only by toString; every other member behaves the same for each instance.
 */
class DeviceFolderTree(val kind: Byte) : RectProvider, EqualityPolicy,
    DensityProvider, Encoder, PathResolver {
    /**
     * Uses ==, so two nulls are equal, and non-null values are compared with equals.
     */
    override fun areEqual(a: Any?, b: Any?): Boolean = a == b

    companion object {
        var sharedInstance: DeviceFolderTree? = null
        /**
         * Volatile makes a write from one thread visible to reads on other threads without
         * locking.
         */
        @Volatile
        var stopRequested: Boolean = false

        val kindOne = DeviceFolderTree(1)
        val kindTwo: DeviceFolderTree = DeviceFolderTree(2)
        val kindThree: DeviceFolderTree = DeviceFolderTree(3)
        val kindFour = DeviceFolderTree(4)
        val kindSix = DeviceFolderTree(6)
        val kindSeven = DeviceFolderTree(7)
        val kindEight: DeviceFolderTree = DeviceFolderTree(8)
        val kindNine = DeviceFolderTree(9)
        val kindTen = DeviceFolderTree(10)
        val kindEleven = DeviceFolderTree(11)
        val kindTwelve: DeviceFolderTree = DeviceFolderTree(12)
        val kindThirteen: DeviceFolderTree = DeviceFolderTree(13)
        val kindFourteen = DeviceFolderTree(14)
        val kindFifteen: DeviceFolderTree = DeviceFolderTree(15)
        val kindSeventeen: DeviceFolderTree = DeviceFolderTree(17)
        val kindNineteen: DeviceFolderTree = DeviceFolderTree(19)
        val kindTwenty = DeviceFolderTree(20)
        val kindTwentyOne= DeviceFolderTree(21)
        val kindTwentyThree: DeviceFolderTree = DeviceFolderTree(23)
        val kindTwentyFour: DeviceFolderTree = DeviceFolderTree(24)
        val kindTwentyFive: DeviceFolderTree = DeviceFolderTree(25)
        val kindTwentySix: DeviceFolderTree = DeviceFolderTree(26)
        val kindTwentySeven: DeviceFolderTree = DeviceFolderTree(27)
        val kindTwentyNine: DeviceFolderTree = DeviceFolderTree(29)

        /**
         * Builds 80 entities: the two roots 10 and 20, with 42 entries under 10 (six groups of six
         * plus the VIDEO group) and 36 entries under 20. The initial capacity of 96 is more than
         * enough, so the list never resizes.
         */
        fun buildFolderList(): ArrayList<FolderInfoEntity> {
            val result = ArrayList<FolderInfoEntity>(96)

            // The roots have no path and parentId -1. Every other entry points at one of these
            // roots or at a group id created earlier in this list.
            addFolder(result, 20, -1, null, 1, -1)
            addFolder(result, 10, -1, null, 2, -1)

            // The sort values of group entries do not follow insertion order. Under root 10, Event
            // gets sort 2 and NORMAL gets sort 3.
            addFolder(result, 101, 10, "VIDEO", 1, 1)
            // Child entries always get sort -1 and camera codes 2 to 6, in the order front, rear,
            // interior, exterior1, exterior2. Group entries get camera 1.
            addFolder(result, 1011, 101, "VIDEO/%/front", -1, 2)
            addFolder(result, 1013, 101, "VIDEO/%/rear", -1, 3)
            addFolder(result, 1012, 101, "VIDEO/%/interior", -1, 4)
            addFolder(result, 1014, 101, "VIDEO/%/exterior1", -1, 5)
            addFolder(result, 1015, 101, "VIDEO/%/exterior2", -1, 6)

            addFolder(result, 102, 10, "VIDEO/NORMAL", 3, 1)
            // Ids are assigned by array position, not by number. Here front=1021, rear=1023 and
            // interior=1022, while the Locked groups list their ids in sequence.
            addCameraFolders(result, 102, "VIDEO/NORMAL", intArrayOf(1021, 1023, 1022, 1024, 1025))

            addFolder(result, 103, 10, "VIDEO/Event", 2, 1)
            addCameraFolders(result, 103, "VIDEO/Event", intArrayOf(1031, 1033, 1032, 1034, 1035))

            addFolder(result, 104, 10, "VIDEO/Parking", 4, 1)
            addCameraFolders(result, 104, "VIDEO/Parking", intArrayOf(1041, 1043, 1042, 1044, 1045))

            addFolder(result, 107, 10, "VIDEO/Locked", 5, 1)
            addCameraFolders(result, 107, "VIDEO/Locked", intArrayOf(1071, 1072, 1073, 1074, 1075))

            addFolder(result, 106, 10, "VIDEO/Generate", 6, 1)
            addCameraFolders(result, 106, "VIDEO/Generate", intArrayOf(1061, 1063, 1062, 1064, 1065))

            addFolder(result, 105, 10, "IMAGE/Photo", 7, 1)
            addCameraFolders(result, 105, "IMAGE/Photo", intArrayOf(1051, 1053, 1052, 1054, 1055))

            addFolder(result, 201, 20, "VIDEO", 1, 1)
            addFolder(result, 2011, 201, "VIDEO/%/front", -1, 2)
            addFolder(result, 2013, 201, "VIDEO/%/rear", -1, 3)
            addFolder(result, 2012, 201, "VIDEO/%/interior", -1, 4)
            addFolder(result, 2014, 201, "VIDEO/%/exterior1", -1, 5)
            addFolder(result, 2015, 201, "VIDEO/%/exterior2", -1, 6)

            addFolder(result, 202, 20, "VIDEO/NORMAL", 3, 1)
            addCameraFolders(result, 202, "VIDEO/NORMAL", intArrayOf(2021, 2023, 2022, 2024, 2025))

            addFolder(result, 203, 20, "VIDEO/Event", 2, 1)
            addCameraFolders(result, 203, "VIDEO/Event", intArrayOf(2031, 2033, 2032, 2034, 2035))

            addFolder(result, 204, 20, "VIDEO/Parking", 4, 1)
            addCameraFolders(result, 204, "VIDEO/Parking", intArrayOf(2041, 2043, 2042, 2044, 2045))

            addFolder(result, 206, 20, "VIDEO/Locked", 5, 1)
            addCameraFolders(result, 206, "VIDEO/Locked", intArrayOf(2061, 2062, 2063, 2064, 2065))

            addFolder(result, 205, 20, "IMAGE/Photo", 6, 1)
            addCameraFolders(result, 205, "IMAGE/Photo", intArrayOf(2051, 2053, 2052, 2054, 2055))

            return result
        }

        /**
         * Reorders the arguments to match FolderInfoEntity's constructor order (path, folderId,
         * parentId, sort, camera).
         */
        fun addFolder(result: ArrayList<FolderInfoEntity>, folderId: Int, parentId: Int, path: String?, sort: Int, camera: Int) {
            result.add(FolderInfoEntity(path, folderId, parentId, sort, camera))
        }

        /**
         * ids must hold at least five elements, or an ArrayIndexOutOfBoundsException is thrown.
         * Extra elements are ignored.
         */
        fun addCameraFolders(result: ArrayList<FolderInfoEntity>, parentId: Int, basePath: String, ids: IntArray) {
            addFolder(result, ids[0], parentId, "$basePath/front", -1, 2)
            addFolder(result, ids[1], parentId, "$basePath/rear", -1, 3)
            addFolder(result, ids[2], parentId, "$basePath/interior", -1, 4)
            addFolder(result, ids[3], parentId, "$basePath/exterior1", -1, 5)
            addFolder(result, ids[4], parentId, "$basePath/exterior2", -1, 6)
        }

        /**
         * Produces JVM constructor descriptors, one per argument string. For example, "I" becomes
         * "<init>(I)V", and "Ljava/lang/String;" becomes "<init>(Ljava/lang/String;)V".
         */
        fun buildConstructorSignatures(vararg parameterTypes: String): Array<String> {
            val result = ArrayList<String>(parameterTypes.size)
            for (parameterType in parameterTypes) {
                result.add("<init>($parameterType)V")
            }
            return result.toTypedArray()
        }


        /**
         * Trailing slashes are removed from base before it is joined with "/". Leading slashes are
         * removed from the path, so the result does not depend on how either side was written.
         */
        fun resolvePath(path: String, base: String): String {
            val b = ErrorLog.joinPath(base.trimEnd('/'), "/")
            val trimmed = path.trim()
            // Strip a Windows drive prefix such as "C:\"
            val withoutDrive = if (trimmed.length > 3 && trimmed[1] == ':' && Character.isLetter(trimmed[0])) {
                trimmed.substring(3)
            } else {
                trimmed
            }
            // Backslashes are converted before the leading-slash trim, so "\\x" and "/x" both end
            // up as "x".
            val v = withoutDrive.replace('\\', '/').trimStart('/')
            return StringFormat.join(b, v)
        }

        /**
         * Same normalisation as resolvePath, but with no drive-prefix stripping. A value like
         * "C:\x" keeps "C:" in the URL.
         */
        fun buildHttpPath(value: String): String {
            val base = "http://" + CgiConfig.host
            val baseTemp = base.trimEnd('/')
            val b = ErrorLog.joinPath(baseTemp, "/")
            val v = value.trim().replace('\\', '/').trimStart('/')
            val joined = StringFormat.join(b, v)
            return joined
        }

        /**
         * Unlike buildHttpPath, this goes through resolvePath, so Windows drive prefixes are
         * stripped.
         */
        fun resolveHttpPath(path: String): String {
            val base = "http://" + CgiConfig.host
            return resolvePath(path, base)
        }

        /**
         * LinkedHashSet keeps the order of simpleNames and drops repeated names.
         */
        fun qualifyNames(packagePrefix: String, vararg simpleNames: String): LinkedHashSet<String> {
            val result = LinkedHashSet<String>()
            for (name in simpleNames) {
                result.add("$packagePrefix.$name")
            }
            return result
        }

        /**
         * The prefix mixes slashes and a dot. For example, javaLangNames("String", "valueOf")
         * yields "java/lang/String.valueOf".
         */
        fun javaLangNames(className: String, vararg simpleNames: String): LinkedHashSet<String> {
            return qualifyNames("java/lang/$className", *simpleNames)
        }

        fun javaUtilNames(className: String, vararg simpleNames: String): LinkedHashSet<String> {
            return qualifyNames("java/util/$className", *simpleNames)
        }
        /**
         * Any throwable from building or navigating the route is logged, not rethrown, so callers
         * never see a failure.
         */
        fun popToIndex() {
            runCatching {
                val router: LinkedList<*> = TaskQueueHolder.taskQueue
                val indexRoute = FileManagerRoute("index_page")
                // CLEAR_TOP with SINGLE_TOP is passed in the extras under that key.
                indexRoute.extras.putInt("therouter_intent_flags", Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                FileManagerRoute.navigate(indexRoute, null, 3)
                Logger2.log(Log.DEBUG, "DeviceNav", "popToIndex ok route=index_page")
            }.exceptionOrNull()?.let { e ->
                Logger2.logFailure("popToIndex failed: " + e.message, "DeviceNav", e)
            }
        }
    }

    override fun density(context: Context): Float = context.resources.displayMetrics.density

    /**
     * Replaces every case-insensitive "mp4" in the name, not just the extension. "clip.MP4"
     * becomes "clip.THM", and "mp4a.mp4" becomes "THMa.THM". A blank name gives "".
     */
    override fun thumbnailName(name: String): String {
        val safeName = name.trim()
        return if (safeName.isEmpty()) {
            ""
        } else {
            safeName.replace("mp4", "THM", ignoreCase = true)
        }
    }

    /**
     * Only kinds 12 and 29 have custom text. All other kinds fall back to Any.toString.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            12 -> "{}"
            29 -> "StructuralEqualityPolicy"
            else -> super.toString()
        }
    }

    /**
     * Supported MIME types map to new media3 decoders; Id3Decoder gets a null frame predicate. Any
     * other type, including a null MIME type, goes to ErrorDispatcher, and null is returned only
     * if that call returns normally.
     */
    fun createDecoder(format: Format): MetadataDecoder? {
        return when (format.sampleMimeType) {
            "application/id3" -> Id3Decoder(null)
            "application/x-emsg" -> EventMessageDecoder()
            "application/x-scte35" -> SpliceInfoDecoder()
            "application/x-icy" -> IcyDecoder()
            "application/vnd.dvb.ait" -> AppInfoTableDecoder()

            else -> {
                ErrorDispatcher.throwIllegalArgumentMessage("Attempted to create decoder for unsupported MIME type: ${format.sampleMimeType}")
                null
            }
        }
    }

    /**
     * Accepts exactly the five types that createDecoder handles, so a true result means
     * createDecoder takes a non-error branch. A null MIME type gives false.
     */
    fun isMetadataMime(format: Format): Boolean {
        val mimeType: String? = format.sampleMimeType
        return (mimeType == "application/id3"
                ) || (mimeType == "application/x-emsg"
                ) || (mimeType
                == "application/x-scte35") ||  (mimeType
                == "application/x-icy") ||  (mimeType
                == "application/vnd.dvb.ait")
    }
    /**
     * The transaction's result is cast to Int and treated as the row count. Any count above zero
     * skips seeding, so repeated calls leave an existing tree untouched.
     */
    suspend fun initFolderTree(context: Context) {
        val dao: StateAwaiter = (DeviceDatabase.getDatabase(context).folderInfoDao())
        val existing: Int = TransactionHelper.runTransactionWithRetry(dao.database, true, false, DispatchTask3(12)) as Int
        if (existing > 0) {
            LogFormatter2.logCount(existing, 3, "folder tree already seeded count=", "FolderTreeInitializer")
            return
        }
        seedFolderTree(context)
    }
    /**
     * Reads the hidden windowConfiguration field and calls its getBounds by reflection. The
     * returned Rect is copied so callers can change it without touching the framework's object.
     */
    override fun getWindowBounds(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        try {
            val windowConfigField: Field = Configuration::class.java.getDeclaredField("windowConfiguration")
            windowConfigField.isAccessible = true
            val windowConfiguration: Any = windowConfigField.get(configuration)
            val getBoundsMethod = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
            val result = (getBoundsMethod.invoke(windowConfiguration) as Rect)
            return Rect(result)
        } catch (exception: Exception) {
            // Only the four reflection failures fall back to WindowMetricsCalculator. Any other
            // exception, such as a ClassCastException, is rethrown.
            if (exception !is NoSuchFieldException && exception !is NoSuchMethodException && exception !is IllegalAccessException && exception !is InvocationTargetException) {
                throw exception
            }
            Log.w(WindowLog.TAG, exception)
        }

        // Fallback: the androidx.window current-window metrics for the activity.
        return androidx.window.layout.WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).bounds
    }
    /**
     * Delegates to buildHttpPath, so drive prefixes are not stripped here.
     */
    override fun toHttpPath(path: String): String {
        return buildHttpPath(path)
    }
//==================== 便捷导航方法 ====================

    /**
     * 打开预览页面
     *
     * @param context 上下文
     */
    suspend fun openPreviewPage(context: Context) {
        // withContext suspends until the pause action has been sent on IoDispatcher, so it is
        // always sent before navigation starts.
        withContext(IoDispatcher) {
            DeviceDownloadHelper.sendServiceAction(context, DeviceFileDownloadService.ACTION_PAUSE_FOR_PREVIEW, "pauseAll")
        }
        Logger2.log(
            Log.DEBUG,
            "DeviceNav",
            "预览前已暂停下载，打开预览页 route=preview_page"
        )
        val router: LinkedList<*> = TaskQueueHolder.taskQueue
        val previewRoute = FileManagerRoute("preview_page")
        FileManagerRoute.navigate(previewRoute, null, 3)
    }
    /**
     * The two transactions run in this order, and the insert task gets the whole entity list at
     * once. The logged count is the size of the built list, not a count read back from the
     * database.
     */
    suspend fun seedFolderTree(context: Context) {
        val dao: StateAwaiter = DeviceDatabase.getDatabase(context).folderInfoDao()
        val entities : ArrayList<FolderInfoEntity> = buildFolderList()
        TransactionHelper.runTransactionWithRetry(dao.database, false, true, DispatchTask3(13))
        TransactionHelper.runTransactionWithRetry(dao.database, false, true, ConnectInfoQuery(dao, entities, 5))
        LogFormatter2.logCount(entities.size, 4, "文件夹树初始化完成 count=", "FolderTreeInitializer")
    }
    /**
     * 设备下载会话结束。
     *
     * 规则：仅当下载 Service 已在运行（[DeviceFileDownloadService.running]）时才 [DeviceDownloadHelper.stopIfAlive]；
     * 若 Service 未运行，不 startService，只把库里 RUNNING 压回 PAUSED。
     * 若 Service 仍在跑，发送停止意图，并短轮询等待在途下载收尾；超时则强制 RUNNING→PAUSED。
     */
    suspend fun endDownloadSession(context: Context) {
        // The application context is used for the DAO, the stop request and stopService, so
        // nothing keeps the caller's context alive.
        val appCtx = context.applicationContext
        val deviceTaskDao = DeviceDatabase
            .getDatabase(appCtx)
            .deviceDownloadTaskDao()

        // Reads the service's running flag; it is not a live check of the service.
        if (!DeviceFileDownloadService.running) {
            // 只修库状态，不拉起服务
            val stale = deviceTaskDao.countRunning()
            if (stale > 0) {
                Logger2.log(
                    Log.DEBUG,
                    "DeviceDlSessionGate",
                    "会话结束：下载服务未运行，将 $stale 条 RUNNING 降为 PAUSED，不 startService"
                )
                deviceTaskDao.pauseRunning()
            } else {
                Logger2.log(Log.DEBUG, "DeviceDlSessionGate", "会话结束：下载服务未运行，不 startService")
            }
            return
        }

        Logger2.log(Log.DEBUG, "DeviceDlSessionGate", "会话结束：下载服务在跑，发送停止")
        DeviceDownloadHelper.stopIfAlive(appCtx)

        // 短轮询：等在途下载收尾
        var ticks = 0
        // Polls at most 40 times at 50 ms, about 2 s in total, and exits early once no task is
        // RUNNING.
        while (deviceTaskDao.countRunning() > 0
            && ticks < 40 // 2s 上限
        ) {
            delay(50L.toDuration(DurationUnit.MILLISECONDS))
            ticks++
        }
        // Queries again after the loop, so a queue that settles during the final delay still
        // counts as quiet.
        if (deviceTaskDao.countRunning() <= 0) {
            Logger2.log(Log.DEBUG, "DeviceDlSessionGate", "会话结束前下载队列已静止")
        } else {
            // 超时：库内仍 RUNNING，修回 PAUSED
            Logger2.log(
                Log.WARN,
                "DeviceDlSessionGate",
                "会话结束前等待下载收尾超时，强制将 RUNNING 降为 PAUSED"
            )
            deviceTaskDao.pauseRunning()
        }

        // 停止下载服务，忽略异常
            runCatching {
                // Reached after both the quiet path and the timeout path, but never when the
                // service was not running. Exceptions from stopService are swallowed.
                appCtx.stopService(Intent(appCtx, DeviceFileDownloadService::class.java))
            }

    }
}
