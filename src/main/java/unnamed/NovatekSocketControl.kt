package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.netty.channel.Channel
import io.netty.channel.EventLoopGroup
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference

/**
 * Session channel of the command-id family: the TCP notification socket (port 3333, see
 * TcpConnectCoroutine) carrying <Function> documents (3016 heartbeat, 3020 notify), read by
 * ConnectBlockingHandler. The periodic heartbeat runs in the connection service.
 */
class NovatekSocketControl : ChannelState {
    @JvmField
    val connectionState = AtomicReference(ConnectionState.DISCONNECTED)
    val state: AtomicReference<ConnectionState> get() = connectionState

    @JvmField
    val listeners = ConcurrentHashMap<String, StatusListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    @JvmField
    var forceReconnect: Boolean = false

    @Volatile
    var autoReconnect: Boolean = false

    @Volatile
    var channel: Channel? = null

    @Volatile
    var group: EventLoopGroup? = null

    /** The last address a connect was tried on. */
    @Volatile
    var host: String = ""

    @Volatile
    var port: Int = 0

    fun setAddress(port: Int, host: String) {
        this.port = port
        this.host = host
    }

    override fun getSession(): ConnectionState = connectionState.get()

    /** Resumes the heartbeat of the connection service. */
    override fun close() {
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        AppUtils2.resumeHeartbeat(app)
    }

    /** Pauses the heartbeat of the connection service. */
    override fun open() {
        val app = DeviceRuntime.application
            ?: error("DeviceRuntime not initialized; call DeviceRuntime.init in Application")
        AppUtils2.pauseHeartbeat(app)
    }

    override fun setPassword(page: String, listener: StatusListener) {
        if (page.isEmpty()) return
        listeners[page] = listener
    }

    override fun readInfo(page: String) {
        if (page.isNotEmpty()) listeners.remove(page)
    }

    /** Connects the TCP socket to the device host; the port is the setting dvr.device.tcpPort (3333). */
    override suspend fun sendRequest() {
        forceReconnect = false
        TcpConnectCoroutine(CgiConfig.host.substringBefore(':'), Integer.getInteger(TCP_PORT_PROPERTY, 3333), this).invoke()
    }

    override suspend fun fetchStatus() {
        forceReconnect = true
        reset()
        setState(ConnectionState.DISCONNECTED)
        Logger2.b(Log.DEBUG, TAG, "disconnect")
    }

    override fun markLost(reason: String) {
        val prev = connectionState.get()
        if (prev != ConnectionState.CONNECTED && prev != ConnectionState.CONNECTING) return
        Logger2.b(Log.WARN, TAG, "markLost reason=$reason prev=$prev")
        forceReconnect = true
        setState(ConnectionState.LOST)
        reset()
    }

    /** Closes the channel and its event loop. */
    fun reset() {
        val ch = channel
        val g = group
        channel = null
        group = null
        runCatching { ch?.close() }
        runCatching { g?.shutdownGracefully() }
    }

    /** The heartbeat is the connection service's (started after the handshake). */
    override fun startHeartbeat() {
        runCatching { close() }.onFailure { Logger2.b(Log.WARN, TAG, "startHeartbeat: ${it.message}") }
    }

    fun setState(state: ConnectionState) {
        val prev = connectionState.getAndSet(state)
        if (prev != state) Logger2.b(Log.DEBUG, TAG, "connectionState $prev → $state")
        runOnMain { SwitchTask(this, state, 14.toByte()).invoke() }
    }

    /** A document from the socket: 3020 notifications go to the pages' listeners (SwitchTask kind 13). */
    fun onMessage(response: CommandResponse) {
        runOnMain { SwitchTask(this, response, 13.toByte()).invoke() }
    }

    private fun runOnMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
    }

    companion object {
        private const val TAG = "NovatekSocketControl"
        const val TCP_PORT_PROPERTY = "dvr.device.tcpPort"
    }
}
