/*
 * Runs one of several small coroutine bodies, picked by the variant byte, with subject and
 * argument as its inputs. invoke copies the lambda through create and then runs invokeSuspend once
 * with a success result. No block here passes a continuation or checks for suspension, so each one
 * finishes within that call. Variants 4, 5, 6, 7 and 9 hand their computed value back to the
 * caller. The other variants do side work, such as submitting lists, updating connect info,
 * starting the download queue, saving files to the gallery, binding a lifecycle or caching
 * previews, and return UnitValue.INSTANCE.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import com.lornenex.nativecore.gps.GpsVideoParser
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.device.model.DashcamConnectInfo
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

/** Shared coroutine body; [variant] selects which of the merged blocks runs. */
class DownloadCleanupLambda(
    @JvmField var subject: Any?,
    @JvmField val argument: Any?,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Byte,
) : SuspendLambda(2, continuation), TwoArgFunction {

    /**
     * Leaves subject null so that create can set the coroutine scope as subject afterwards for
     * variants 8 and 9.
     */
    constructor(argument: Any?, continuation: Continuation<Any?>?, variant: Byte) :
        this(null, argument, continuation, variant)

    /**
     * Builds a fresh instance for each run. Variants 8 and 9 take the incoming value as their
     * subject, while every other variant keeps the current subject and ignores value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (variant.toInt()) {
            // these blocks receive the coroutine scope as their subject
            8, 9 -> DownloadCleanupLambda(argument, continuation, variant).also { it.subject = value }
            else -> DownloadCleanupLambda(subject, argument, continuation, variant)
        }
        return lambda as Continuation<Unit>
    }

    /**
     * The caller gets the block's own value only for variants 4, 5, 6, 7 and 9. For example,
     * variant 6 returns its LongArray, while variant 3 always yields UnitValue.INSTANCE.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val lambda = create(scope, completion as Continuation<*>) as DownloadCleanupLambda
        val start = Result.success<Any?>(UnitValue.INSTANCE)
        return when (variant.toInt()) {
            4, 5, 6, 7, 9 -> lambda.invokeSuspend(start)
            else -> {
                lambda.invokeSuspend(start)
                UnitValue.INSTANCE
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (variant.toInt()) {
            0 -> {
                // Rethrows a failure passed in as the result before the block touches subject or
                // argument; every block starts this way.
                result.getOrThrow()
                (subject as DeviceFileSyncHost).fileListTarget.submit((argument as ResultHolder).value as List<*>)
                UnitValue.INSTANCE
            }

            1 -> {
                result.getOrThrow()
                (subject as ConnectInfoHandler).connectInfoTarget.update(argument as DashcamConnectInfo)
                UnitValue.INSTANCE
            }

            2 -> {
                result.getOrThrow()
                val svc = subject as DeviceFileDownloadService
                svc.startQueue()
                // Logs the size of the argument set at level 3 under the tag "DeviceFileDlSvc",
                // after the queue has been started.
                LogHelper.logNumber(
                    (argument as Set<*>).size,
                    3,
                    "\u5173\u95ed\u4e1a\u52a1\u5f39\u7a97\uff1a\u5df2\u6062\u590d\u4e0b\u8f7d\u961f\u5217 softPaused=",
                    "DeviceFileDlSvc"
                )
                UnitValue.INSTANCE
            }

            3 -> {
                result.getOrThrow()
                val downloadedFiles = subject as ArrayList<PendingFileItem>
                val holder = argument as CounterHolder

                // Each item is saved as a video or an image according to isVideo. Only a non-null
                // gallery URI increments the shared holder, so for three items with one failed
                // save the count grows by 2.
                downloadedFiles.forEach { item ->
                    val file = File(item.path)
                    val galleryUri = if (item.isVideo) AndroidUtils.saveVideoToGallery(file) else AndroidUtils.saveImageToGallery(
                        file
                    )
                    if (galleryUri != null) {
                        holder.count++
                    }
                }

                UnitValue.INSTANCE
            }

            4 -> {
                result.getOrThrow()
                val request = argument as HttpRequest
                val set = FileListStore.createSet()
                val state = request.listState as FileListState
                // Sorts the subject list into a fresh set using the mode and order from the
                // request's list state. The last flag is true only when the toggle's current value
                // equals true, so both null and false pass false. The arranged result is returned
                // to invoke's caller.
                FileListUtils.arrange(
                    subject as List<*>,
                    set,
                    state.mode,
                    state.order,
                    ObjectUtils.areEqual((request.settings as ListSettings).toggle.current(), true)
                )
            }

            5 -> {
                result.getOrThrow()
                val bundle = subject as QueryBundle
                val items = (bundle.listState as FileListState).items
                val set = FileListStore.createSet()
                val state = bundle.listState as FileListState
                // Same as variant 4, but it takes the items from the bundle's own list state and
                // also passes the argument list to arrangeWith.
                FileListUtils.arrangeWith(
                    items,
                    set,
                    state.mode,
                    state.order,
                    ObjectUtils.areEqual((bundle.settings as ListSettings).toggle.current(), true),
                    argument as List<*>
                )
            }

            6 -> {
                result.getOrThrow()
                val files = subject as List<DeviceFileEntity>
                val folder = argument as FolderInfoEntity

                // unique positive keys of the folder's files, largest first
                when {
                    files.isEmpty() -> longArrayOf()
                    else -> {
                        // A HashSet drops duplicate keys. Files outside the folder, and those with
                        // a null, zero or negative timeKey, are skipped.
                        val ids = HashSet<Any?>(64)
                        files.forEach { entity ->
                            if (FolderMatcher.belongsTo(entity, folder)) {
                                entity.timeKey?.takeIf { it > 0L }?.let { ids.add(LongBox.of(it)) }
                            }
                        }
                        when {
                            ids.isEmpty() -> longArrayOf()
                            else -> {
                                // Sorts ascending and then swaps mirrored positions across the
                                // first half to get descending order. For example, keys 5, 9, 5, 0
                                // give the set {5, 9}, which becomes [5, 9] and then [9, 5]. In an
                                // odd-sized array the middle element stays where it is.
                                val sorted = CollectionUtils.toLongArray(ids)
                                if (sorted.size > 1) {
                                    sorted.sort()
                                    for (i in 0 until sorted.size / 2) {
                                        val tmp = sorted[i]
                                        sorted[i] = sorted[sorted.size - 1 - i]
                                        sorted[sorted.size - 1 - i] = tmp
                                    }
                                }
                                sorted
                            }
                        }
                    }
                }
            }

            7 -> {
                result.getOrThrow()
                val path = argument as String
                Logger2.log(
                    3,
                    "GpsNativeVideoParser",
                    "[GPS\u6d41\u7a0b] \u8c03\u7528 Native \u89e3\u6790 path=$path"
                )
                // The returned points are the block's result; their count is logged before they
                // are returned.
                val points = GpsVideoParser.INSTANCE.getTrackInfoByPath(path)
                LogHelper.logNumber(
                    points.size,
                    3,
                    "[GPS\u6d41\u7a0b] Native \u89e3\u6790\u8fd4\u56de \u70b9\u6570=",
                    "GpsNativeVideoParser"
                )
                points
            }

            8 -> {
                result.getOrThrow()
                val scope = subject as TaskScope
                val boundScope = argument as LifecycleBoundScope
                val lifecycle = boundScope.lifecycle

                // observe the lifecycle once it is initialised, otherwise cancel the scope's job
                if ((lifecycle as TrackedLifecycle).currentState.compareTo(LifecycleStage.INITIALIZED) >= 0) {
                    lifecycle.addObserver(boundScope)
                } else {
                    (scope.scopeContext().get(TaskJob.Key) as TaskJob?)?.cancel(null)
                }

                UnitValue.INSTANCE
            }

            9 -> {
                result.getOrThrow()
                val file = argument as File
                val saved: Any = try {
                    // Any throwable from the save is caught, wrapped in ResultFailure and then
                    // mapped to false. The caller gets true only when a non-null URI came back.
                    AndroidUtils.saveVideoToGallery(file) != null
                } catch (e: Throwable) {
                    ResultFailure(e)
                }
                if (saved is ResultFailure) false else saved
            }

            10 -> {
                result.getOrThrow()
                (subject as BatchSaveRecord).handle(argument as FileEvent)
                UnitValue.INSTANCE
            }

            11 -> {
                result.getOrThrow()
                val entry = subject as PreviewKeyedEntry
                // Stores the argument list in PreviewCache under the entry's key.
                PreviewCache.store(entry.key, argument as List<*>)
                UnitValue.INSTANCE
            }

            else -> {
                result.getOrThrow()
                (subject as PreviewHolder).listener?.onItems((argument as ResultHolder).value as List<*>)
                UnitValue.INSTANCE
            }
        }
    }
}
