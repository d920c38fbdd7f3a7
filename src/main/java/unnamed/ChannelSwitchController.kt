package unnamed

import android.graphics.Rect
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.lornenex.core.R
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs

private const val VOD_TAG = "VodChannelSwitch"

class ChannelSwitchController(
    val host: TaggedWrapper,
) {

    /**
     * Only hasEligibleChannel and refreshButton read this; it is replaced wholesale by
     * resolveCluster.
     */
    var playlist: List<ClusterMember> = emptyList()
    var clusterJob: Job? = null
    var switching = false
    var rollingBack = false
    var rollbackState: RollbackState? = null
    var lastSeekTime = 0L
    var switchJob: Job? = null
    var switchGeneration = 0
    var pendingIndex = -1
    var pendingSeekMs = -1L
    var pauseAfterSeek = false

    val bounds = Rect()

    var channelVisible = true

    val hideRunnable = ChannelSwitchRunnable(this, 0.toByte())
    val unlockRunnable = ChannelSwitchRunnable(this, 1.toByte())

    /**
     * Needs at least two members, and the one playing now must be among them.
     */
    fun hasEligibleChannel(): Boolean =
        playlist.size >= 2 &&
            playlist.any { it.source.id == host.playerParams.id }

    fun isSwitching(): Boolean = switching || rollingBack

    fun refreshButton() {
        val eligible = hasEligibleChannel()
        val land = host.playerViewModel.isLandscape
        // Landscape follows the player chrome; portrait follows the tap toggle and hide timer.
        val chromeOk = if (land) host.playerViewModel.isChromeVisible else channelVisible
        val show = eligible && chromeOk
        // Shown but disabled while a switch or rollback is running.
        val enabled = show && !isSwitching()
        if (land) {
            channelButton.visibility = View.GONE
            secondaryButton.visibility = if (show) View.VISIBLE else View.GONE
            secondaryButton.isEnabled = enabled
        } else {
            secondaryButton.visibility = View.GONE
            channelButton.visibility = if (show) View.VISIBLE else View.GONE
            channelButton.isEnabled = enabled
        }
        Logger2.log(
            3, VOD_TAG,
            "refreshButton show=$show eligible=$eligible chromeOk=$chromeOk enabled=$enabled land=$land switching=${isSwitching()}",
        )
    }

    fun scheduleHideTimer() {
        // Cancels first so repeated calls restart the 5 s countdown instead of stacking timers.
        cancelHideTimer()
        // Landscape visibility is driven by the chrome, so no own timer there.
        if (host.playerViewModel.isLandscape) return
        val delayMs = 5000L
        host.videoControls.playerContainer.postDelayed(hideRunnable, delayMs)
        Logger2.log(3, VOD_TAG, "portrait channel hide timer ${delayMs}ms")
    }

    fun cancelHideTimer() {
        host.videoControls.playerContainer.removeCallbacks(hideRunnable)
    }

    fun onPortraitTap() {
        if (host.playerViewModel.isLandscape) return
        if (!hasEligibleChannel()) return
        channelVisible = !channelVisible
        refreshButton()
        if (channelVisible) scheduleHideTimer() else cancelHideTimer()
        Logger2.log(3, VOD_TAG, "portrait tap channelVisible=$channelVisible")
    }

    fun onRevealEligible() {
        if (!hasEligibleChannel()) {
            refreshButton()
            return
        }
        if (host.playerViewModel.isLandscape) {
            host.videoChrome.onControlInteraction()
        } else {
            channelVisible = true
            refreshButton()
            scheduleHideTimer()
        }
        refreshButton()
        Logger2.log(3, VOD_TAG, "revealEligible + restart 5s land=${host.playerViewModel.isLandscape}")
    }

    fun applyLayoutOrientation(landscape: Boolean) {
        val ctx = (host.asActivity as PlayerVideoActivity).resources
        if (landscape) {
            cancelHideTimer()
            host.videoControls.channelButton.translationX = 0f
            host.videoControls.channelButton.translationY = 0f
        } else {
            val marginEnd = ctx.getDimensionPixelSize(R.dimen.dp_8)
            val marginTop = ctx.getDimensionPixelSize(R.dimen.dp_8)
            val lp = host.videoControls.channelButton.layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = marginTop
            lp.setMarginEnd(marginEnd)
            host.videoControls.channelButton.layoutParams = lp
            host.videoControls.channelButton.translationX = 0f
            host.videoControls.channelButton.translationY = 0f
            channelVisible = true
            scheduleHideTimer()
        }
        refreshButton()
        Logger2.log(3, VOD_TAG, "layoutOrient land=$landscape")
    }

    fun resolveCluster(reason: String) {
        // Cancelled so an older resolve cannot overwrite a newer playlist.
        clusterJob?.cancel()
        channelButton.visibility = View.GONE
        secondaryButton.visibility = View.GONE
        val source = host.playerParams
        // Snapshot taken before launching so later playlist edits do not change this result.
        val playlistSnapshot = host.playerViewModel.playlist.toList()
        val currentId = source.id
        Logger2.log(
            4,
            VOD_TAG,
            "resolveCluster start reason=$reason id=$currentId playlist=${playlistSnapshot.size}",
        )
        clusterJob = (host.asActivity as PlayerVideoActivity).lifecycleScope.launch {
            val current = source.toEntityCopySource()
            val resolved = buildList {
                // The current source always comes first; other entries with the same id are
                // skipped, other duplicates are kept.
                add(current)
                playlistSnapshot.forEach { item ->
                    if (item.id != currentId) add(item.toEntityCopySource())
                }
            }
            playlist = resolved
            Logger2.log(
                4,
                VOD_TAG,
                "resolveCluster done reason=$reason id=$currentId eligible=${resolved.size >= 2} chain=${resolved.size >= 2}",
            )
            refreshButton()
        }
    }

    suspend fun resolveGpsMode(params: PlayerParams): GpsMode {
        val activity = host.asActivity as PlayerVideoActivity
        val controller = activity.gpsMapController ?: return GpsMode.DEFAULT
        var path = params.gpsPath.trim().toString()
        if (path.isEmpty()) {
            // Fall back to the media path when it is a local file.
            path = params.path.trim().toString()
            // Remote media has no local track file, so it yields no path.
            if (path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
                path = ""
            }
        }
        val store = GpsTraceCache.getInstance()
        if (path.isNotEmpty() && !store.isTraceReady(path)) {
            // Loaded only when not already drawable; a throwing load is treated as undrawable.
            try {
                store.load(activity.applicationContext, path)
            } catch (e: Throwable) {
                // A failed load leaves the track undrawable.
            }
        }
        val targetDrawable = path.isNotEmpty() && store.isTraceReady(path)
        val mapShowing = controller.showing
        // A drawable target wins; otherwise an already showing map is kept as is, and a hidden map
        // stays hidden.
        val mode = if (targetDrawable) {
            GpsMode.DEFAULT
        } else if (mapShowing) {
            GpsMode.KEEP_CURRENT
        } else {
            GpsMode.HIDE
        }
        Logger2.log(
            4, VOD_TAG,
            "gps mode=$mode targetDrawable=$targetDrawable mapShowing=$mapShowing pathLen=${path.length}",
        )
        return mode
    }

    /**
     * A second call while a switch is in progress is dropped rather than queued; rollingBack alone
     * does not block it.
     */
    suspend fun performSwitch(index: Int, target: ClusterMember) {
        if (switching) {
            Logger2.log(3, VOD_TAG, "performSwitch skipped: already switching")
            return
        }
        val ctx = host
        val pi = ctx.playerViewModel.playlist.indexOfFirst {
            it.id == target.source.id
        }
        // Aborting here happens before any state changes, so the button stays enabled and no hold
        // or timer is armed.
        if (pi < 0) {
            Logger2.log(5, VOD_TAG, "performSwitch abort: target id=${target.source.id} not in playlist")
            return
        }
        val targetParams = ctx.playerViewModel.playlist[pi]

        // Set before the hold so refreshButton disables the button for the whole switch.
        switching = true
        refreshButton()

        val seekPos = run {
            val pos = ctx.videoControls.videoPlayer.currentPositionWhenPlaying
            if (pos < 0) 0L else pos
        }

        val state = ctx.videoControls.videoPlayer.currentState
        val wasPlaying = state == GSYVideoView.CURRENT_STATE_PLAYING ||
            state == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START
        // Keeps the seek 200 ms short of the target's end, e.g. a 10000 ms target with a position
        // of 12000 ms seeks to 9800 ms; targets under 200 ms seek to 0.
        val targetDurationExt = (target.durationMs - 200).coerceAtLeast(0L)
        val clampedSeek = if (seekPos > targetDurationExt) targetDurationExt else seekPos
        // Any state other than playing, including buffering-free pause, completion or idle,
        // resumes paused on the target.
        val pauseAfterSeek = !wasPlaying
        val intentStr = when (state) {
            GSYVideoView.CURRENT_STATE_PLAYING, GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START -> "playing"
            GSYVideoView.CURRENT_STATE_PAUSE -> "paused"
            GSYVideoView.CURRENT_STATE_AUTO_COMPLETE -> "stopped"
            else -> "state=$state"
        }
        Logger2.log(
            4, VOD_TAG,
            "switch ${ctx.playerParams.id} → ${targetParams.id} index $index→$pi seek=${clampedSeek}ms intent=$intentStr pauseAfter=$pauseAfterSeek",
        )

        // Rollback returns to the caller's index with the unclamped position, not to pi.
        rollbackState = RollbackState(index, seekPos, pauseAfterSeek)
        // Failsafe deadline in case playback never reports settling.
        startUnlockTimer(15000)
        holdChannelSwitch(clampedSeek, pauseAfterSeek)

        var error: Exception? = null
        try {
            val mode = resolveGpsMode(targetParams)
            (ctx.asActivity as PlayerVideoActivity).gpsMapController?.armChannelSwitchGpsBind(mode)
            ctx.videoPlaylist.switchToIndex(pi, clampedSeek, pauseAfterSeek)
            // On a successful call the switch stays locked; onPlaybackSettled or the unlock timer
            // ends it.
            val landed = ctx.playerParams
            if (landed.id != targetParams.id) {
                Logger2.log(5, VOD_TAG, "switch did not land on target → disarm gps arm")
                (ctx.asActivity as PlayerVideoActivity).gpsMapController?.armChannelSwitchGpsBind(GpsMode.DEFAULT)
                unlockSwitch("didNotLand")
            }
        } catch (e: Exception) {
            error = e
            Logger2.logError("switch fail → rollback: ${e.message}", VOD_TAG, e)
        }

        if (error == null) return

        (ctx.asActivity as PlayerVideoActivity).gpsMapController?.armChannelSwitchGpsBind(GpsMode.DEFAULT)
        // Cleared so a failed settle during this rollback unlocks instead of rolling back again.
        rollbackState = null
        rollingBack = true
        holdChannelSwitch(seekPos, pauseAfterSeek)
        startUnlockTimer(15000)
        runCatching {
            ctx.videoPlaylist.switchToIndex(index, seekPos, pauseAfterSeek)
        }.onFailure {
            unlockSwitch("rollbackSwitchFail")
        }
    }

    fun isSeekNear(targetMs: Long): Boolean {
        val state = host.videoControls.videoPlayer.currentState
        val playing = state == GSYVideoView.CURRENT_STATE_PLAYING ||
            state == GSYVideoView.CURRENT_STATE_PLAYING_BUFFERING_START
        // A hold that pauses after seeking settles in a paused or completed state.
        val stateOk = if (pauseAfterSeek) {
            state == GSYVideoView.CURRENT_STATE_PAUSE || state == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE
        } else {
            playing
        }
        if (!stateOk) return false
        if (targetMs > 0L) {
            var pos = host.videoControls.videoPlayer.currentPositionWhenPlaying
            if (pos < 0L) pos = 0L
            // Within 1500 ms counts as landed, e.g. target 30000 ms accepts 31200 ms but not 31600
            // ms; a zero position never matches a positive target.
            if (abs(pos - targetMs) > 1500L || pos <= 0L && targetMs > 0L) return false
        }
        return true
    }

    val secondaryButton: ImageButton
        get() = host.videoControls.landscapeBar.channelSwitch as ImageButton

    val channelButton: ImageButton
        get() = host.videoControls.channelButton

    fun startUnlockTimer(ms: Long) {
        // Only one unlock deadline is pending; re-arming moves it.
        host.videoControls.playerContainer.removeCallbacks(unlockRunnable)
        host.videoControls.playerContainer.postDelayed(unlockRunnable, ms)
        Logger2.log(3, VOD_TAG, "switch unlock timer ${ms}ms")
    }

    fun unlockSwitch(reason: String) {
        // Repeated calls, such as timer plus settle, are harmless once unlocked.
        if (!switching && !rollingBack) return
        host.videoControls.playerContainer.removeCallbacks(unlockRunnable)
        switchJob?.cancel()
        switchJob = null
        rollbackState = null
        rollingBack = false
        switching = false
        pendingIndex = -1
        pendingSeekMs = -1
        host.videoControls.switchOverlay.visibility = View.GONE
        host.transportHold.releaseTransportHold()
        onRevealEligible()
        Logger2.log(3, VOD_TAG, "switch unlock reason=$reason")
    }

    fun holdChannelSwitch(seekMs: Long, pauseAfterSeek: Boolean) {
        // Bumping the generation makes any pending seek job from an earlier hold skip itself.
        switchGeneration++
        pendingIndex = -1
        pendingSeekMs = seekMs
        this.pauseAfterSeek = pauseAfterSeek
        switchJob?.cancel()
        switchJob = null
        val transport = host.transportHold
        // The transport is held once per switch even when a rollback holds again.
        if (!transport.transportHeld) {
            transport.transportHeld = true
            Logger2.log(3, "PlayerVideoActivity", "transport hold on")
        }
        host.videoControls.switchOverlay.visibility = View.VISIBLE
        Logger2.log(
            4, VOD_TAG,
            "channel switch hold on gen=$switchGeneration seek=${seekMs}ms pauseAfter=$pauseAfterSeek",
        )
    }

    fun onPlaybackSettled(success: Boolean) {
        if (!switching && !rollingBack) return
        val ctx = host
        val activity = ctx.asActivity as PlayerVideoActivity
        ctx.videoControls.playerContainer.removeCallbacks(unlockRunnable)

        // A failed settle during rollback unlocks rather than rolling back a second time.
        if (success || rollingBack) {
            if (!success) {
                unlockSwitch("settledFailWhileRollback")
                return
            }
            // A shorter deadline after success bounds how long the pending seek keeps the switch
            // locked.
            startUnlockTimer(2000)
            // pendingIndex carries the generation this seek belongs to.
            pendingIndex = switchGeneration
            val seekMs = pendingSeekMs
            // A negative pending seek means no hold was set up for this settle.
            if (seekMs < 0) {
                unlockSwitch("settledWithoutHold")
                return
            }
            Logger2.log(3, VOD_TAG, "await seek land gen=$pendingIndex target=${seekMs}ms pauseAfter=$pauseAfterSeek")
            switchJob?.cancel()
            switchJob = activity.lifecycleScope.launch {
                delay(400)
                // A newer hold in the 400 ms wait invalidates this seek.
                if (pendingIndex != switchGeneration) return@launch
                // Zero needs no seek since playback starts at the beginning.
                if (seekMs > 0L) {
                    ctx.videoControls.videoPlayer.seekTo(seekMs)
                    if (pauseAfterSeek) {
                        ctx.videoControls.videoPlayer.onVideoPause()
                    }
                    Logger2.log(
                        3, VOD_TAG,
                        "apply pending seek manual gen=$switchGeneration target=${seekMs}ms pause=$pauseAfterSeek",
                    )
                }
            }
            return
        }

        val rb = rollbackState
        // Taken and cleared so each switch rolls back at most once.
        rollbackState = null
        if (rb == null) {
            unlockSwitch("settledFailNoRollback")
            return
        }
        val rbIndex = rb.index
        val rbSeek = rb.positionMs
        val rbPauseAfter = rb.pauseAfter

        Logger2.log(5, VOD_TAG, "playbackSettled fail → rollback index=$rbIndex seek=${rbSeek}ms")
        // Set before the hold so the button stays disabled and a failed settle ends in unlock.
        rollingBack = true
        activity.gpsMapController?.armChannelSwitchGpsBind(GpsMode.DEFAULT)
        holdChannelSwitch(rbSeek, rbPauseAfter)
        startUnlockTimer(15000)
        runCatching {
            ctx.videoPlaylist.switchToIndex(rbIndex, rbSeek, rbPauseAfter)
        }.onFailure { e ->
            Logger2.logError("rollback switchToIndex fail: ${e.message}", VOD_TAG, e)
            unlockSwitch("rollbackSwitchFail")
        }
    }
}
