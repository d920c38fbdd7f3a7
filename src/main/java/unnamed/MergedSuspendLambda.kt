/*
 * Runs one of thirty coroutine bodies as a two-argument suspend function, chosen by caseId: 0 to
 * 28 have their own branches, and any other id reaches the last one. A caller goes through invoke,
 * which calls create to build a fresh instance bound to the new completion and then starts it with
 * invokeSuspend(Result.success(Unit)). Each body does its first part, sets invoked, and calls a
 * suspending function with this instance as the continuation. If that call suspends,
 * COROUTINE_SUSPENDED is returned, and the resumed invokeSuspend call receives the callee's result
 * and uses invoked to skip to the code after the call. firstArg and secondArg carry each body's
 * inputs, and some bodies also keep values in firstArg across a suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.util.Log
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.lornenex.diaglog.core.DiagLog
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceDownloadTaskEntity
import com.lornenex.ucam.device.download.DeviceFileDownloadService
import com.lornenex.ucam.device.model.DashcamConnectInfo
import com.lornenex.ucam.feature.about.R as AboutR
import com.lornenex.ucam.feature.player.R.mipmap
import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity
import com.lornenex.ucam.feature.player.widget.WholeClipOverlayView
import com.lornenex.ucam.player.vod.MediaViewerGsyVideoPlayer
import com.lornenex.ucam.ui.R.string
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Several suspend blocks merged into one class: [caseId] picks the body to run and
 * [invoked] marks that the body has already passed its suspension point.
 */
class MergedSuspendLambda : SuspendLambda, TwoArgFunction {
    /**
     * False on the first call to invokeSuspend. Each body sets it to true just before its
     * suspending call, so on resumption the result is read as that call's value instead of the
     * start-up Unit. The polling loops set it again on every pass, and it is never reset to false.
     */
    var invoked = false
    /**
     * Fixed at construction. create uses it to decide how to copy the arguments, and invokeSuspend
     * uses it to pick the body to run.
     */
    val caseId: Byte
    /**
     * Mutable because create stores the coroutine's receiver value here for some cases. Some
     * bodies also keep state here across a suspension: case 21 stores its PlaybackParams, and the
     * polling loops store their scope again before each delay.
     */
    var firstArg: Any? = null
    /**
     * The captured argument each body casts to the type it expects, such as a fragment,
     * controller, service, path or stream.
     */
    val secondArg: Any?

    constructor(operation: PendingOperation, executor: SerialExecutor, completion: Continuation<Any?>?) : super(2, completion) {
        caseId = 6
        firstArg = executor
        secondArg = operation
    }

    /**
     * General constructor that copies both captured arguments. create uses it for the ids that
     * need no receiver value.
     */
    constructor(firstArg: Any?, secondArg: Any?, completion: Continuation<Any?>?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Leaves firstArg null. Depending on the case, create fills it with the receiver value
     * afterwards, or the body fills it itself (case 21 stores its params there).
     */
    constructor(secondArg: Any?, completion: Continuation<Any?>?, caseId: Byte) : super(2, completion) {
        this.caseId = caseId
        this.secondArg = secondArg
    }

    /**
     * Case 11 deletes the files selected in a FileListPane. On first entry it shows the loading
     * view, drops the matching download requests from the shared download queue, and runs
     * DeleteFilesBlock on the background dispatcher. When that returns the list of deleted paths,
     * directly or on resumption, it removes those paths from the pane state, refreshes the
     * repository, shows a success toast if any file was deleted, and leaves selection mode.
     * pane.guard is released when the body finishes or throws. Returning COROUTINE_SUSPENDED keeps
     * it held until the resumed call ends.
     */
    private fun deleteSelectedFiles(result: Result<Any?>): Any? {
        val pane = firstArg as FileListPane
        if (!invoked) {
            // A failure passed into the first call is rethrown here, before the loading view
            // appears or anything is deleted.
            result.getOrThrow()
            pane.loadingView.show("")
        }
        try {
            try {
                val outcome: Any?
                if (invoked) {
                    // On resumption, an exception from DeleteFilesBlock surfaces here and is
                    // caught and logged below, so the guard is still released.
                    outcome = result.getOrThrow()
                } else {
                    // Requests for the selected files are removed from the download queue before
                    // the files are deleted.
                    val requests = pane.repository.toDeleteRequests(secondArg as List<*>)
                    DownloadCenter.instance.queue.removeAll(requests)
                    // The mode passed to DeleteFilesBlock is 2 when the pane state is remote and 1
                    // otherwise.
                    val mode = if (pane.state.isRemote()) 2 else 1
                    invoked = true
                    // invoked is set before this call, so a resumed invokeSuspend takes the branch
                    // above and reads the deleted paths from result.
                    outcome = CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, DeleteFilesBlock(pane, mode, null), this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // size counts the deleted paths in the returned list, not the number of files that
                // were selected.
                val deletedPaths = outcome as List<*>
                val size = deletedPaths.size
                // An empty list leaves every file list in the state unchanged, but the log,
                // repository refresh and selection exit still run.
                if (!deletedPaths.isEmpty()) {
                    val deletedSet = deletedPaths.toSet()
                    val remote = pane.state.isRemote()
                    if (remote) {
                        val state = pane.state
                        // The deleted paths are turned into a set for the lookups. For example,
                        // with deleted {a} and remoteFiles [a, b], remoteFiles becomes [b]. In
                        // remote mode the remote and visible lists are filtered; in local mode the
                        // visible and local lists are filtered.
                        state.remoteFiles = state.remoteFiles.filter { !deletedSet.contains(it.filePath) }
                        val nextState = pane.state
                        nextState.visibleFiles = nextState.visibleFiles.filter { !deletedSet.contains(it.filePath) }
                    } else {
                        val state = pane.state
                        state.visibleFiles = state.visibleFiles.filter { !deletedSet.contains(it.filePath) }
                        val nextState = pane.state
                        nextState.localFiles = nextState.localFiles.filter { !deletedSet.contains(it.filePath) }
                    }
                }
                AppLog.log(Log.DEBUG, "FileListPane", "delete done deleted=" + size)
                pane.repository.refresh()
                // The success toast is shown only when at least one path came back, so a delete
                // that removed nothing stays silent.
                if (size > 0) {
                    pane.viewModel.toastMessage.update(pane.application.getString(string.file_delete_success))
                }
                pane.selection.exitSelection()
            } catch (e: Exception) {
                AppLog.error("delete failed: " + e.message, "FileListPane", e)
            }
        } catch (e: Throwable) {
            pane.guard.release()
            throw e
        }
        pane.guard.release()
        return Unit
    }

    /**
     * Case 23 runs BatchItemsBlock on the background dispatcher with the context from firstArg and
     * the batch items. It returns that block's value directly, or COROUTINE_SUSPENDED, in which
     * case the resumed call returns the delivered result unchanged.
     */
    private fun runBatchItemsTask(result: Result<Any?>): Any? {
        if (invoked) {
            return result.getOrThrow()
        }
        result.getOrThrow()
        val context = firstArg as Context
        val items = (secondArg as FileBatch).items
        invoked = true
        return CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, BatchItemsBlock(items, context, null), this)
    }

    /**
     * Case 24 looks up the download task for the path in the playback params. The DAO's findByPath
     * gets this instance as its continuation, so its value, or its suspension, passes straight
     * through.
     */
    private fun findDownloadTask(result: Result<Any?>): Any? {
        if (invoked) {
            return result.getOrThrow()
        }
        result.getOrThrow()
        val context = firstArg as Context
        val taskDao = DeviceDatabase.provider.obtain(context).taskDao()
        val path = (secondArg as PlaybackParams).path
        invoked = true
        return taskDao.findByPath(path, this)
    }

    /**
     * Case 25 first waits for VodPlaybackStarter.startPlayback with the screenshot activity's
     * player and bound params. It then starts the edit preview of the URL in secondArg, hides the
     * player's transport controls and sets the portrait start and pause icons for the center
     * button.
     */
    private fun startScreenshotPlayback(result: Result<Any?>): Any? {
        val screenshotActivity = firstArg as PlayerScreenshotActivity
        // Called on both entries, so a failure from startPlayback delivered on resumption
        // propagates before the preview starts.
        result.getOrThrow()
        if (!invoked) {
            val starter = VodPlaybackStarter.shared
            val playerView = (screenshotActivity.viewBinding() as ScreenshotBinding).player
            // If the view model has no params bound, error throws IllegalStateException and
            // playback is not started.
            val startPlayback = (screenshotActivity.viewModel() as ScreenshotViewModel).paramsState.current() as PlaybackParams?
                ?: error("PlayerScreenshotViewModel params not bound")
            invoked = true
            // invoked is set just before, so the resumed call skips startPlayback and goes on to
            // the preview set-up.
            if (starter.startPlayback(screenshotActivity, playerView, startPlayback, "PlayerScreenshot.startPlayback", this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        val vodPlayerFacade = (screenshotActivity.viewBinding() as ScreenshotBinding).player
        val url = secondArg as String
        // The params are read again after the suspension, so this check can also throw if they
        // were unbound in the meantime.
        val startPlayback = (screenshotActivity.viewModel() as ScreenshotViewModel).paramsState.current() as PlaybackParams?
            ?: error("PlayerScreenshotViewModel params not bound")
        val displayName = startPlayback.displayName
        val callbacks = ScreenshotCallbacks(screenshotActivity, 4)
        AppLog.log(Log.INFO, "VodPlayerFacade", "startEditPreviewWithFallback")
        // The display name comes from the bound params and the URL from secondArg. The null
        // arguments are passed as they are.
        VodPlayerFacade.startEditPreviewWithFallback(PlaybackMode.VIDEO_EDIT, vodPlayerFacade, url, displayName, null, callbacks, null)
        (screenshotActivity.viewBinding() as ScreenshotBinding).player.hideTransportControls()
        (screenshotActivity.viewBinding() as ScreenshotBinding).player.setCenterPlayIcons(
            mipmap.btn_player_start_portrait,
            mipmap.btn_player_pause_portrait,
        )
        AppLog.log(Log.DEBUG, "PlayerScreenshotActivity", "screenshot chrome: GSY transport hidden, center play icons bound")
        return Unit
    }

    /**
     * Case 26 asks the controller's switcher to switch camera, starting from the URL of the
     * current live stream. A non-null new stream restarts live playback and is published to
     * liveSource; a null result is only logged. Any Exception is logged with the controller's log
     * tag and the body still returns Unit.
     */
    private fun switchCamera(result: Result<Any?>): Any? {
        val controller = secondArg as LiveCameraController
        val liveSource = controller.liveSource
        val logTag = controller.logTag
        if (!invoked) {
            result.getOrThrow()
        }
        try {
            val switched: Any?
            if (invoked) {
                switched = result.getOrThrow()
            } else {
                // With no current stream, or a null URL, an empty string is passed to
                // switchCamera.
                val currentUrl = (liveSource.current() as LiveStream?)?.url ?: ""
                invoked = true
                switched = controller.switcher.switchCamera(currentUrl, this)
                if (switched === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // On resumption the switcher's result is taken from result, and its exception, if any,
            // is caught below.
            val stream = switched as LiveStream?
            if (stream != null) {
                // Only the first 80 characters of the new URL go into the log.
                AppLog.info("switchCamera \u2192 restart live url=" + stream.url.take(80), logTag)
                // The restart is requested before the new stream is published to liveSource.
                controller.restartLive("switchCamera")
                liveSource.update(stream)
            } else {
                AppLog.info("switchCamera done (no url change)", logTag)
            }
        } catch (e: Exception) {
            AppLog.error("\u5207\u955c\u5931\u8d25: " + e.message, logTag, e)
        }
        return Unit
    }

    /**
     * Case 28 keeps a screenshot timeline in step with the player while the scope is active. It
     * waits 200 ms before the first pass and between passes. Each pass either pushes the timeline
     * position back into the player (during gestures, while settling far from the target, or when
     * the player has fallen behind) or moves the timeline to follow the player position. Ticks
     * that follow the player are limited to one every 100 ms by lastTickMs.
     */
    private fun followScreenshotTimeline(result: Result<Any?>): Any? {
        val timeline = secondArg as ScreenshotTimelineController
        val player: GSYVideoView = timeline.player
        val scope = firstArg as TaskScope
        // Called on every entry, so a failure delivered to a resumed delay ends the loop by
        // throwing.
        result.getOrThrow()
        if (!invoked) {
            // If the scope is already inactive on first entry, the body returns without any tick.
            if (!ScopeState.isActive(scope)) {
                return Unit
            }
            // A 200 ms duration, the same interval used between passes below.
            val interval = DurationMath.toDuration(200L, TimeSpanUnit.MILLISECONDS)
            firstArg = scope
            invoked = true
            // The first tick runs only after this delay. A resumed call falls through into the
            // loop.
            if (Delays.delayFor(interval, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
        // Leaves the loop only by returning: Unit once the scope is inactive, or
        // COROUTINE_SUSPENDED when a delay suspends. A delay that completes at once starts the
        // next pass without returning.
        while (true) {
            // Passes where the timeline is detached or its duration is not positive do nothing but
            // wait.
            if (timeline.attached && timeline.durationMs > 0L) {
                // While the user touches, drags or flings the timeline, the else branch below
                // drives the player from the timeline instead of following it.
                if (!timeline.touching && !timeline.dragging && !timeline.flinging) {
                    run tick@{
                        // While settling, the player must come within 160 ms of settleTargetMs
                        // before following resumes. For example, player 5000 and target 5100
                        // differ by 100, so the settle ends. Player 5000 and target 5300 differ by
                        // 300, so the player is synced to the timeline position instead.
                        if (timeline.settling) {
                            var position = player.currentPositionWhenPlaying
                            if (position < 0L) {
                                position = 0L
                            }
                            val target = timeline.settleTargetMs
                            // A negative settle target counts as not yet reached, so settling
                            // continues.
                            if (target < 0L || Math.abs(position - target) > 160L) {
                                val state = player.currentState
                                // The player is synced only in states 2 or 3. In any other state
                                // the tick is skipped without syncing.
                                if (state == 2 || state == 3) {
                                    timeline.syncPlayer(timeline.positionMs, -1, 0, "settle")
                                }
                                return@tick
                            }
                            AppLog.log(Log.DEBUG, "ScreenshotTimeline", "timeline settle near player=" + position + "ms target=" + timeline.settleTargetMs + "ms")
                            // Ending the settle lets the same pass go on to the normal follow
                            // logic below.
                            timeline.endSettle()
                        }
                        val currentState = player.currentState
                        if (currentState == 2 || currentState == 3) {
                            val now = SystemClock.elapsedRealtime()
                            // At most one follow step every 100 ms. Passes come every 200 ms, so
                            // this mostly limits passes that follow a fast resumption.
                            if (now - timeline.lastTickMs >= 100L) {
                                timeline.lastTickMs = now
                                var position = player.currentPositionWhenPlaying
                                if (position < 0L) {
                                    position = 0L
                                }
                                var holdTarget = timeline.holdTargetMs
                                // A non-negative holdTargetMs means a seek hold is active.
                                // SeekHold.classify compares the hold target, the player position
                                // recorded for the hold, and the current position.
                                if (holdTarget >= 0L) {
                                    // The ordinals branch as follows: 0 falls through to the
                                    // normal follow, 1 clears the hold and then falls through, and
                                    // 2 keeps holding and ends the tick.
                                    when (SeekHold.classify(holdTarget, timeline.holdPlayerMs, position).ordinal) {
                                        0 -> {}
                                        1 -> {
                                            // Reset to their idle values (-1, 0, -1), so the next
                                            // pass does not classify this hold again.
                                            timeline.holdTargetMs = -1L
                                            timeline.holdSinceMs = 0L
                                            timeline.holdPlayerMs = -1L
                                            AppLog.log(Log.DEBUG, "ScreenshotTimeline", "timeline follow hold landed hold=" + holdTarget + "ms player=" + position + "ms")
                                        }
                                        // While holding, the timeline shows the hold target,
                                        // capped at the duration, and the player is synced from
                                        // its current position.
                                        2 -> {
                                            if (timeline.positionMs != holdTarget) {
                                                val duration = timeline.durationMs
                                                // For example, with a hold at 12000 ms and a
                                                // duration of 10000 ms, the timeline shows 10000.
                                                if (holdTarget > duration) {
                                                    holdTarget = duration
                                                }
                                                timeline.positionMs = holdTarget
                                                timeline.positionEmitter.emit(holdTarget)
                                            }
                                            val holdSince = timeline.holdSinceMs
                                            // The reason is "seekHold" until 10 s have passed
                                            // since holdSinceMs. For example, holdSince 1000 and
                                            // now 12000 gives 11000 ms, so the reason is
                                            // "seekHoldLong". A holdSince of 0 or less always
                                            // counts as short.
                                            if (holdSince <= 0L || now - holdSince < 10000L) {
                                                timeline.syncPlayer(position, -1, 0, "seekHold")
                                            } else {
                                                timeline.syncPlayer(position, -1, 0, "seekHoldLong")
                                            }
                                            return@tick
                                        }
                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                }
                                // Regress check: with the timeline at 1500 ms, a player at 1000
                                // (1000 + 400 = 1400 < 1500) triggers a resync. A player at 1200
                                // (1600 ≥ 1500) is followed.
                                if (position + 400L < timeline.positionMs) {
                                    timeline.syncPlayer(position, -1, 0, "regress")
                                } else {
                                    val duration = timeline.durationMs
                                    // The shown position is capped at durationMs before it is
                                    // emitted and scrolled to, without animation.
                                    val shown = if (position <= duration) position else duration
                                    timeline.positionMs = shown
                                    timeline.positionEmitter.emit(shown)
                                    timeline.scrollToPosition(timeline.positionMs, false)
                                    // The follow log is written at most once per second, using
                                    // lastFollowLogMs.
                                    if (now - timeline.lastFollowLogMs >= 1000L) {
                                        timeline.lastFollowLogMs = now
                                        val positionMs = timeline.positionMs
                                        val scrolledX = timeline.scrolledX
                                        AppLog.log(
                                            3,
                                            "ScreenshotTimeline",
                                            "timeline follow player=" + position + "ms pos=" + positionMs + "ms scrolledX=" + scrolledX + " state=" + currentState,
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // During a gesture, a playing player (state 2 or 3) is synced to the
                    // timeline's position, so the user's scrubbing leads.
                    val state = player.currentState
                    if (state == 2 || state == 3) {
                        timeline.syncPlayer(timeline.positionMs, -1, 0, "gestureOrReplay")
                    }
                }
            }
            // Checked after every pass, so cancelling the scope ends the loop at the next 200 ms
            // boundary.
            if (!ScopeState.isActive(scope)) {
                return Unit
            }
            val interval = DurationMath.toDuration(200L, TimeSpanUnit.MILLISECONDS)
            // The scope is stored back in firstArg before the suspension, so the resumed call
            // finds it again.
            firstArg = scope
            invoked = true
            if (Delays.delayFor(interval, this) === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * Builds a fresh instance for a new completion, so every invocation starts with invoked false.
     * Ids 1, 2, 12, 19, 27 and 28 copy secondArg and take value as their firstArg. Id 6 passes the
     * fields back through its dedicated constructor in its own order. Ids 8, 21 and 26 keep only
     * secondArg. The rest of 0 to 28 copy both fields, and any other id becomes 29 with value in
     * firstArg.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val created = when (caseId.toInt()) {
            // These are the bodies that read a receiver from firstArg (a TaskScope, ChannelScope
            // or UpdateEvent), so value must be of that type.
            1, 2, 12, 19, 27, 28 -> MergedSuspendLambda(secondArg, continuation, caseId).also { it.firstArg = value }
            // The casts must match the case 6 constructor, which stores the executor in firstArg.
            6 -> MergedSuspendLambda(secondArg as PendingOperation, firstArg as SerialExecutor, continuation)
            // These bodies read only secondArg. Case 21 uses firstArg on its own to keep its
            // params across a suspension.
            8, 21, 26 -> MergedSuspendLambda(secondArg, continuation, caseId)
            in 0..28 -> MergedSuspendLambda(firstArg, secondArg, continuation, caseId)
            else -> MergedSuspendLambda(secondArg, continuation, 29).also { it.firstArg = value }
        }
        // The cast to Continuation<Unit> only changes the static type. The object is still the new
        // MergedSuspendLambda.
        return created as Continuation<Unit>
    }

    /**
     * Creates a bound copy and runs its body at once with a successful Unit. It returns the body's
     * value, or COROUTINE_SUSPENDED when the body suspended and will later complete p2, which must
     * be a Continuation.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as MergedSuspendLambda).invokeSuspend(Result.success(Unit))

    /**
     * Entered once with Unit and again after each suspension with the callee's result. Each branch
     * casts its captured arguments and uses invoked to tell the first entry from a resumption.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId.toInt()) {
            // Exports the diagnostic log and opens the share chooser from the fragment's activity.
            // When the export finishes, the progress is hidden and isExporting is cleared whether
            // it succeeded or not. The failure log, the toast and the success log happen only
            // while the fragment is still added.
            0 -> {
                val fragment = secondArg as AboutUsFragment
                val exportResult: Result<Unit>
                if (invoked) {
                    // exportAndShare reports its outcome as a Result value. getOrThrow here throws
                    // only if the call itself failed; an export failure stays inside exportResult.
                    exportResult = result.getOrThrow() as Result<Unit>
                } else {
                    result.getOrThrow()
                    val activity = firstArg as FragmentActivity
                    val shareTitle = fragment.getString(AboutR.string.about_diag_share_title)
                    invoked = true
                    // The call is wrapped in a suspend lambda and started unintercepted with this
                    // as its completion. A value it produces at once comes back here, and a value
                    // after suspension comes back through a new invokeSuspend call.
                    val outcome = suspend<Any?> { DiagLog.exportAndShare(activity, title = shareTitle) }
                        .startCoroutineUninterceptedOrReturn(this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    exportResult = outcome as Result<Unit>
                }
                // hideProgressQuietly is used when the fragment is no longer added, so the
                // progress state is cleared either way.
                if (fragment.isAdded) {
                    fragment.hideProgress()
                } else {
                    fragment.hideProgressQuietly()
                }
                fragment.isExporting = false
                // With a failed export, the error is logged and the toast shown only when the
                // fragment is still added.
                val error = exportResult.exceptionOrNull()
                if (error != null && fragment.isAdded) {
                    AppLog.error("diag export failed: " + error.message, "AboutUsFragment", error)
                    Toasts.show(AboutR.string.about_diag_export_failed)
                }
                // A successful export writes the done log only while the fragment is added.
                if (exportResult.isSuccess) {
                    if (fragment.isAdded) {
                        AppLog.log(Log.DEBUG, "AboutUsFragment", "diag export done, share chooser opened")
                    }
                }
                return Unit
            }
            // Runs the producer's block with a ChannelScope that pairs the producer's channel with
            // the scope's context. pass firstArg was set by create from the receiver value.
            1 -> {
                val producer = secondArg as ProducerJob
                try {
                    result.getOrThrow()
                    if (!invoked) {
                        val scope = firstArg as TaskScope
                        // The ChannelScope passed to the block combines producer.channel with the
                        // context of the receiving TaskScope.
                        val channelScope = ChannelScope(producer.channel, scope.scopeContext())
                        val block = producer.block
                        invoked = true
                        // A suspension here returns without releasing the guard. The release
                        // happens in the resumed call.
                        if (block.invoke(channelScope, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Throwable) {
                    // A failure, whether rethrown by getOrThrow on resumption or thrown by the
                    // block, still releases the guard before it propagates.
                    producer.guard.release()
                    throw e
                }
                // The producer guard is released once the block has returned or thrown.
                producer.guard.release()
                return Unit
            }
            // Case 2 keeps a clip overlay in step with the player every 80 ms while the scope is
            // active, within the trim range rangeStartMs to rangeEndMs. During a skip guard it
            // shows a pinned position. Otherwise it pauses at the range end, rewinds the player
            // when it is well before the start, or moves the overlay to follow the player.
            2 -> {
                val controller = secondArg as ClipTimelineController
                val player: MediaViewerGsyVideoPlayer = controller.player
                val overlay: WholeClipOverlayView = controller.overlay
                val scope = firstArg as TaskScope
                result.getOrThrow()
                // On first entry an inactive scope ends the body at once. Otherwise the first pass
                // runs only after an 80 ms delay.
                if (!invoked) {
                    if (!ScopeState.isActive(scope)) {
                        return Unit
                    }
                    firstArg = scope
                    invoked = true
                    // A delay that completes at once also falls through into the loop.
                    if (Delays.delayMillis(80L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The do-while runs a pass, checks the scope, then delays. It repeats only while
                // each delay completes without suspending; a suspending delay returns
                // COROUTINE_SUSPENDED, and resumption re-enters at the loop top.
                do {
                    // The overlay is updated only when the controller is linked and following, not
                    // being dragged, has a positive duration and is prepared.
                    if (controller.linked && controller.following && !controller.dragging && (controller.durationMs > 0L && controller.isPrepared())) {
                        val now = SystemClock.elapsedRealtime()
                        // Until skipGuardUntilMs, the overlay shows the pin instead of the player
                        // position. For example, with range 2000 to 1500 the upper bound becomes
                        // 2000, so a pin of 1800 shows 2000. Without a pin the smaller bound,
                        // 1500, is shown.
                        if (now < controller.skipGuardUntilMs) {
                            val pin = controller.pinMs
                            val rangeStart = controller.rangeStartMs
                            val shown: Long
                            // A negative pinMs means no pin is set.
                            if (pin >= 0L) {
                                val rangeEnd = controller.rangeEndMs
                                shown = pin.coerceIn(rangeStart, if (rangeEnd < rangeStart) rangeStart else rangeEnd)
                            } else {
                                val rangeEnd = controller.rangeEndMs
                                // Without a pin the overlay shows the smaller of the two range
                                // bounds.
                                shown = if (rangeStart <= rangeEnd) rangeStart else rangeEnd
                            }
                            overlay.setPlayPosition(shown)
                            val loggedGuard = controller.loggedGuardUntilMs
                            val guardUntil = controller.skipGuardUntilMs
                            // The guard is logged only once per guard deadline, since
                            // loggedGuardUntilMs remembers the last one written.
                            if (loggedGuard != guardUntil) {
                                controller.loggedGuardUntilMs = guardUntil
                                val playerState = controller.describePlayer()
                                AppLog.log(
                                    3,
                                    "ClipTimelineController",
                                    "link follow skip guard remain=" + (guardUntil - now) + "ms pin=" + shown + "ms player=" + playerState,
                                )
                            }
                        } else {
                            // Outside the skip guard the overlay follows the player only in states
                            // 2 or 3.
                            val currentState = player.currentState
                            if (currentState == 2 || currentState == 3) {
                                var position = player.currentPositionWhenPlaying
                                if (position < 0L) {
                                    position = 0L
                                }
                                val rangeStart = controller.rangeStartMs
                                // A range end below the start is raised to the start, so span is
                                // never negative.
                                val rangeEnd = if (controller.rangeEndMs >= rangeStart) controller.rangeEndMs else rangeStart
                                val rawSpan = rangeEnd - rangeStart
                                val span = if (rawSpan < 0L) 0L else rawSpan
                                // Within 40 ms of the range end, playback is pinned and paused at
                                // the end. For example, with range end 6000, a player at 5965
                                // triggers it.
                                if (position >= rangeEnd - 40L) {
                                    overlay.setPlayPosition(rangeEnd)
                                    controller.pinAt(rangeEnd)
                                    val duration = controller.durationMs
                                    val pinned = rangeEnd
                                    val seekTarget: Long?
                                    if (duration > 0L && rangeEnd >= duration - 40L) {
                                        seekTarget = null
                                    } else {
                                        // A positive duration clamps the seek target to 0 to
                                        // duration - 1, so the seek stays inside the media.
                                        seekTarget = if (duration <= 0L) {
                                            if (rangeEnd >= 0L) rangeEnd else 0L
                                        } else if (duration > 1L) {
                                            rangeEnd.coerceIn(0L, duration - 1L)
                                        } else {
                                            0L
                                        }
                                    }
                                    // pauseAt receives null when the range end is within 40 ms of
                                    // the media end.
                                    player.pauseAt(seekTarget)
                                    val startNow = controller.rangeStartMs
                                    val endNow = controller.rangeEndMs
                                    AppLog.log(
                                        4,
                                        "ClipTimelineController",
                                        "link trimEnd player=" + position + "ms \u2192 pause pin=" + pinned + "ms seek=" + seekTarget +
                                            "ms range=" + startNow + "-" + endNow,
                                    )
                                } else {
                                    // The slack is a fifth of the span, capped at half the start
                                    // (clamped to 80 to 500) and at 400, with 80 as the minimum.
                                    // For example, range 3000 to 5000 gives min(400, 400, 500) =
                                    // 400. Range 100 to 600 gives min(400, 100, 80) = 80.
                                    var spanForSlack = rangeEnd - rangeStart
                                    if (spanForSlack < 0L) {
                                        spanForSlack = 0L
                                    }
                                    val spanFifth = spanForSlack / 5L
                                    // halfStart is clamped to 80 to 500 before it takes part in
                                    // the minimum.
                                    var halfStart = rangeStart / 2L
                                    if (halfStart < 80L) {
                                        halfStart = 80L
                                    }
                                    if (halfStart > 500L) {
                                        halfStart = 500L
                                    }
                                    // The slack is raised to at least 80 after the minimum is
                                    // taken.
                                    var slack = Math.min(400L, Math.min(spanFifth, halfStart))
                                    if (slack < 80L) {
                                        slack = 80L
                                    }
                                    val start = controller.rangeStartMs
                                    // Only positions more than slack before the start count as
                                    // before the range.
                                    if (position < start - slack) {
                                        // With start 10000 and slack 400, a player at 9000 only
                                        // moves the overlay to the start. A player at 5000, more
                                        // than 3500 ms early, leads to a rewind.
                                        if (position >= start - 3500L) {
                                            overlay.setPlayPosition(start)
                                        } else if (now - controller.lastRewindMs >= 700L) {
                                            controller.lastRewindMs = now
                                            controller.pinAt(start)
                                            val rewindTo = controller.rangeStartMs
                                            if (controller.linked) {
                                                val duration = controller.durationMs
                                                // The UI target is clamped to 0 to duration. A
                                                // target at or past the duration is then moved to
                                                // duration - 1 for the seek. For example, duration
                                                // 8000 and start 8000 seek to 7999, and the clamp
                                                // log records both values.
                                                val uiTarget = rewindTo.coerceIn(0L, if (duration < 0L) 0L else duration)
                                                val limit = controller.durationMs
                                                val seekTarget: Long
                                                // The limit <= 0 branch is skipped whenever this
                                                // condition holds, so the seek target is uiTarget
                                                // clamped to limit - 1, or 0.
                                                if (limit > 0L && uiTarget >= limit) {
                                                    seekTarget = if (limit <= 0L) {
                                                        if (uiTarget >= 0L) uiTarget else 0L
                                                    } else if (limit > 1L) {
                                                        uiTarget.coerceIn(0L, limit - 1L)
                                                    } else {
                                                        0L
                                                    }
                                                } else {
                                                    seekTarget = uiTarget
                                                }
                                                val before = controller.describePlayer()
                                                // Any exception from seekTo is caught by runCatching
                                                // and only logged, so the overlay update and logs
                                                // below still run.
                                                val seekError = runCatching { player.seekTo(seekTarget) }.exceptionOrNull()
                                                if (seekError != null) {
                                                    AppLog.log(Log.WARN, "ClipTimelineController", "link seek fail target=" + seekTarget + "ms: " + seekError.message)
                                                }
                                                val startNow = controller.rangeStartMs
                                                val endNow = controller.rangeEndMs
                                                // The overlay shows the UI target clamped into the
                                                // trim range, with a reversed range reduced to its
                                                // start.
                                                overlay.setPlayPosition(uiTarget.coerceIn(startNow, if (endNow < startNow) startNow else endNow))
                                                if (seekTarget != uiTarget) {
                                                    val after = controller.describePlayer()
                                                    AppLog.log(
                                                        3,
                                                        "ClipTimelineController",
                                                        "link seek clamp ui=" + uiTarget + "ms \u2192 player=" + seekTarget + "ms before=" + before + " after=" + after,
                                                    )
                                                } else {
                                                    val after = controller.describePlayer()
                                                    AppLog.log(
                                                        3,
                                                        "ClipTimelineController",
                                                        "link seek \u2192 " + uiTarget + "ms before=" + before + " after=" + after,
                                                    )
                                                }
                                            }
                                            // The overlay is set to the range start after the
                                            // rewind whether or not the controller is linked.
                                            overlay.setPlayPosition(controller.rangeStartMs)
                                            val startNow = controller.rangeStartMs
                                            AppLog.log(
                                                3,
                                                "ClipTimelineController",
                                                "link rewind player=" + position + "ms \u2192 start=" + startNow + " slack=" + slack + " span=" + span,
                                            )
                                        }
                                    } else {
                                        // Inside the range, the overlay shows the player position
                                        // clamped to start to rangeEnd, and the follow log is
                                        // written at most once per second.
                                        overlay.setPlayPosition(position.coerceIn(start, rangeEnd))
                                        if (now - controller.lastFollowLogMs >= 1000L) {
                                            controller.lastFollowLogMs = now
                                            val startNow = controller.rangeStartMs
                                            AppLog.log(
                                                3,
                                                "ClipTimelineController",
                                                "link follow player=" + position + "ms overlayInRange=" + startNow + "-" + rangeEnd + " state=" + currentState,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Cancelling the scope ends the body with Unit at the next pass boundary.
                    if (!ScopeState.isActive(scope)) {
                        return Unit
                    }
                    firstArg = scope
                    invoked = true
                } while (Delays.delayMillis(80L, this) !== COROUTINE_SUSPENDED)
                // Reached only when a delay suspended. The resumed call enters the loop again.
                return COROUTINE_SUSPENDED
            }
            // Case 3 refreshes the connection info of a DeviceSwitchViewModel through ContextBlock
            // on the background dispatcher. A fetched info is published with status 1 while the
            // connection is at status 1. Otherwise the current info is republished if its SSID is
            // non-empty and its status is 1. In the remaining cases, and on any Exception, the
            // view model starts a handshake with the Activity in secondArg.
            3 -> {
                val viewModel = firstArg as DeviceSwitchViewModel
                if (!invoked) {
                    result.getOrThrow()
                }
                try {
                    val fetched: Any?
                    if (invoked) {
                        fetched = result.getOrThrow()
                    } else {
                        val connection = viewModel.connection
                        invoked = true
                        // invoked is set before the call, so on resumption the fetched info comes
                        // from result, and a failure there goes to the catch below.
                        fetched = CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, ContextBlock(connection, null, 2), this)
                        if (fetched === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    val info = fetched as DashcamConnectInfo?
                    if (info != null && viewModel.connection.connectInfo.connectStatus == 1) {
                        viewModel.connectInfoState.update(info.copy(connectStatus = 1))
                    } else {
                        val current = viewModel.connection.connectInfo
                        // Without fetched info, a current entry with a non-empty SSID and status 1
                        // is republished as a copy.
                        if (current.ssid.length > 0 && current.connectStatus == 1) {
                            viewModel.connectInfoState.update(current.copy())
                        } else {
                            AppLog.info(
                                "\u6362\u673a\u4fdd\u6301\uff1a\u8fd0\u884c\u6001\u975e SUCCESS\uff0c\u6539\u4e3a\u63e1\u624b",
                                viewModel.logTag,
                            )
                            viewModel.startHandshake(secondArg as Activity)
                        }
                    }
                } catch (e: Exception) {
                    // An Exception from the fetch is logged with the view model's tag and also
                    // leads to a handshake.
                    AppLog.error("\u6362\u673a\u4fdd\u6301\u5237\u65b0\u5931\u8d25: " + e.message, viewModel.logTag, e)
                    viewModel.startHandshake(secondArg as Activity)
                }
                return Unit
            }
            // Calls the TwoArgFunction in firstArg with the request and this continuation,
            // returning its value or suspension directly. On resumption the delivered value is
            // returned as is.
            4 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val block = firstArg as TwoArgFunction
                val request = secondArg as PlayerRequest
                invoked = true
                return block.invoke(request, this)
            }
            // Same pass-through as case 4, with the value taken from the ValueHolder in secondArg.
            5 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val block = firstArg as TwoArgFunction
                val value = (secondArg as ValueHolder).value
                invoked = true
                return block.invoke(value, this)
            }
            // Runs the pending operation through the SerialExecutor's runExclusive wrapped in
            // ExclusiveBlock. Its result passes through unchanged.
            6 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val executor = firstArg as SerialExecutor
                // firstArg holds the executor and secondArg the operation, matching the dedicated
                // constructor's order.
                val task = ExclusiveBlock(1, secondArg as PendingOperation, executor, null)
                invoked = true
                return executor.runExclusive(false, task, this)
            }
            // Downloads the task entity with the DeviceFileDownloadService and returns Unit once
            // download has finished, directly or after resumption.
            7 -> {
                result.getOrThrow()
                if (!invoked) {
                    val service = firstArg as DeviceFileDownloadService
                    val task = secondArg as DeviceDownloadTaskEntity
                    invoked = true
                    if (service.download(task, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Prepares the download service: obtains the device database, assigns the file and
            // task DAOs, restores pending work, and runs ServiceBlock on the background
            // dispatcher. Only after that block finishes does the service enter the foreground.
            8 -> {
                val service = secondArg as DeviceFileDownloadService
                result.getOrThrow()
                if (!invoked) {
                    val applicationContext = service.applicationContext
                    val database = DeviceDatabase.provider.obtain(applicationContext)
                    // The DAOs are assigned before restorePending and the background block run.
                    service.fileDao = database.fileDao()
                    service.taskDao = database.taskDao()
                    service.restorePending()
                    val block = ServiceBlock(service, null, 2)
                    invoked = true
                    // On resumption the body skips this set-up and goes straight to
                    // enterForeground.
                    if (CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                service.enterForeground()
                AppLog.log(Log.DEBUG, "DeviceFileDlSvc", "\u4e0b\u8f7d\u524d\u53f0\u670d\u52a1\u5df2\u521b\u5efa")
                return Unit
            }
            // Runs BatchItemsBlock on the background dispatcher with the pane's application
            // instead of a plain context, as case 23 does. The value passes through.
            9 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val application = (firstArg as FileListPane).application
                val items = (secondArg as FileBatch).items
                invoked = true
                return CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, BatchItemsBlock(items, application, null), this)
            }
            // Runs FileListBlock on the background dispatcher over the ArrayList in secondArg with
            // the pane's application. The value passes through.
            10 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val application = (firstArg as FileListPane).application
                val files = secondArg as ArrayList<*>
                invoked = true
                return CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, FileListBlock(files, application, null), this)
            }
            11 -> return deleteSelectedFiles(result)
            // Collects the ValueStream in secondArg into a StreamCollector bound to the
            // ChannelScope receiver, and returns Unit once collection completes.
            12 -> {
                result.getOrThrow()
                if (!invoked) {
                    val channelScope = firstArg as ChannelScope
                    val stream = secondArg as ValueStream
                    val collector = StreamCollector(channelScope, 3)
                    invoked = true
                    if (stream.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Builds a stream from the observer's source and the activity through BuilderStream.
            // The stream is moved to the main dispatcher when that differs from the empty context,
            // mapped by the observer, wrapped, and collected into a StreamCollector bound to the
            // observer.
            13 -> {
                val observer = firstArg as StatusObserver
                result.getOrThrow()
                if (!invoked) {
                    val source = observer.source
                    val activity = secondArg as Activity
                    val producerBlock = ContextBlock(source, activity, null, 19)
                    val context = EmptyCoroutineContext
                    // ContextBlock produces the values, the context is empty, and
                    // OverflowStrategy.SUSPEND applies. The -2 is passed as it is.
                    val builder = BuilderStream(producerBlock, context, -2, OverflowStrategy.SUSPEND)
                    val stream: ValueStream = builder
                    val dispatcher = MainDispatcherHolder.dispatcher
                    val jobKey = JobElement.Key
                    // A dispatcher carrying a Job element is passed to Failures.fail, and the body
                    // returns without collecting.
                    if (dispatcher[jobKey] != null) {
                        Failures.fail(dispatcher, "Flow context cannot contain job in it. Had ")
                        return null
                    }
                    // The dispatcher is compared with the empty context with equals. When they
                    // match, the unmoved builder stream is used.
                    val onDispatcher = if (!dispatcher.equals(context)) StreamContexts.moveTo(builder, dispatcher, 0, null, 6) else stream
                    val wrapped = StreamTransforms.wrap(MappedStream(onDispatcher, observer, 1))
                    val collector = StreamCollector(observer, 5)
                    invoked = true
                    if (wrapped.collect(collector, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Runs TaskBlock on the background dispatcher for the repository and the string in
            // secondArg. Its value passes through.
            14 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val block = TaskBlock(firstArg as DeviceFileRepository, secondArg as String, null, 7)
                invoked = true
                return CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, block, this)
            }
            // Waits for a free slot in the receiver's channel, then offers secondArg to it. On
            // resumption only the offer runs.
            15 -> {
                val channelScope = firstArg as ChannelScope
                result.getOrThrow()
                if (!invoked) {
                    val channel = channelScope.channel
                    invoked = true
                    if (channel.awaitSlot(this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The offer happens on both the immediate path and the resumed path, after
                // awaitSlot completed.
                channelScope.channel.offer(secondArg)
                return Unit
            }
            // Same pass-through as cases 4 and 5, with a ResultEvent.
            16 -> {
                if (invoked) {
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val block = firstArg as TwoArgFunction
                val event = secondArg as ResultEvent
                invoked = true
                return block.invoke(event, this)
            }
            // Warms the repository's disk cache for the path in firstArg, using the GPS map panel
            // host's application context. An Exception, including one delivered on resumption, is
            // logged with the path and the body still returns Unit.
            17 -> {
                val path = firstArg as String
                if (!invoked) {
                    result.getOrThrow()
                }
                try {
                    if (invoked) {
                        // On resumption the result only needs checking. Inside the try, a warm-up
                        // failure is caught and logged.
                        result.getOrThrow()
                    } else {
                        val repository = DeviceFileRepository.holder.instance()
                        val applicationContext = (secondArg as GpsMapPanel).host.applicationContext
                        invoked = true
                        if (repository.warmDiskCache(applicationContext, path, this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                } catch (e: Exception) {
                    AppLog.log(
                        5,
                        "PlayerGpsMap",
                        "[GPS\u6d41\u7a0b] \u9884\u70ed\u78c1\u76d8\u7f13\u5b58\u5f02\u5e38 path=" + path + " err=" + e.message,
                    )
                }
                return Unit
            }
            // Waits for VodPlaybackStarter.startPlayback in the local edit activity, then starts
            // the edit preview of the URL in secondArg with the params' display name, like case 25
            // but without the screen controls changes.
            18 -> {
                val activity = firstArg as PlayerLocalEditActivity
                result.getOrThrow()
                if (!invoked) {
                    val starter = VodPlaybackStarter.shared
                    val playerView = (activity.viewBinding() as LocalEditBinding).player
                    val params = (activity.viewModel() as LocalEditViewModel).params()
                    invoked = true
                    // On resumption, getOrThrow above has already rethrown any startPlayback
                    // failure before the preview starts.
                    if (starter.startPlayback(activity, playerView, params, "PlayerLocalEdit.startPlayback", this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val player = (activity.viewBinding() as LocalEditBinding).player
                val url = secondArg as String
                val displayName = (activity.viewModel() as LocalEditViewModel).params().displayName
                val callbacks = LocalEditCallbacks(activity, 5)
                AppLog.log(Log.INFO, "VodPlayerFacade", "startEditPreviewWithFallback")
                VodPlayerFacade.startEditPreviewWithFallback(PlaybackMode.VIDEO_EDIT, player, url, displayName, null, callbacks, null)
                return Unit
            }
            // Runs TaskBlock with the handler in secondArg and the event receiver on the main
            // dispatcher, returning Unit when it finishes.
            19 -> {
                val event = firstArg as UpdateEvent
                result.getOrThrow()
                if (!invoked) {
                    val dispatcher = MainDispatcherHolder.dispatcher
                    val block = TaskBlock(secondArg as UpdateHandler, event, null, 10)
                    invoked = true
                    if (CoroutineRunner.runIn(dispatcher, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Same sequence as case 18 for the online clip activity: wait for startPlayback, then
            // start the edit preview of the URL in secondArg.
            20 -> {
                val activity = firstArg as PlayerOnlineClipActivity
                result.getOrThrow()
                if (!invoked) {
                    val starter = VodPlaybackStarter.shared
                    val playerView = (activity.viewBinding() as OnlineClipBinding).player
                    val params = (activity.viewModel() as OnlineClipViewModel).params()
                    invoked = true
                    if (starter.startPlayback(activity, playerView, params, "PlayerOnlineClip.startPlayback", this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val player = (activity.viewBinding() as OnlineClipBinding).player
                val url = secondArg as String
                val displayName = (activity.viewModel() as OnlineClipViewModel).params().displayName
                val callbacks = OnlineClipCallbacks(activity, 5)
                AppLog.log(Log.INFO, "VodPlayerFacade", "startEditPreviewWithFallback")
                VodPlayerFacade.startEditPreviewWithFallback(PlaybackMode.VIDEO_EDIT, player, url, displayName, null, callbacks, null)
                return Unit
            }
            // Loads the photo playlist items on the background dispatcher, builds a playlist from
            // them and the current params, and puts it in the PhotoViewModel. It then marks the
            // activity ready and either sets up the pager for the first time or refreshes it.
            21 -> {
                val params: PlaybackParams
                val loaded: Any?
                if (invoked) {
                    // firstArg held the params across the suspension, because the resumed call
                    // cannot read them again from the activity.
                    params = firstArg as PlaybackParams
                    loaded = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    params = (secondArg as PlayerPhotoActivity).currentParams()
                    val photoActivity = secondArg as PlayerPhotoActivity
                    // Stored before the suspending call. See the resumed branch above.
                    firstArg = params
                    invoked = true
                    loaded = CoroutineRunner.runIn(BackgroundDispatcher.INSTANCE, PlaylistBlock(photoActivity, params, null, 1), this)
                    if (loaded === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // The loaded value must be a List. PlaylistBuilder combines it with the params
                // into the items and a start index.
                val playlist = PlaylistBuilder.build(params, loaded as List<*>)
                val viewModel = (secondArg as PlayerPhotoActivity).viewModel() as PhotoViewModel
                val items = playlist.items
                val startIndex = playlist.startIndex
                viewModel.playlist = items
                val lastIndex = items.size - 1
                // The start index is clamped to the item range. For example, start 7 with 5 items
                // gives 4. An empty list gives an upper bound of 0, so the index is 0.
                viewModel.index = startIndex.coerceIn(0, if (lastIndex < 0) 0 else lastIndex)
                // currentItem is updated only when the list is non-empty and the clamped index is
                // in range.
                if (!items.isEmpty()) {
                    val size = items.size
                    val index = viewModel.index
                    if (index >= 0 && index < size) {
                        viewModel.currentItem.update(items[index])
                    }
                }
                AppLog.info("setPlaylist size=" + items.size + " index=" + viewModel.index, viewModel.logTag)
                (secondArg as PlayerPhotoActivity).playlistReady = true
                AppLog.log(
                    4,
                    "PlayerPhotoActivity",
                    "playlist ready size=" + ((secondArg as PlayerPhotoActivity).viewModel() as PhotoViewModel).playlist.size +
                        " index=" + ((secondArg as PlayerPhotoActivity).viewModel() as PhotoViewModel).index,
                )
                val activity = secondArg as PlayerPhotoActivity
                // A null adapter means the pager was never set up, so setupPager runs. Otherwise
                // the existing pager is refreshed with reason "playlistReady".
                if (activity.pagerAdapter == null) {
                    AppLog.log(
                        3,
                        "PlayerPhotoActivity",
                        "playlist ready \u2192 first setup pager size=" + (activity.viewModel() as PhotoViewModel).playlist.size +
                            " index=" + ((secondArg as PlayerPhotoActivity).viewModel() as PhotoViewModel).index,
                    )
                    (secondArg as PlayerPhotoActivity).setupPager()
                } else {
                    activity.refreshPager("playlistReady")
                }
                return Unit
            }
            // Passes the path in secondArg and the activity's application context to
            // PhotoFileActions.process, returning Unit when it finishes.
            22 -> {
                result.getOrThrow()
                if (!invoked) {
                    val actions = PhotoFileActions.shared
                    val applicationContext = (firstArg as PlayerPhotoActivity).applicationContext
                    val path = secondArg as String
                    invoked = true
                    if (actions.process(applicationContext, path, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            23 -> return runBatchItemsTask(result)
            24 -> return findDownloadTask(result)
            25 -> return startScreenshotPlayback(result)
            26 -> return switchCamera(result)
            // Calls the TwoArgFunction in secondArg with the TaskScope receiver and returns Unit
            // once it finishes.
            27 -> {
                result.getOrThrow()
                if (!invoked) {
                    val scope = firstArg as TaskScope
                    val block = secondArg as TwoArgFunction
                    invoked = true
                    // A suspension returns here. On resumption, getOrThrow above rethrows a
                    // failure from the block.
                    if (block.invoke(scope, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            28 -> return followScreenshotTimeline(result)
            else -> {
                // Any other id keeps a segment timeline in step with the player every 200 ms while
                // the scope is active, with follow steps limited to one every 60 ms. Unlike case
                // 28 it never pushes the timeline position into the player. While the timeline is
                // settling far from its target, or holding a seek, or the player is more than 400
                // ms behind, it only waits or shows the hold target.
                val timeline = secondArg as SegmentTimelineController
                val emitter = timeline.positionEmitter
                val player: GSYVideoView = timeline.player
                val scope = firstArg as TaskScope
                result.getOrThrow()
                // On first entry an inactive scope ends the body, and otherwise the first pass
                // waits 200 ms.
                if (!invoked) {
                    if (!ScopeState.isActive(scope)) {
                        return Unit
                    }
                    firstArg = scope
                    invoked = true
                    if (Delays.delayMillis(200L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Leaves only by returning Unit or COROUTINE_SUSPENDED. A delay that completes at
                // once starts the next pass.
                while (true) {
                    // Passes run only when the timeline is attached and ready, has a positive
                    // duration, and is not touched, dragged or frozen.
                    if (timeline.attached && timeline.ready && timeline.durationMs > 0L && !timeline.touching && !timeline.dragging && !timeline.frozen) {
                        run tick@{
                            // For example, a player at 4000 and a target of 4100 are within 160
                            // ms, so the settle ends. A gap above 160 ms, or a negative target,
                            // skips the tick without syncing.
                            if (timeline.settling) {
                                var position = player.currentPositionWhenPlaying
                                if (position < 0L) {
                                    position = 0L
                                }
                                val target = timeline.settleTargetMs
                                if (target < 0L || Math.abs(position - target) > 160L) {
                                    return@tick
                                }
                                AppLog.log(Log.DEBUG, "SegmentTimeline", "link settle near player=" + position + "ms target=" + timeline.settleTargetMs + "ms")
                                timeline.endSettle()
                            }
                            val currentState = player.currentState
                            if (currentState == 2 || currentState == 3) {
                                val now = SystemClock.elapsedRealtime()
                                // The 60 ms limit on follow steps uses lastTickMs.
                                if (now - timeline.lastTickMs >= 60L) {
                                    timeline.lastTickMs = now
                                    var position = player.currentPositionWhenPlaying
                                    if (position < 0L) {
                                        position = 0L
                                    }
                                    val holdTarget = timeline.holdTargetMs
                                    if (holdTarget >= 0L) {
                                        // Ordinal 0 falls through to the normal follow, 1 clears
                                        // the hold and falls through, and 2 shows the hold target
                                        // and ends the tick.
                                        when (SeekHold.classify(holdTarget, timeline.holdPlayerMs, position).ordinal) {
                                            0 -> {}
                                            // Only the target and player fields are reset here;
                                            // holdSinceMs is not changed.
                                            1 -> {
                                                timeline.holdTargetMs = -1L
                                                timeline.holdPlayerMs = -1L
                                            }
                                            // The hold target, capped at durationMs, is emitted
                                            // only when it differs from the shown position.
                                            2 -> {
                                                if (timeline.positionMs != holdTarget) {
                                                    val duration = timeline.durationMs
                                                    val clamped = if (holdTarget <= duration) holdTarget else duration
                                                    timeline.positionMs = clamped
                                                    emitter.emit(clamped)
                                                }
                                                return@tick
                                            }
                                            else -> throw NoWhenBranchMatchedException()
                                        }
                                    }
                                    // The timeline follows only when the player is no more than
                                    // 400 ms behind it. For example, with the timeline at 1500, a
                                    // player at 1100 is followed but one at 1000 is ignored.
                                    if (position + 400L >= timeline.positionMs) {
                                        val duration = timeline.durationMs
                                        val shown = if (position <= duration) position else duration
                                        timeline.positionMs = shown
                                        emitter.emit(shown)
                                        val target = timeline.positionMs
                                        if (timeline.attached) {
                                            // Scrolling is skipped while touching, dragging or
                                            // settling. The skip log is then limited to once per
                                            // second by lastSkipLogMs.
                                            if (!timeline.touching && !timeline.dragging && !timeline.settling) {
                                                timeline.scrollToPosition(target, false)
                                            } else {
                                                val skipNow = SystemClock.elapsedRealtime()
                                                if (skipNow - timeline.lastSkipLogMs >= 1000L) {
                                                    timeline.lastSkipLogMs = skipNow
                                                    val touching = timeline.touching
                                                    val dragging = timeline.dragging
                                                    val settling = timeline.settling
                                                    val scrolledX = timeline.scrolledX
                                                    val playerState = timeline.describePlayer()
                                                    AppLog.log(
                                                        3,
                                                        "SegmentTimeline",
                                                        "link follow skip touch=" + touching + " drag=" + dragging + " settle=" + settling +
                                                            " target=" + target + "ms scrolledX=" + scrolledX + " player=" + playerState,
                                                    )
                                                }
                                            }
                                        }
                                        if (now - timeline.lastFollowLogMs >= 1000L) {
                                            timeline.lastFollowLogMs = now
                                            val positionMs = timeline.positionMs
                                            val scrolledX = timeline.scrolledX
                                            AppLog.log(
                                                3,
                                                "SegmentTimeline",
                                                "link follow player=" + position + "ms pos=" + positionMs + "ms scrolledX=" + scrolledX + " state=" + currentState,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Cancelling the scope ends the body with Unit at the next pass boundary.
                    if (!ScopeState.isActive(scope)) {
                        return Unit
                    }
                    firstArg = scope
                    invoked = true
                    // The scope is stored in firstArg and invoked is set before the delay, so the
                    // resumed call goes straight into the next pass.
                    if (Delays.delayMillis(200L, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
        }
    }
}
