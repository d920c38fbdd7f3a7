/*
 * Tracks the device connection state in an AtomicReference and sends state and status changes to
 * listeners keyed by page, always on the main thread. sendRequest connects by sending one
 * heartbeat through ChannelMachine, clears cached status, attaches the session guards and sets
 * CONNECTED. The guards are the internal sink listener plus a NetworkGuard that calls markLost
 * when the network drops while CONNECTED. fetchStatus removes both guards and sets DISCONNECTED,
 * while markLost sets LOST but keeps the sink registered. publishStatus notifies only on a change
 * from the cached value, and clearing the cache on connect makes the first record and photo status
 * publish.
 */
package unnamed

import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

class SocketConnectionManager : ChannelState {

    /**
     * Starts as DISCONNECTED. Within this class it changes only through setState.
     */
    @JvmField
    val connectionState = AtomicReference(ConnectionState.DISCONNECTED)
    private val listeners = ConcurrentHashMap<String, StatusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * These hold the last published values. Null means nothing has been published since the last
     * connect, so the next publishStatus call notifies.
     */
    @Volatile private var recordStatus: Boolean? = null
    @Volatile private var lastSdStatus: String? = null
    @Volatile private var photoCaptureAllowed: Boolean? = null
    /**
     * Set to true on disconnect and on loss, and cleared after a successful connect.
     */
    @Volatile @JvmField var forceReconnect: Boolean = false

    private var networkGuard: NetworkGuard? = null

    override fun getSession(): ConnectionState = connectionState.get()

    /** 恢复心跳（FGS resume）。 */
    override fun close() {
        // Throws IllegalStateException when DeviceRuntime has no application.
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        Logger2.b(Log.DEBUG, TAG, "startHeartbeat → FGS resume")
        AppUtils2.resumeHeartbeat(app)
    }

    /** 停止心跳（FGS pause）。 */
    override fun open() {
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        Logger2.b(Log.DEBUG, TAG, "stopHeartbeat → FGS pause")
        AppUtils2.pauseHeartbeat(app)
    }

    /**
     * 按 page 注册状态监听；page 为空时忽略。
     */
    override fun setPassword(page: String, listener: StatusListener) {
        // Registering the same page again replaces the earlier listener, so each page has at most
        // one.
        if (page.isEmpty()) return
        listeners[page] = listener
        Logger2.b(Log.DEBUG, TAG, "Listener registered page=$page")
    }

    /**
     * 解绑监听。
     */
    override fun readInfo(page: String) {
        // Removing an unknown or empty page does nothing and logs nothing.
        if (page.isNotEmpty() && listeners.remove(page) != null) {
            Logger2.b(Log.DEBUG, TAG, "Listener unregistered page=$page")
        }
    }

    override suspend fun sendRequest() {
        // Only CONNECTED returns early. Any other state, including CONNECTING, starts a new
        // attempt.
        if (connectionState.get() == ConnectionState.CONNECTED) {
            Logger2.b(Log.DEBUG, TAG, "connect already CONNECTED")
            return
        }
        setState(ConnectionState.CONNECTING)
        try {
            val client = ChannelMachine.getInstance()
            // 发一次心跳确认链路
            client.sendHeartbeat()
            recordStatus = null
            lastSdStatus = null
            photoCaptureAllowed = null
            forceReconnect = false
            attachSessionGuards()
            setState(ConnectionState.CONNECTED)
            Logger2.b(Log.DEBUG, TAG, "connect ok (cgi heartbeat)")
        } catch (e: Exception) {
            LogFormat.logFailure("connect failed: ", e.message, e, TAG)
            setState(ConnectionState.ERROR)
        }
    }

    /** 断开：解除会话守护并置为 DISCONNECTED。 */
    override suspend fun fetchStatus() {
        forceReconnect = true
        detachSessionGuards(keepSink = false)
        setState(ConnectionState.DISCONNECTED)
        Logger2.b(Log.DEBUG, TAG, "disconnect")
    }

    /** 仅在 CONNECTED / CONNECTING 时进入 LOST，保留 sink 并解除网络监控。 */
    override fun markLost(reason: String) {
        val prev = connectionState.get()
        // From DISCONNECTED, ERROR or LOST the call only logs, so repeated loss reports cause a
        // single LOST transition.
        if (prev != ConnectionState.CONNECTED && prev != ConnectionState.CONNECTING) {
            Logger2.b(Log.DEBUG, TAG, "markLost ignored reason=$reason prev=$prev")
            return
        }
        Logger2.b(Log.WARN, TAG, "markLost reason=$reason prev=$prev listeners=${listeners.size}")
        forceReconnect = true
        setState(ConnectionState.LOST)
        // The state becomes LOST before the guards are detached, so the sink still receives the
        // LOST callback and stays registered afterwards.
        detachSessionGuards(keepSink = true)
    }

    fun attachSessionGuards() {
        setPassword(SESSION_CALLBACK_PAGE, SessionStatusSink)
        // At most one NetworkGuard exists at a time. A repeated attach re-registers the sink under
        // the same key but keeps the existing guard.
        if (networkGuard == null) {
            networkGuard = NetworkGuard {
                // The guard checks for CONNECTED itself, even though markLost would also accept
                // CONNECTING.
                if (connectionState.get() == ConnectionState.CONNECTED) {
                    markLost("网络中断")
                }
            }.also { it.register() }
        }
        Logger2.b(Log.DEBUG, TAG, "session guards attached listeners=${listeners.size}")
    }

    fun detachSessionGuards(keepSink: Boolean) {
        networkGuard?.let {
            // Clearing the callback before unregistering makes a second detach a no-op.
            // runCatching swallows any exception from unregisterNetworkCallback. A guard without a
            // callback skips both steps, but networkGuard is still nulled below.
            val cb = it.callback ?: return@let
            it.callback = null
            runCatching {
                (it.connectivity as ConnectivityManager)
                    .unregisterNetworkCallback(cb)
            }
            Logger2.b(Log.DEBUG, "DeviceLinkNetMonitor", "DeviceLinkNetMonitor unregistered")
        }
        networkGuard = null
        if (!keepSink) {
            readInfo(SESSION_CALLBACK_PAGE)
        }
        Logger2.b(Log.DEBUG, TAG, "session guards detached keepSink=$keepSink")
    }

    fun runOnMain(block: () -> Unit) {
        // Code already on the main thread runs at once. Other threads post it, so their callbacks
        // arrive asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) block()
        else mainHandler.post { block() }
    }

    fun publishStatus(
        sdRaw: String?,
        recording: Boolean,
        photoCaptureBlocked: Boolean,
    ) {
        if (connectionState.get() != ConnectionState.CONNECTED) return
        if (recordStatus != recording) {
            recordStatus = recording
            Logger2.b(Log.DEBUG, TAG, "publish record status=" + if (recording) "1" else "2")
            runOnMain {
                // listeners.values is read when the block runs, not when it is posted, so
                // listeners added in between are also called.
                listeners.values.forEach { it.onRecordStatusChanged(recording) }
            }
        }
        if (sdRaw != null && sdRaw != lastSdStatus) {
            lastSdStatus = sdRaw
            // Several raw values collapse to one published code. For example, "3" and "4" both
            // publish "-8". An unmapped value still updates lastSdStatus but notifies no one, so
            // repeating it stays silent.
            val status = when (sdRaw) {
                "0" -> "9"
                "1", "-7" -> "-7"
                "2" -> "10"
                "3", "4", "-8" -> "-8"
                else -> null
            }
            if (status != null) {
                Logger2.b(Log.DEBUG, TAG, "publish sd raw=$sdRaw status=$status")
                runOnMain {
                    listeners.values.forEach { it.onSdStatusChanged(status) }
                }
            }
        }

        // Listeners receive the inverse of the blocked flag.
        val allowed = !photoCaptureBlocked
        if (photoCaptureAllowed != allowed) {
            photoCaptureAllowed = allowed
            Logger2.b(Log.DEBUG, TAG, "publish photoCaptureAllowed=$allowed")
            runOnMain {
                listeners.values.forEach { it.onPhotoCaptureAllowedChanged(allowed) }
            }
        }
    }

    fun setState(state: ConnectionState) {
        val prev = connectionState.getAndSet(state)
        // Only real changes are logged, but listeners are notified on every call, even when the
        // state is unchanged.
        if (prev != state) {
            Logger2.b(Log.DEBUG, TAG, "connectionState $prev → $state")
        }
        runOnMain {
            listeners.values.forEach { it.onConnectionStateChanged(state) }
        }
    }

    companion object {
        private const val TAG = "HisiSocketControl"
        /**
         * This is the listener key used for SessionStatusSink. readInfo with this key removes the
         * sink.
         */
        private const val SESSION_CALLBACK_PAGE = "__device_session__"

        /**
         * Volatile so that a write from one thread is seen by others. It is not assigned inside
         * this class.
         */
        @Volatile
        var instance: SocketConnectionManager? = null
    }
}
