/*
 * Wraps a native live-stream player. Control calls go to external functions, and start, stop and
 * release are queued on one daemon thread that every instance shares, so those native calls run in
 * order. Native code pushes decoded YUV frames into onCallRenderYUV. That method logs preview
 * health statistics, reports size changes through the event handler, drops the first frames after
 * a gate reset, and hands the buffers to the GL view under its frame lock before queuing render
 * work on the GL thread. Native events come back through postEventFromNative via a weak reference
 * and are posted to a handler on a looper. start resets the health statistics, and stop, playback
 * end or release report them.
 */
package com.lornenex.nativecore.media.live

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.Logger2
import unnamed.PlayerEventHandler
import unnamed.PreviewHealthReport

class YqLivePlayer(context: Context) : AbstractYqLiveMediaPlayer() {
    /**
     * Zero means no native player is attached. Queued start and stop tasks return early on zero,
     * and release skips the native call.
     */
    @JvmField
    @AccessedByNative
    var mNativeContext: Long = 0

    /**
     * Set from onCallRenderYUV when a new valid size arrives and read back by videoWidth. Native
     * code can also reach it.
     */
    @JvmField
    @AccessedByNative
    var mVideoWidth: Int = 0

    @JvmField
    @AccessedByNative
    var mVideoHeight: Int = 0

    /**
     * Per-session preview statistics. Its lastFrameNumber and sessionIndex fields hold the last
     * valid frame's width and height.
     */
    private val healthMonitor = PreviewHealthReport().apply {
        url = "-"
    }
    private var dataSourceUrl: String? = null
    private var mEventHandler: PlayerEventHandler?

    private var startupFramesToSkip = STARTUP_FRAMES_TO_SKIP
    /**
     * Makes onFirstDisplayFrameListener fire at most once per gate reset.
     */
    private var firstDisplayFrameNotified = false
    /**
     * Tracks the last size pushed to layout, separately from the health stats, so size updates
     * still happen when the stats are off. Zero forces the next valid frame to report its size.
     */
    private var lastLayoutVideoWidth = 0
    private var lastLayoutVideoHeight = 0
    var onFirstDisplayFrameListener: (() -> Unit)? = null

    var liveGLSurfaceView: YqLiveGLSurfaceView? = null

    override fun requireConvert() {
        _requireConvert()
    }

    override fun setDataSource(url: String) {
        dataSourceUrl = url
        _setDataSource(url)
    }

    /**
     * category takes the OPT_CATEGORY_FORMAT through OPT_CATEGORY_PLAYER values, 1 to 4.
     */
    override fun setOption(category: Int, key: String, value: String?) =
        _setOption(category, key, value)

    override fun start() {
        // Queued on the shared native thread, so it runs after any earlier stop or release from
        // any player.
        nativeExecutor.execute {
            if (mNativeContext == 0L) {
                return@execute
            }
            val url = dataSourceUrl
            // 新会话开始，清空上一次的统计
            healthMonitor.lastFrameRealtime = 0L
            healthMonitor.lastSampleRealtime = 0L
            healthMonitor.frameCount = 0L
            healthMonitor.pendingSampleCount = 0
            healthMonitor.pendingLongMs = 0L
            healthMonitor.pendingMaxMs = 0L
            healthMonitor.totalIntervalMs = 0L
            healthMonitor.sampleCount = 0
            healthMonitor.maxIntervalMs = 0L
            healthMonitor.pendingStallCount = 0
            healthMonitor.stutterCount = 0
            healthMonitor.lastFrameNumber = 0
            healthMonitor.sessionIndex = 0
            healthMonitor.resolutionChangeCount = 0
            healthMonitor.reporting = false
            // Seeding lastSampleRealtime with the start time means the first health summary comes
            // no sooner than 60 s into the session.
            val now = SystemClock.elapsedRealtime()
            healthMonitor.startRealtime = now
            healthMonitor.lastSampleRealtime = now
            // Example: a 120-character URL is logged as its first 80 characters, and a null or
            // blank URL becomes "-".
            val urlLabel = if (!url.isNullOrBlank()) url.take(80) else "-"
            healthMonitor.url = urlLabel
            healthMonitor.reporting = false
            Logger2.b(Log.INFO, "LivePreviewHealth", "实况会话开始 url=$urlLabel")
            _start()
        }
    }

    override fun stop() {
        stopWithReason("内部停止")
    }

    /**
     * Setting reporting on the caller's thread stops onCallRenderYUV from adding stats at once,
     * before the queued native stop runs. Only a started session, with a nonzero startRealtime, is
     * flagged.
     */
    fun stopWithReason(reason: String) {
        if (healthMonitor.startRealtime != 0L) {
            healthMonitor.reporting = true
        }
        nativeExecutor.execute {
            if (mNativeContext == 0L) {
                return@execute
            }
            Logger2.b(Log.DEBUG, TAG, "native stop 开始 reason=$reason")
            _stop()
            // The report runs only after the native stop returns, and it is skipped along with the
            // stop when there is no native context.
            healthMonitor.reportSession(reason)
            Logger2.b(Log.DEBUG, TAG, "native stop 结束 reason=$reason")
        }
    }

    /**
     * Reports on the calling thread rather than the native executor.
     */
    fun onNativePlaybackStopped() {
        if (healthMonitor.startRealtime != 0L) {
            healthMonitor.reporting = true
        }
        healthMonitor.reportSession("播放结束")
    }

    override fun release() {
        if (healthMonitor.startRealtime != 0L) {
            healthMonitor.reporting = true
        }
        nativeExecutor.execute {
            // Unlike stop, release still reports the session and clears listeners when there is no
            // native context.
            if (mNativeContext != 0L) {
                Logger2.b(Log.DEBUG, TAG, "native release 开始")
                _release()
                Logger2.b(Log.DEBUG, TAG, "native release 结束")
            }
            healthMonitor.reportSession("内部释放")
            val handler = mEventHandler
            if (handler != null) {
                // Posting to the event handler clears the listeners only after event messages
                // already in its queue, so those events are still delivered. Without a handler the
                // listeners are cleared on the native thread.
                handler.post {
                    resetListeners()
                    onFirstDisplayFrameListener = null
                    dataSourceUrl = null
                }
            } else {
                resetListeners()
                onFirstDisplayFrameListener = null
                dataSourceUrl = null
            }
        }
    }

    override val videoWidth: Int
        get() {
            return mVideoWidth
        }

    override val videoHeight: Int
        get() {
            return mVideoHeight
        }

    /**
     * Also re-arms the first-frame callback on the GL view, and each call replaces the earlier
     * callback.
     */
    fun resetStartupFrameGate() {
        // 起播时清掉上一次残留的待渲染帧，并重置首帧门闩。
        startupFramesToSkip = STARTUP_FRAMES_TO_SKIP
        firstDisplayFrameNotified = false
        lastLayoutVideoWidth = 0
        lastLayoutVideoHeight = 0
        val glView = liveGLSurfaceView
        glView?.setOnFirstFrameDrawnListener {
            if (!firstDisplayFrameNotified) {
                firstDisplayFrameNotified = true
                Logger2.b(Log.DEBUG, TAG, "首帧已真正画出，回调上层")
                onFirstDisplayFrameListener?.invoke()
            }
        }
        // Buffers are cleared and frameReady is reset under frameLock, so frame delivery cannot
        // interleave with the reset. pendingFrameCount is then bumped and a render is queued on
        // the GL thread.
        if (glView != null && glView.renderer != null) {
            synchronized(glView.frameLock) {
                glView.frameBufferY = null
                glView.frameBufferU = null
                glView.frameBufferV = null
                glView.surfaceWidth = 0
                glView.surfaceHeight = 0
                glView.surfaceRotation = 0
                glView.frameReady = false
                glView.pendingFrameCount++
            }
            glView.queueEvent {
                glView.requestRender()
            }
        }
        Logger2.b(Log.DEBUG, TAG, "起播门闩已重置 skip=" + STARTUP_FRAMES_TO_SKIP)
    }

    fun onCallRenderYUV(
        width: Int,
        height: Int,
        y: ByteArray,
        u: ByteArray,
        v: ByteArray,
        colorSpace: Int
    ) {
        // 实况健康统计（仅写日志）：帧间隔、卡顿、分辨率变化，每 60s 汇总一次
        if (healthMonitor.startRealtime != 0L && !healthMonitor.reporting) {
            // Stats run only between start and the stop or release flag, and every frame, valid or
            // not, advances frameCount.
            val now = SystemClock.elapsedRealtime()
            healthMonitor.frameCount++
            val frameCount = healthMonitor.frameCount

            // 有效帧尺寸且分辨率变化时告警
            if (width > 0 && height > 0) {
                // Example: 1280x720 followed by 1920x1080 counts one change. The first valid frame
                // only records its size, because the stored width is still zero then.
                if (width != healthMonitor.lastFrameNumber || height != healthMonitor.sessionIndex) {
                    if (healthMonitor.lastFrameNumber > 0) {
                        healthMonitor.resolutionChangeCount++
                        Logger2.b(
                            Log.WARN,
                            "LivePreviewHealth",
                            buildString {
                                append("分辨率变化 ")
                                append(healthMonitor.lastFrameNumber)
                                append("x")
                                append(healthMonitor.sessionIndex)
                                append(" -> ")
                                append(width)
                                append("x")
                                append(height)
                                append("（排查花屏时可对照是否切流未重连）")
                            }
                        )
                    }
                    healthMonitor.lastFrameNumber = width
                    healthMonitor.sessionIndex = height
                }

                val prevFrameRealtime = healthMonitor.lastFrameRealtime
                // The first valid frame of a session has no earlier time, so no interval is
                // measured for it.
                if (prevFrameRealtime > 0L) {
                    val intervalMs = now - prevFrameRealtime
                    // 帧间隔 >=800ms 视为卡顿，>=2000ms 为严重
                    if (intervalMs >= 800L) {
                        healthMonitor.pendingStallCount++
                        healthMonitor.stutterCount++
                        val level = if (intervalMs >= 2000L) "严重" else "轻度"
                        Logger2.b(
                            Log.WARN,
                            "LivePreviewHealth",
                            "${level}帧间隔 ${intervalMs}ms（疑似卡顿/马赛克前兆，可对照 Novatek_Player 队列日志）"
                        )
                    }
                    // 每 30 帧采样一次帧间隔的总和与最大值
                    if (frameCount % 30L == 0L) {
                        // Only every 30th frame's interval feeds the averages, for example frames
                        // 30, 60 and 90.
                        healthMonitor.pendingSampleCount++
                        healthMonitor.pendingLongMs += intervalMs
                        healthMonitor.sampleCount++
                        healthMonitor.totalIntervalMs += intervalMs
                        if (intervalMs > healthMonitor.pendingMaxMs) healthMonitor.pendingMaxMs =
                            intervalMs
                        if (intervalMs > healthMonitor.maxIntervalMs) healthMonitor.maxIntervalMs =
                            intervalMs
                    }
                }
                healthMonitor.lastFrameRealtime = now
                val sampleFrameCount = frameCount
                // A summary needs both a 30-frame boundary and 60 s since the last summary. At 30
                // fps that is about frame 1800, and the sample taken from this same frame is
                // already included.
                val needSample =
                    (sampleFrameCount % 30L) == 0L && (now - healthMonitor.lastSampleRealtime >= 60_000L)
                if (needSample) {
                    healthMonitor.lastSampleRealtime = now
                    val playedSeconds = (now - healthMonitor.startRealtime) / 1000L
                    // Average of the sampled intervals in ms. For example, 1980 ms over 60 samples
                    // gives 33, and the value is zero when nothing was sampled.
                    val durationSeconds =
                        if (healthMonitor.pendingSampleCount == 0) 0L else healthMonitor.pendingLongMs / healthMonitor.pendingSampleCount
                    val maxIntervalMs = healthMonitor.pendingMaxMs
                    val stallCount = healthMonitor.pendingStallCount
                    val resW = healthMonitor.lastFrameNumber
                    val resH = healthMonitor.sessionIndex
                    Logger2.b(
                        Log.DEBUG, "LivePreviewHealth",
                        "实况健康汇总 已播${playedSeconds}s 帧=${sampleFrameCount} 采样均间隔=${durationSeconds}ms 窗口最大间隔=${maxIntervalMs}ms 卡顿告警=${stallCount} 分辨率=${resW}x${resH}"
                    )
                    // 重置采样统计
                    healthMonitor.pendingLongMs = 0
                    healthMonitor.pendingSampleCount = 0
                    healthMonitor.pendingMaxMs = 0
                    healthMonitor.pendingStallCount = 0
                }
            } else {
                // 避免无效帧日志刷屏：尺寸异常时每 30 帧打印一次
                if (frameCount % 30L == 1L) {
                    // The modulo test logs at frame counts 1, 31, 61 and so on.
                    Logger2.b(
                        Log.WARN,
                        "LivePreviewHealth",
                        "收到无效帧尺寸 ${width}x${height}（疑似解码/渲染异常）"
                    )
                }
                // Updating the time here means the next valid frame's interval is measured from
                // this invalid frame.
                healthMonitor.lastFrameRealtime = now
            }
        }

        // Runs whether or not the stats are active, and only a changed valid size is forwarded.
        if (width > 0 && height > 0 &&
            (width != lastLayoutVideoWidth || height != lastLayoutVideoHeight)
        ) {
            lastLayoutVideoWidth = width
            lastLayoutVideoHeight = height
            mVideoWidth = width
            mVideoHeight = height
            val handler = mEventHandler
            if (handler != null) {
                // width and height travel as arg1 and arg2 of MEDIA_VIDEO_SIZE.
                handler.sendMessage(handler.obtainMessage(MEDIA_VIDEO_SIZE, width, height))
            } else {
                // 没有事件 Handler 时直接在视图线程更新尺寸
                liveGLSurfaceView?.post {
                    liveGLSurfaceView?.setVideoSize(width, height)
                }
            }
        }
        // 起播时丢弃前几帧
        if (startupFramesToSkip > 0) {
            // Skipped frames still update the size above but never reach the view. With
            // STARTUP_FRAMES_TO_SKIP at 2, the third frame after a reset is the first one handed
            // over.
            startupFramesToSkip--
            return
        }
        val glView = liveGLSurfaceView
        if (glView != null && glView.renderer != null && width > 0 && height > 0) {
            // The buffers are always replaced with the newest frame. If a frame is still marked
            // ready, the method returns here without queuing another GL event, so a burst of
            // frames does not queue one event each.
            val pendingFrameCount = synchronized(glView.frameLock) {
                glView.surfaceWidth = width
                glView.surfaceHeight = height
                glView.surfaceRotation = colorSpace
                glView.frameBufferY = y
                glView.frameBufferU = u
                glView.frameBufferV = v
                val currentFrameCount = glView.pendingFrameCount
                if (glView.frameReady) {
                    return
                }
                glView.frameReady = true
                currentFrameCount
            }
            // The count captured under the lock, not a later value, goes to the renderer on the GL
            // thread. If the renderer is gone by then, the event does nothing.
            glView.queueEvent {
                val nativeRenderer = glView.renderer ?: return@queueEvent
                nativeRenderer.countFrames(ByteArray(0), pendingFrameCount)
            }
        }
    }

    companion object {
        private const val TAG = "YqLivePlayer"
        /**
         * Message codes for the event handler. MEDIA_VIDEO_SIZE is the one sent from within this
         * class.
         */
        private const val MEDIA_VIDEO_PLAY_PREPARE = 0x1
        private const val MEDIA_VIDEO_PLAY_FAIL = 0x2
        private const val MEDIA_VIDEO_PLAY_START = 0x3
        private const val MEDIA_VIDEO_PLAY_STOP = 0x4
        private const val MEDIA_READ_TIMEOUT = 0x5
        private const val MEDIA_VIDEO_SIZE = 0x6
        private const val STARTUP_FRAMES_TO_SKIP = 2

        /**
         * Categories for setOption, matching the interface's list of 1 to 4.
         */
        const val OPT_CATEGORY_FORMAT: Int = 1
        const val OPT_CATEGORY_CODEC: Int = 2
        const val OPT_CATEGORY_SWS: Int = 3
        const val OPT_CATEGORY_PLAYER: Int = 4

        /**
         * One daemon thread shared by every YqLivePlayer, so native start, stop and release calls
         * from all instances run one at a time in queue order, and the thread does not keep the
         * process alive.
         */
        private val nativeExecutor: ExecutorService = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "YqLivePlayer-Native").apply {
                isDaemon = true
            }
        }

        /** The native executor's thread, for the thread factory (NamedThreadFactory2) that asks for one. */
        @JvmStatic
        fun createNativeThread(runnable: Runnable): Thread = Thread(runnable, "YqLivePlayer-Native").apply {
            isDaemon = true
        }

        /**
         * Entry point for native events. ref is the WeakReference passed to native_setup, and the
         * event is dropped when the player has been collected or has no event handler.
         */
        @JvmStatic
        private fun postEventFromNative(
            ref: Any?,
            what: Int,
            arg1: Int,
            arg2: Int,
            obj: Any?
        ) {
            val player = (ref as WeakReference<*>).get() as YqLivePlayer? ?: return

            player.mEventHandler?.obtainMessage(what, arg1, arg2, obj)?.let {
                player.mEventHandler?.sendMessage(it)
            }
        }
    }

    init {
        // Both native libraries load in this order before native_setup. The runtime ignores repeat
        // loads on later constructions.
        for (lib in arrayOf("yqmedia", "yqliveplayer")) {
            System.loadLibrary(lib)
        }
        // Events go to the constructing thread's looper, with the main looper as fallback. With
        // neither, mEventHandler stays null and size updates post straight to the view.
        val looper = Looper.myLooper()
        mEventHandler = if (looper != null) {
            PlayerEventHandler(this, looper)
        } else {
            val mainLooper = Looper.getMainLooper()
            if (mainLooper != null) {
                PlayerEventHandler(this, mainLooper)
            } else {
                null
            }
        }
        // The native side gets a weak reference, so it does not keep the player reachable, and
        // postEventFromNative unwraps it.
        native_setup(WeakReference(this), context)
    }

    private external fun _requireConvert()
    private external fun _setDataSource(url: String)
    private external fun _setOption(category: Int, key: String, value: String?)
    private external fun _start()
    private external fun _stop()
    private external fun native_setup(mediaplayer_this: Any?, context: Context?)
    private external fun _release()
}
