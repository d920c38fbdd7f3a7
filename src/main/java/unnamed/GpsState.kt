/*
 * Decides whether and when the player page shows the GPS trace map. onChannelSwitch takes new
 * PlayerParams and applies the mode armed earlier by armChannelSwitchGpsBind: it either warms the
 * trace cache and calls scheduleReveal, refreshes an already visible map, or hides it.
 * scheduleReveal reveals at once on a cache hit, waits for an active warm job, or falls back to
 * scheduleDelayed, which posts a RevealRunnable after 400, 1200 or 1800 ms. The generation counter
 * is bumped by cancelPending and by each delayed schedule. It is handed to each RevealRunnable and
 * checked by loadTraceAndReveal, so a load finished after a later switch is not applied.
 */
package unnamed

import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import com.lornenex.ucam.feature.map.ui.GpsTraceMapEmbedView
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 播放页 GPS 轨迹 area 展示状态管理器。
 * 管理轨迹加载、缓存预热和区域显隐（延迟 reveal 调度）。
 */
class GpsState(
    val activity: PlayerVideoActivity,
    val scope: CoroutineScope,
    val mapView: GpsTraceMapEmbedView,
    val areaVisibility: AreaVisibilityCallback,
    val playTimeSource: VideoActivityIntent,
) {

    /**
     * Every runnable here is posted and removed through this one main-thread handler, so
     * removeCallbacks can find them.
     */
    val handler = Handler(Looper.getMainLooper())
    var generation: Int = 0

    var pendingRunnable: Runnable? = null
    var reveal: AutoScrollRunnable? = null
    var warmJob: Job? = null

    var currentPath: String = ""
    var showing: Boolean = false
    var lastSwitchTime: Long = 0L
    var lastRevealTime: Long = 0L
    var pendingWarm: Boolean = false

    var params: PlayerParams? = null
    var released: Boolean = false
    /**
     * Read once by the next onChannelSwitch and reset to DEFAULT there, so an armed mode applies
     * to a single switch.
     */
    var pendingMode: GpsStateMode = GpsStateMode.DEFAULT

    val isLandscape: Boolean
        get() = activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * Returns true only with params set, hasGps, a non-remote source not opened from preview, and
     * a non-empty parse path. Without params it returns false.
     */
    fun canShowGpsMapAreaNow(): Boolean {
        val prm = params ?: return false
        val canReveal = prm.hasGps && !prm.isRemote && !prm.fromPreview
        val path = resolveGpsParsePath()
        Logger2.log(
            4,
            "PlayerGpsMap",
            "[GPS流程] canShowGpsMapAreaNow canReveal=$canReveal pathLen=${path.length} isRemote=${prm.isRemote} fromPreview=${prm.fromPreview}",
        )
        return canReveal && path.isNotEmpty()
    }

    fun resolveGpsParsePath(): String {
        val prm = params ?: return ""
        val p = prm.localPath.trim()
        if (p.isNotEmpty()) {
            Logger2.log(4, "PlayerGpsMap", "[GPS流程] resolveGpsParsePath 使用 localPath=$p")
            return p
        }
        val u = prm.url.trim()
        if (u.isNotEmpty() && !u.startsWith("http://") && !u.startsWith("https://")) {
            return u
        }
        return ""
    }

    suspend fun loadTraceAndReveal(path: String) {
        if (path.isEmpty()) {
            hideArea()
            return
        }
        // generation is sampled before the load. A cancelPending or a new delayed schedule during
        // the load bumps it, and the result is then dropped.
        val token = generation
        try {
            val result = GpsTraceCache.getInstance().loadTrace(activity.applicationContext, path)
            // 仅当期间没有新的调度时才应用加载结果
            if (!released && token == generation) {
                if (result.hasPoints()) {
                    revealArea(path)
                    Logger2.log(4, "PlayerGpsMap", "GPS 轨迹可用，展开地图区 pathLen=${path.length} 点数=${result.points.size}")
                    return
                }
                hideArea()
                Logger2.log(4, "PlayerGpsMap", "GPS 轨迹为空，保持统一播放页 UI path=$path state=${result.state}")
            }
        } catch (e: Exception) {
            if (!released && token == generation) {
                hideArea()
                Logger2.log(5, "PlayerGpsMap", "GPS 轨迹加载失败，保持统一播放页 UI path=$path err=${e.message}")
            }
        }
    }

    fun revealArea(path: String) {
        this.showing = true
        this.currentPath = path
        this.areaVisibility.onChanged(true)
        this.mapView.videoPath = path
        this.mapView.playTimeMs = (this.playTimeSource.get() as Number).toLong()
        // Removing the previous AutoScrollRunnable first keeps at most one of them queued in
        // reveal.
        cancelReveal()
        val revealTask = AutoScrollRunnable(this, 23.toByte())
        this.reveal = revealTask
        this.handler.post(revealTask)
        Logger2.log(4, "PlayerGpsMap", "[Fold验] step=gpsRevealDone pathLen=${path.length} show=${this.showing}")
    }

    fun hideArea() {
        // cancelPending runs first: it removes any queued RevealRunnable, and its generation bump
        // makes any load still in flight be ignored.
        cancelPending()
        this.currentPath = ""
        val wasShowing = this.showing
        this.showing = false
        cancelReveal()
        this.areaVisibility.onChanged(false)
        Logger2.log(4, "PlayerGpsMap", "[Fold验] step=gpsClear hideArea=true wasShowing=$wasShowing")
    }

    fun scheduleReveal(ignoreLand: Boolean) {
        val landscape = isLandscape
        val canShow = canShowGpsMapAreaNow()
        val showing = this.showing
        Logger2.log(
            4,
            "PlayerGpsMap",
            "[Fold验] step=gpsSchedule landscape=$landscape ignoreLand=$ignoreLand canShow=$canShow showNow=$showing",
        )
        // The values above only feed the log. Eligibility is checked again after pending work is
        // cancelled, and ignoreLand lets the area show in landscape.
        cancelPending()
        if ((ignoreLand || !isLandscape) && canShowGpsMapAreaNow()) {
            val path = resolveGpsParsePath()
            // A trace already in the cache is revealed synchronously, with no delay.
            if (path.isNotEmpty() && GpsTraceCache.getInstance().isTraceReady(path)) {
                revealArea(path)
                Logger2.log(4, "PlayerGpsMap", "[Fold验] step=gpsReveal cacheHit pathLen=${path.length}")
                return
            }
            val warm: Job? = this.warmJob
            // An active warm job from onChannelSwitch is awaited through AwaitWarmBlock instead of
            // starting a timed reveal.
            if (warm != null && warm.isActive) {
                Logger2.log(4, "PlayerGpsMap", "[Fold验] step=gpsWaitWarm pathLen=${path.length}")
                this.scope.launch { AwaitWarmBlock(warm, this@GpsState, path, ignoreLand)() }
                return
            }
            scheduleDelayed(ignoreLand)
            return
        }
        Logger2.log(4, "PlayerGpsMap", "[Fold验] step=gpsSkipClear reason=landOrCannotShow")
        hideArea()
    }

    fun scheduleDelayed(ignoreLand: Boolean) {
        hideArea()
        val now = System.currentTimeMillis()
        var deferByRepeatSwitch = false
        val delta = now - lastSwitchTime
        // Worked case with lastSwitchTime 10000: switches at 11000 and 12000 fall within 2400 ms,
        // so they are deferred 1800 ms and leave lastSwitchTime unchanged. A switch at 13000
        // (delta 3000) resets lastSwitchTime. It then waits 1200 ms if the last reveal is under
        // 1200 ms old; otherwise it records lastRevealTime and waits 400 ms.
        if (lastSwitchTime > 0 && delta in 0..<2401) {
            deferByRepeatSwitch = true
        } else {
            lastSwitchTime = now
        }
        if (lastRevealTime > 0 && now - lastRevealTime < 1200L && !pendingWarm || pendingWarm || deferByRepeatSwitch) {
            if (deferByRepeatSwitch) {
                Logger2.log(5, "PlayerGpsMap", "切条过快，推迟 GPS 轨迹解析")
            }
            val delayMs = if (deferByRepeatSwitch) 1800L else 1200L
            // The generation is taken after the bump, so the queued RevealRunnable carries the
            // current value.
            val g = ++generation
            pendingWarm = true
            val revealTask = RevealRunnable(this, g, ignoreLand, 1.toByte())
            pendingRunnable = revealTask
            handler.postDelayed(revealTask, delayMs)
            return
        }

        lastRevealTime = now
        val g = ++generation
        val revealTask = RevealRunnable(this, g, ignoreLand, 0.toByte())
        pendingRunnable = revealTask
        handler.postDelayed(revealTask, 400L)
    }

    fun cancelReveal() {
        reveal?.let { handler.removeCallbacks(it) }
        reveal = null
    }

    fun cancelPending() {
        pendingRunnable?.let { handler.removeCallbacks(it) }
        pendingRunnable = null
        // The bump invalidates any loadTraceAndReveal still waiting on the cache, even when no
        // runnable was pending.
        generation++
        pendingWarm = false
    }

    fun onChannelSwitch(prm: PlayerParams) {
        // params are replaced before any check, so canShowGpsMapAreaNow and resolveGpsParsePath
        // below see the new channel.
        this.params = prm
        val mode = pendingMode
        pendingMode = GpsStateMode.DEFAULT

        when (mode) {
            GpsStateMode.DEFAULT -> {
                if (!isLandscape && canShowGpsMapAreaNow()) {
                    val path = resolveGpsParsePath()
                    if (path.isNotEmpty()) {
                        Logger2.log(4, "PlayerGpsMap", "[GPS流程] 预热磁盘缓存到内存 path=$path")
                        // The warm job is launched before scheduleReveal, so scheduleReveal finds
                        // it active and waits for it rather than posting a delay.
                        warmJob = scope.launch { CoroutineBlock(path, this@GpsState, 17.toByte())() }
                    } else {
                        // Cleared so that scheduleReveal does not wait on a warm job left over
                        // from an earlier channel.
                        warmJob = null
                    }
                } else {
                    warmJob = null
                }
                scheduleReveal(false)
            }

            GpsStateMode.KEEP_CURRENT -> {
                Logger2.log(4, "PlayerGpsMap", "[GPS流程] channelSwitch KEEP_CURRENT path=$currentPath")
                // KEEP_CURRENT leaves the path and visibility alone. If the map is showing, it
                // only refreshes the play time and reposts the AutoScrollRunnable.
                if (showing) {
                    val playTimeMs = (playTimeSource.get() as Number).toLong()
                    mapView.playTimeMs = playTimeMs
                    cancelReveal()
                    val updateTask = AutoScrollRunnable(this, 23.toByte())
                    this.reveal = updateTask
                    handler.post(updateTask)
                }
            }

            GpsStateMode.HIDE -> {
                Logger2.log(4, "PlayerGpsMap", "[GPS流程] channelSwitch HIDE")
                hideArea()
            }
        }
    }

    /**
     * Takes effect only if called before the onChannelSwitch it is meant for.
     */
    fun armChannelSwitchGpsBind(mode: GpsStateMode) {
        this.pendingMode = mode
        Logger2.log(4, "PlayerGpsMap", "[GPS流程] armChannelSwitchGpsBind mode=$mode")
    }
}
