/*
 * Wraps a YqLivePlayer in a view that shows its video inside a LiveVideoZoomLayout, together with
 * the loading and error widgets from live_video_layout. start() tears down any earlier player,
 * builds a new one from dataSource and options, registers this view for every player callback, and
 * mounts a fresh YqLiveGLSurfaceView before starting. The callbacks move playState and forward to
 * the optional outside listeners. Errors and timeouts post delayed messages 5 or 6 to a
 * PlayerMessageHandler that is created lazily. stopInternal detaches the listeners and the surface
 * before it stops and releases the native player, and reset also clears the outside listeners and
 * the handler.
 */
package com.lornenex.nativecore.media.live.view

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.lornenex.nativecore.R
import com.lornenex.nativecore.media.live.IYqLiveMediaPlayer
import com.lornenex.nativecore.media.live.YqLivePlayer
import unnamed.LiveVideoHost
import unnamed.Logger2
import unnamed.PlayerMessageHandler

class YQLiveVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, 0), IYqLiveMediaPlayer.OnPreparingListener, IYqLiveMediaPlayer.OnPlayCompleteListener, IYqLiveMediaPlayer.OnPlayingListener, IYqLiveMediaPlayer.OnErrorListener, LiveVideoHost,
    IYqLiveMediaPlayer.OnTimeoutListener {

    /**
     * Set by start and cleared by stopInternal. onError and onTimeout check it for null, so events
     * that arrive after a stop are ignored.
     */
    @JvmField
    var player: YqLivePlayer? = null
    /**
     * Must be set before start, which throws NullPointerException while it is null.
     */
    var dataSource: String? = null

    /**
     * 最大重试次数
     */
    private val maxRetry: Byte = 3
    /**
     * Codes as set in this class: 0 after stop, reset or completion, 1 preparing, 3 playing, 4
     * after an error or timeout. isPlaying tests for 3.
     */
    private var playState: Byte = 0

    var preparingListener: IYqLiveMediaPlayer.OnPreparingListener? = null

    var playCompleteListener: IYqLiveMediaPlayer.OnPlayCompleteListener? = null

    var playingListener: IYqLiveMediaPlayer.OnPlayingListener? = null

    var errorListener: IYqLiveMediaPlayer.OnErrorListener? = null

    var timeoutListener: IYqLiveMediaPlayer.OnTimeoutListener? = null

    /**
     * Created on first use through myHandler and dropped by reset.
     */
    private var messageHandler: PlayerMessageHandler? = null

    /**
     * 重试次数
     */
    private var retryCount = 0

    /**
     * Passed to the player in insertion order as setOption(1, key, value) during start, so changes
     * take effect only at the next start.
     */
    @JvmField
    val options = LinkedHashMap<String, String>()
    private val loadingContainer: FrameLayout?
    @JvmField
    var textureViewContainer: LiveVideoZoomLayout?
    @JvmField
    var btnPlayError: AppCompatImageView?

    private val myHandler: Handler
        get() {
            // The lock is the class object, which all instances share. It guards creation so that
            // one view never ends up with two handlers.
            val handler = synchronized(YQLiveVideoView::class.java) {
                var current = messageHandler
                if (current == null) {
                    current = PlayerMessageHandler(this)
                    messageHandler = current
                }
                current
            }
            return handler
        }
    /**
     * When true, start calls requireConvert on the new player before the options are applied.
     */
    @JvmField
    var requireConvert = false

    fun hideLoading() {
        // Only a visible container is changed; a GONE container stays GONE.
        loadingContainer?.takeIf { it.visibility == View.VISIBLE }?.apply {
            visibility = View.INVISIBLE
        }
    }

    /**
     * 是否正在播放
     */
    @JvmField
    var started: Boolean = false
    override fun onPlayFail() {}

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        val phoneWidthPixels = context.resources.displayMetrics.widthPixels
        val phoneHeightPixels = context.resources.displayMetrics.heightPixels
    }

    /**
     * 重置监听
     */
    fun reset() {
        // Pending handler messages are dropped first, so a queued message cannot act during
        // teardown.
        myHandler.removeCallbacksAndMessages(null)
        val p = player
        if (p != null) {
            Logger2.log(Log.WARN, "YQLiveVideoView", "resetListener：内部播放器未停，先 stop 再清监听")
            stopInternal("内部停止")
        }
        playState = 0
        preparingListener = null
        playCompleteListener = null
        playingListener = null
        errorListener = null
        timeoutListener = null
        // With the handler dropped, the next read of myHandler creates a new one.
        messageHandler = null
        retryCount = 0
        player = null
        dataSource = null
        started = false
    }

    /** Told when the native player reports the stream prepared (event 1). */
    var preparedListener: Runnable? = null

    /** Playing: the native player reported start and no error or stop since. */
    val isPlaying: Boolean
        get() = playState.toInt() == 3

    fun showLoading() {
        loadingContainer?.visibility = View.VISIBLE
    }

    /** Full window brightness while the live view is shown; false gives the system's back. */
    fun setBrightness(full: Boolean) {
        // Needs the context to be an Activity; with any other context nothing changes.
        val window = (context as? android.app.Activity)?.window ?: return
        val lp = window.attributes
        lp.screenBrightness = if (full) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
            else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        window.attributes = lp
    }

    fun stop() = stopInternal("stop")

    fun release() = reset()

    /**
     * Starts the stream of dataSource with the options set: a new YqLivePlayer whose listeners are
     * this view, drawing on a new YqLiveGLSurfaceView in the zoom container.
     */
    fun start() {
        // Stops and detaches any earlier player and surface first, so a repeated start replaces
        // the old playback.
        stopInternal("起播前清理")
        Logger2.log(Log.DEBUG, "YQLiveVideoView", "实况起播 url=${dataSource?.take(80) ?: "-"}")
        started = false
        btnPlayError?.takeIf { it.visibility == View.VISIBLE }?.visibility = View.INVISIBLE
        hideLoading()
        val yqLivePlayer = YqLivePlayer(context)
        val ds = dataSource ?: throw NullPointerException("url must be not null,use setDatasource(url).")
        yqLivePlayer.setDataSource(ds)
        if (requireConvert) yqLivePlayer.requireConvert()
        for ((key, value) in options) yqLivePlayer.setOption(1, key, value)
        yqLivePlayer.onPreparingListener = this
        yqLivePlayer.onPlayCompleteListener = this
        yqLivePlayer.onPlayingListener = this
        yqLivePlayer.onErrorListener = this
        yqLivePlayer.onTimeoutListener = this
        // The outside playingListener is notified on the first displayed frame, not in onPlaying.
        yqLivePlayer.onFirstDisplayFrameListener = { playingListener?.onPlaying() }
        player = yqLivePlayer
        val zoomLayout = textureViewContainer
        if (zoomLayout != null) {
            // Leftover surfaces are cleared only on the main thread; on any other thread they stay
            // attached.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Logger2.log(Log.WARN, "YQLiveVideoView", "clearStaleZoomSurfaces 非主线程，跳过（应由起播路径在主线程调用）")
            } else {
                var removed = 0
                // Iterates from the end so that removeViewAt does not shift the indices still to
                // be visited.
                for (index in zoomLayout.childCount - 1 downTo 0) {
                    val child = zoomLayout.getChildAt(index)
                    if (child is YqLiveGLSurfaceView) {
                        try {
                            child.onPause()
                        } catch (th: Throwable) {
                            Logger2.log(Log.WARN, "YQLiveVideoView", "清残留 Surface onPause 失败: ${th.message}")
                        }
                        zoomLayout.removeViewAt(index)
                        removed++
                    }
                }
                if (removed > 0) {
                    Logger2.log(Log.DEBUG, "YQLiveVideoView", "已清除残留 Surface removed=$removed zoomChild=${zoomLayout.childCount}")
                }
                zoomLayout.resetZoom()
            }
        }
        yqLivePlayer.liveGLSurfaceView = null
        val yqGlSurfaceView = YqLiveGLSurfaceView(context)
        val lp = FrameLayout.LayoutParams(-1, -1)
        lp.gravity = 17
        // The surface is attached to the zoom layout before being handed to the player. resetZoom
        // makes the next layout fit this new child.
        textureViewContainer?.addView(yqGlSurfaceView, lp)
        textureViewContainer?.resetZoom()
        yqLivePlayer.liveGLSurfaceView = yqGlSurfaceView
        yqLivePlayer.resetStartupFrameGate()
        Logger2.log(Log.DEBUG, "YQLiveVideoView", "Surface 已在起播前挂载，等待真正上屏")
        yqLivePlayer.start()
    }

    /**
     * Replaces, rather than merges, the options used at the next start.
     */
    fun setOption(option: Map<String, String>) {
        options.clear()
        options.putAll(option)
    }

    override fun onPreparing() {
        playState = 1
        preparingListener?.onPreparing()
        // preparedListener runs right after preparingListener, inside the same callback.
        preparedListener?.run()
    }

    override fun onPlaying() {
        // A successful play clears the failure count, so only failures in a row reach the limit.
        retryCount = 0
        playState = 3
        // 进入播放态时不回调 playingListener
        Logger2.log(Log.DEBUG, "YQLiveVideoView", "进入播放态（Surface 已预挂载，等真正上屏后再通知业务层） url=${dataSource?.take(48)}")
        val localPlayer = player ?: return
        val vw = localPlayer.videoWidth
        val vh = localPlayer.videoHeight
        // Passes the stream size to the surface only when both dimensions are known.
        if (vw > 0 && vh > 0) {
            localPlayer.liveGLSurfaceView?.setVideoSize(vw, vh)
        }
    }

    /**
     * The outside errorListener hears every error, then the count rises. Failures 1 and 2 post
     * message 5 after 2000 ms. The third posts message 6 after 200 ms and resets the count, so a
     * fourth failure starts the cycle again.
     */
    override fun onError(arg1: Int, arg2: Int, msg: String?) {
        if (player == null) return
        Logger2.log(Log.ERROR, "YQLiveVideoView", "播放错误 arg1=$arg1 arg2=$arg2 msg=$msg retry=$retryCount url=${dataSource?.take(48)}")
        errorListener?.onError(arg1, arg2, msg)
        if (player != null) {
            retryCount += 1
            playState = 4
            val message = Message()
            val delayMillis: Long
            if (retryCount == maxRetry.toInt()) {
                // 已经达到最大尝试次数
                retryCount = 0
                message.what = 6
                delayMillis = 200
            } else {
                message.what = 5
                delayMillis = 2000
            }
            myHandler.sendMessageDelayed(message, delayMillis)
        }
    }

    /**
     * Shares retryCount with onError, so errors and timeouts together count toward the third
     * failure.
     */
    override fun onTimeout() {
        if (player == null) return
        val runMsg = Message()
        Logger2.log(Log.WARN, "YQLiveVideoView", "读流超时 playState=$playState retry=$retryCount url=${dataSource?.take(48)}（RTSP 可能断流或设备停推）")
        retryCount += 1
        playState = 4
        val delayMillis: Long
        if (retryCount == maxRetry.toInt()) {
            retryCount = 0
            runMsg.what = 6
            delayMillis = 200
        } else {
            runMsg.what = 5
            delayMillis = 2000
        }
        //延迟后执行
        myHandler.sendMessageDelayed(runMsg, delayMillis)
    }

    override fun onPlayComplete() {
        playState = 0
        playCompleteListener?.onPlayComplete()
    }

    /**
     * Inflates the layout, finds the zoom container and the loading and error views, and registers
     * this view as the zoom layout's listener. Any id not found leaves its field null.
     */
    init {
        inflate(context, R.layout.live_video_layout, this)
        textureViewContainer = findViewById(R.id.surface_container)
        loadingContainer = findViewById(R.id.fl_loading)
        btnPlayError = findViewById(R.id.btn_play_error)
        val phoneWidthPixels = context.resources.displayMetrics.widthPixels
        val phoneHeightPixels = context.resources.displayMetrics.heightPixels
        textureViewContainer?.onScaleListener = this
    }

    /**
     * 停止播放
     */
    fun stopInternal(reason: String) {
        // Handler messages are cleared first. Then player is nulled before its listeners are
        // removed, so onError and onTimeout calls that arrive during teardown return early.
        myHandler.removeCallbacksAndMessages(null)
        hideLoading()
        started = false
        val p = player
        if (p == null) {
            playState = 0
            return
        }
        val glSurface = p.liveGLSurfaceView
        player = null
        playState = 0
        p.liveGLSurfaceView = null
        p.onFirstDisplayFrameListener = null
        // The first-frame hooks are cleared before release, so the outside playingListener is not
        // told about a stream that has stopped.
        glSurface?.setOnFirstFrameDrawnListener(null)
        val urlHint = dataSource?.take(80) ?: "-"
        Logger2.log(
            Log.DEBUG,
            "YQLiveVideoView",
            "实况停止 reason=$reason url=$urlHint playState=$playState（UI 已 detach，native 后台释放）",
        )
        // The surface is detached before the native player is stopped and released.
        releaseSurface(glSurface)
        p.onPreparingListener = null
        p.onPlayCompleteListener = null
        p.onPlayingListener = null
        p.onErrorListener = null
        p.onTimeoutListener = null
        val tReleaseSchedule = SystemClock.elapsedRealtime()
        p.stopWithReason(reason)
        p.release()
        Logger2.log(
            Log.DEBUG,
            "YQLiveVideoView",
            "实况 native 释放已提交后台 reason=$reason t=${tReleaseSchedule}ms",
        )
    }

    /**
     * 把 surfaceView 从父 ViewGroup 分离：非主线程时转到主线程执行；
     *   onPause 后异步 removeView，post 失败则同步拆除。
     */
    fun releaseSurface(surfaceView: YqLiveGLSurfaceView?) {
        if (surfaceView == null) return
        // Off the main thread, the work is posted back to this view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post { releaseSurface(surfaceView) }
            return
        }
        try {
            surfaceView.onPause()
        } catch (t: Throwable) {
            Logger2.log(Log.WARN, "YQLiveVideoView", "Surface onPause 失败: ${t.message}")
        }
        val parent = surfaceView.parent
        if (parent is ViewGroup) {
            // Removal is deferred by posting on the surface itself. If that post fails, the
            // surface is removed at once.
            if (!surfaceView.post(SurfaceViewRemoveRunnable(surfaceView))) {
                Logger2.log(Log.WARN, "YQLiveVideoView", "Surface removeView post 失败，同步拆除")
                parent.removeView(surfaceView)
            }
        }
    }

    /**
     * 获取视频宽度
     */
    fun getVideoWidth(): Int {
        return player?.videoWidth ?: 0
    }

    /**
     * 获取视频高度
     */
    fun getVideoHeight(): Int {
        return player?.videoHeight ?: 0
    }

    /**
     * Falls back to this view's own size when there is no player or no surface.
     */
    fun getSurfaceWidth(): Int {
        return player?.liveGLSurfaceView?.width ?: this.width
    }

    fun getSurfaceHeight(): Int {
        return player?.liveGLSurfaceView?.height ?: this.height
    }

    /**
     * 仅 removeView（已在主线程 parent != null）时走此轻量 Runnable。
     */
    private class SurfaceViewRemoveRunnable(
        private val surfaceView: YqLiveGLSurfaceView,
    ) : Runnable {
        override fun run() {
            // The parent is read again when the runnable runs, so a surface that was already
            // removed is skipped.
            val p = surfaceView.parent as? ViewGroup ?: return
            p.removeView(surfaceView)
        }
    }
}
