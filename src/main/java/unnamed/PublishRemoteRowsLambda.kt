// SuspendLambda, Result.value and nullOutSpilledVariable are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.os.SystemClock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.jvm.internal.nullOutSpilledVariable

/**
 * Builds file-list rows on a background dispatcher from the pane's query state. It then publishes
 * them to the row adapter, or drops them if the pane is hidden, and logs build and apply timings
 * tagged with reason.
 */
class PublishRemoteRowsLambda(
    private val pane: FileListStore,
    private val reason: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), TwoArgFunction<Any?, Any?, Any?> {

    private var savedList: List<*>? = null
    private var savedExtra: Any? = null
    private var savedSet: Any? = null
    private var savedRemoteSet: Any? = null
    private var savedFolder: Any? = null
    /**
     * Holds the elapsedRealtime taken just before the background build, so the timings can still
     * be computed after a resume.
     */
    private var startTime: Long = 0L
    /**
     * False on the first run and true once the build has been handed to withContext; a resume
     * reads savedList and startTime instead of rebuilding.
     */
    private var resumed: Boolean = false

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return PublishRemoteRowsLambda(pane, reason, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as PublishRemoteRowsLambda)
            .invokeSuspend(Result.success(UnitValue.INSTANCE))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val pane = this.pane
        val ownerBinding = pane.binding
        val uiState = pane.query
        val coroutine_suspended = COROUTINE_SUSPENDED
        // There is only one suspension point, so a single flag serves in place of a numeric label.
        val resumed = this.resumed
        val scope: List<*>
        val buildStart: Long
        val immediate: Any?
        if (resumed) {
            if (!resumed) {
                ErrorUtils.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            buildStart = this.startTime
            scope = this.savedList as List<*>
            ResultUtils.throwOnFailure(result.value)
            // On resume, result.value is the row list produced by the background build.
            immediate = result.value
        } else {
            ResultUtils.throwOnFailure(result.value)
            scope = uiState.entities
            val set = uiState.extraEntities
            val remoteSet = FileListStore.currentSet()
            val list2 = CollectionUtils.toSet(uiState.selection)
            val scope4 = uiState.currentFolder
            // A null enabled value counts as false.
            val isResumed = ownerBinding.enabledState.currentValue() == true
            buildStart = SystemClock.elapsedRealtime()
            val valIn = BackgroundDispatchers.dispatcher()
            // The build receives the entities, the current set, the selection as a set, the
            // folder, the enabled flag and the extra entities, in that order.
            val id = SwitchingSuspendLambda(scope, remoteSet, list2, scope4, isResumed, set, null)
            this.savedList = scope
            this.savedExtra = nullOutSpilledVariable(set)
            this.savedSet = nullOutSpilledVariable(remoteSet)
            this.savedRemoteSet = nullOutSpilledVariable(list2)
            this.savedFolder = nullOutSpilledVariable(scope4)
            this.startTime = buildStart
            this.resumed = true
            // Returns either the rows directly or COROUTINE_SUSPENDED, in which case the rows
            // arrive through a later resume.
            immediate = CoroutineLaunchers.withContext(valIn, id, this)
            if (immediate === coroutine_suspended) {
                return coroutine_suspended
            }
        }

        val rows = immediate as List<*>
        val launchTime = SystemClock.elapsedRealtime()
        // Visibility is read after the build, so a pane hidden while the build ran drops the rows
        // even though they were computed.
        val paneVisible = uiState.paneVisible
        if (!paneVisible) {
            // publishDropped records the drop and is cleared again after a successful publish.
            uiState.publishDropped = true
            val entityCount = scope.size
            val rowCount = rows.size
            LogUtils.logWithSuffix(
                StringBuilders.start("schedulePublishRemoteRows drop-after-build reason=", reason, " entities=", entityCount, " rows=")
                    .append(rowCount).append(" buildMs=").append(launchTime - buildStart),
                " paneVisible=false",
                "FileListPane",
                3
            )
            return UnitValue.INSTANCE
        }
        // Rows are submitted before afterRowsPublished runs and before publishDropped is reset.
        ownerBinding.rowAdapter.submit(rows)
        pane.afterRowsPublished()
        uiState.publishDropped = false
        val displayCount = SystemClock.elapsedRealtime()
        val entityCount = scope.size
        val rowCount = rows.size
        val visibleNow = uiState.paneVisible
        val thread = Thread.currentThread().name
        val builder = StringBuilders.start("schedulePublishRemoteRows reason=", reason, " entities=", entityCount, " rows=")
        builder.append(rowCount)
        builder.append(" buildMs=")
        builder.append(launchTime - buildStart)
        // Timings are in milliseconds: with buildStart 1000, launchTime 1040 and displayCount
        // 1052, the log shows buildMs=40, applyMs=12 and totalMs=52.
        StringAppends.appendLong(builder, " applyMs=", displayCount - launchTime, " totalMs=")
        LogUtils.logWithPair(
            builder.append(displayCount - buildStart).append(" paneVisible=").append(visibleNow),
            " thread=",
            thread,
            "FileListPane",
            3
        )
        return UnitValue.INSTANCE
    }
}
