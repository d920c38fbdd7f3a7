/*
 * Runs one of several suspendable tasks, chosen by a case number fixed when the object is built:
 * building a file list, exporting or prefetching a clip, running a recomposer loop, running a
 * block while a lifecycle is started, warming a cache before updating a download dialog, or
 * resolving a channel cluster. Each secondary constructor packs its inputs into the same five
 * generic slots and sets the case number. invoke then casts those slots back to the types its
 * branch expects. Slot layouts differ per case, so a constructor and its branch must always be
 * changed together.
 */
package unnamed

import android.content.Context
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import java.io.File
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Holds the captured values of several coroutine bodies; [caseId] picks the body that [invoke] runs.
 */
class SwitchingSuspendLambda private constructor(
    val caseId: Int,
    var resumed: Boolean,
    var arg0: Any?,
    var arg1: Any?,
    var arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
) {
    /**
     * The arguments are stored out of order: extraList goes into arg1, the two sets into arg2 and
     * arg3, folder into arg4, and flag into resumed. Case 0 in invoke reads them back in that
     * layout.
     */
    constructor(
        list: List<*>,
        firstSet: Set<*>,
        secondSet: Set<*>,
        folder: FolderInfoEntity?,
        flag: Boolean,
        extraList: List<*>,
    ) : this(0, flag, list, extraList, firstSet, secondSet, folder)

    /**
     * Case 6 has no branch of its own and lands in invoke's else branch, as does any case number
     * outside 0 to 5.
     */
    constructor(
        controller: VodChannelSwitchController,
        params: PlayerParams,
        list: List<*>,
    ) : this(6, false, list, null, null, controller, params)

    /**
     * The kind byte becomes the case number directly. source is cast to File in case 1 and to
     * ClipSource in case 2, so a kind that does not match the source's type fails with a
     * ClassCastException in invoke.
     */
    constructor(
        activity: PlayerOnlineClipActivity,
        first: String,
        second: String,
        source: Any?,
        dialog: ExportProgressDialog,
        kind: Byte,
    ) : this(kind.toInt(), false, activity, first, second, source, dialog)

    /**
     * arg0 and arg1 stay null, so only branches that read just arg2 to arg4 (cases 3 and 5) can be
     * used with this constructor.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        kind: Byte,
    ) : this(kind.toInt(), false, null, null, first, second, third)

    /**
     * Case 4 reads the lifecycle from arg2, the launch scope from arg3 and the block from arg4.
     */
    constructor(
        lifecycle: LifecycleHost,
        scope: ScopeProvider,
        block: TwoArgFunction,
    ) : this(4, false, null, null, lifecycle, scope, block)

    /**
     * scope is read only by case 3, for its coroutine context. Cases 0 to 2 return the called
     * function's result. Cases 3 to 6 return UnitValue, except that case 3 returns null when the
     * context has no job.
     */
    suspend fun invoke(scope: ScopeProvider): Any? {
        return when (caseId) {
            0 -> {
                FileListUtils.buildItemsWithTasks(
                    arg0 as List<*>,
                    arg2 as Set<*>,
                    arg3 as Set<*>,
                    arg4 as FolderInfoEntity?,
                    resumed,
                    arg1 as List<*>,
                )
            }
            1 -> {
                val activity = arg0 as PlayerOnlineClipActivity
                // The export takes the view model's segments copied into a list, and arg3's
                // absolute path as the output location.
                VideoEditExportCoord.exportSegments(
                    activity,
                    arg1 as String,
                    CollectionUtils.toList((activity.viewModel as PlayerOnlineClipViewModel).segments),
                    arg2 as String,
                    (arg3 as File).absolutePath,
                    ExportCallback(arg4 as ExportProgressDialog, null, 19),
                    true,
                    "clip",
                )
            }
            2 -> {
                val activity = arg0 as PlayerOnlineClipActivity
                DataSource.prefetchOnlineClip(
                    activity,
                    arg1 as String,
                    arg2 as String,
                    // A non-positive value is passed on as absent.
                    (arg3 as ClipSource).durationMs.takeIf { it > 0L },
                    CombineLambda(activity, arg4 as ExportProgressDialog, 1),
                )
            }
            3 -> {
                val context = scope.coroutineContext()
                // The calling coroutine's job becomes the runner's job. Without one, failWith is
                // called and the branch returns null.
                val job = context.get(JobHandle.Key) as JobHandle?
                if (job == null) {
                    ContextErrors.failWith(context, "Current context doesn't contain Job in it: ")
                    return null
                }
                val runner = arg2 as RecomposeRunner
                // The checks run in a fixed order under stateLock: a stored close cause is
                // rethrown first, then any state at or below ShuttingDown is rejected, then a
                // second runner job is refused. Only after all three does this job get registered.
                synchronized(runner.stateLock) {
                    val cause = runner.closeCause
                    if (cause != null) {
                        throw cause
                    }
                    if ((runner.stateFlow.getValue() as RunnerState).compareTo(RunnerState.ShuttingDown) <= 0) {
                        throw IllegalStateException("Recomposer shut down")
                    }
                    if (runner.runnerJob != null) {
                        throw IllegalStateException("Recomposer already running")
                    }
                    runner.runnerJob = job
                    if (runner.derivePendingWork() != null) {
                        StateErrors.raise("called outside of runRecomposeAndApplyChanges")
                    }
                }
                val callback = RunnerLambda(runner, 9)
                // The callback joins the apply observers under the registry lock, so snapshot
                // applies reach this runner. The registration is disposed in the finally block.
                SnapshotRegistry.advance(SnapshotRegistry.emptyAction)
                synchronized(SnapshotRegistry.lock) {
                    SnapshotRegistry.applyObservers = CollectionUtils.plus(SnapshotRegistry.applyObservers, callback)
                }
                val registration = ObserverRegistration(callback, 2)
                val info = runner.info
                var flow: AtomicStateFlow
                var current: PersistentInfoSet
                var updated: PersistentInfoSet
                // Adds this runner's info to the shared set, retrying until the swap succeeds.
                do {
                    flow = RecomposeRunner.runningRunners
                    current = flow.getValue() as PersistentInfoSet
                    // If updated is the same instance as current, the loop ends without a swap.
                    updated = current.plus(info)
                } while (current !== updated && !flow.compareAndSet(current, updated))
                // The finally block undoes the setup whether the loop ends normally, throws or is
                // cancelled. It disposes the observer registration, releases the job and removes
                // the runner's info from the running set.
                try {
                    val list: List<*> = synchronized(runner.stateLock) {
                        runner.knownCompositions()
                    }
                    val size = list.size
                    for (i in 0 until size) {
                        // Every slot that is a RecomposeScopeNode with an owner is invalidated
                        // before the loop starts. Other slots, and scopes without an owner, are
                        // skipped.
                        for (slot in (list[i] as CompositionNode).slotTable.slots) {
                            val scopeNode = if (slot is RecomposeScopeNode) slot else null
                            if (scopeNode != null) {
                                val owner = scopeNode.owner
                                owner?.invalidate(scopeNode, null)
                            }
                        }
                    }
                    // The main loop is built from the arg3 step and the arg4 frame clock. This
                    // call returns only when the loop ends or throws.
                    ScopeBuilders.runScoped(
                        ComposeLambda(arg3 as RecomposeStep, arg4 as FrameClockSource, null, 11),
                    )
                } finally {
                    registration.dispose()
                    synchronized(runner.stateLock) {
                        // The identity check leaves alone any job registered after this one.
                        if (runner.runnerJob === job) {
                            runner.runnerJob = null
                        }
                        if (runner.derivePendingWork() != null) {
                            StateErrors.raise("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    RunnerTracking.removeRunning(runner.info)
                }
                UnitValue
            }
            4 -> {
                val lifecycle = arg2 as LifecycleHost
                // When the lifecycle is already destroyed, the branch returns at once without
                // adding an observer.
                if ((lifecycle as LifecycleStateHolder).currentState == LifecycleStage.DESTROYED) {
                    return UnitValue
                }
                // Both refs are filled inside the suspension block, so the finally block can
                // cancel the launched job and remove the observer however the suspension ends.
                val launchedJob = ValueRef()
                val observerRef = ValueRef()
                try {
                    val targetStage = LifecycleStage.STARTED
                    val launchScope = arg3 as ScopeProvider
                    val block = arg4 as TwoArgFunction
                    // The coroutine stays suspended until the observer resumes the suspension.
                    // getResult either returns a result right away or signals that the coroutine
                    // is suspended.
                    suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                        val suspension = CancellableSuspension(1, continuation.intercepted())
                        suspension.initCancellability()
                        val startEvent = LifecycleEvent.ON_START
                        val stopEvent = LifecycleEventLookup.eventFor(targetStage)
                        val mutex = LaunchMutex()
                        val observer = LifecycleCoroutineObserver(
                            startEvent,
                            launchedJob,
                            launchScope,
                            stopEvent,
                            suspension,
                            mutex,
                            block,
                        )
                        observerRef.element = observer
                        lifecycle.addObserver(observer)
                        suspension.getResult()
                    }
                } finally {
                    val job = launchedJob.element as JobHandle?
                    if (job != null) {
                        job.cancel(null)
                    }
                    val observer = observerRef.element as LifecycleListener?
                    if (observer != null) {
                        lifecycle.removeObserver(observer)
                    }
                }
                UnitValue
            }
            5 -> {
                val dialog = arg2 as SingleFileDownloadDialog
                try {
                    // The cache task runs on the IO dispatcher with the context from arg3 and the
                    // string from arg4.
                    ContextSwitcher.withContext(
                        IoDispatcher,
                        WarmCacheTask(arg3 as Context, arg4 as String, null, 2),
                    )
                } catch (e: Throwable) {
                    // The failure is ignored; the state update below runs either way.
                }
                // The state is set to CANCELLED and applied only while the dialog is still added.
                if (dialog.isAdded) {
                    dialog.state = DownloadState.CANCELLED
                    dialog.applyState()
                }
                UnitValue
            }
            else -> {
                val params = arg4 as PlayerParams
                // The anchor is captured before resolving, so a change of playing item during the
                // IO work can be detected afterwards.
                val anchor = params.anchor
                val controller = arg3 as VodChannelSwitchController
                val host = controller.host
                // outcome holds either the ClusterResult, which may be null, or a ResultFailure
                // that wraps the thrown error.
                val outcome: Any? = try {
                    ContextSwitcher.withContext(
                        IoDispatcher,
                        VodClusterResolver(params, arg0 as List<*>, host.activity as PlayerVideoActivity, null),
                    ) as ClusterResult?
                } catch (e: Throwable) {
                    ResultFailure(e)
                }
                val failure = ResultFailures.exceptionOrNull(outcome)
                if (failure != null) {
                    AppLog.error("resolveCluster fail: " + failure.message, "VodChannelSwitch", failure)
                }
                // Both a failure and a null result clear the items, so stale cluster entries are
                // not shown.
                val cluster = (if (outcome !is ResultFailure) outcome else null) as ClusterResult?
                if (cluster == null) {
                    controller.clusterItems = EmptyItems
                    controller.onItemsCleared()
                } else if (!Equality.areEqual(host.currentParams().anchor, anchor)) {
                    // The playing item changed while resolving; the result is dropped.
                    AppLog.log(
                        3,
                        "VodChannelSwitch",
                        StringJoin.concat("resolveCluster stale drop anchor=", anchor, " now=", host.currentParams().anchor),
                    )
                } else {
                    val items = cluster.items
                    controller.clusterItems = items
                    val size = items.size
                    val current = controller.clusterItems
                    // The tag list is presized from the collection, with 10 as the fallback, and
                    // is used only for the log line.
                    val tags = ArrayList<Any?>(IterableUtils.collectionSizeOrDefault(10, current))
                    for (item in current as Iterable<ClusterClip>) {
                        tags.add(item.tag)
                    }
                    AppLog.log(4, "VodChannelSwitch", "resolveCluster done size=" + size + " tags=" + tags)
                    controller.onItemsUpdated()
                    // Selection is reapplied after the update notice, using the playback's current
                    // selection against the new items.
                    controller.select(host.playbackInfo().selection)
                }
                UnitValue
            }
        }
    }
}
