/*
 * Opens the socket control's TCP channel with Netty and returns whether it is usable. Host and
 * port get defaults first, and an existing live link to the same address returns at once.
 * Otherwise the state goes to CONNECTING, the connect manager is prepared and sent a request, and
 * the control is reset. A blocking connect then follows, after which the channel and event loop
 * pass to the control and the heartbeat starts. Any exception sets ERROR, frees the loop and
 * resets the control.
 */
package unnamed

import android.util.Log
import com.lornenex.ucam.device.socket.ConnectBlockingHandler
import io.netty.bootstrap.Bootstrap
import io.netty.channel.ChannelOption
import io.netty.channel.EventLoopGroup
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.nio.NioSocketChannel
import java.util.concurrent.TimeUnit

internal class TcpConnectCoroutine(
    private val rawHost: String,
    private val rawPort: Int,
    private val socketControl: NovatekSocketControl,
) {
    suspend operator fun invoke(): Boolean {
        // A blank or whitespace-only host falls back to the default address.
        val host = rawHost.trim().ifEmpty { "192.168.1.254" }
        // A port outside 1..65535, such as 0 or 70000, becomes 3333.
        val port = if (rawPort !in 1..<65536) 3333 else rawPort

        // Already connected to the same address with a live channel
        if (socketControl.state.get() == ConnectionState.CONNECTED &&
            socketControl.channel?.isActive == true &&
            socketControl.host == host &&
            socketControl.port == port
        ) {
            return true
        }

        socketControl.setAddress(port, host)
        socketControl.setState(ConnectionState.CONNECTING)
        socketControl.autoReconnect = false

        val group = kotlin.jvm.internal.Ref.ObjectRef<EventLoopGroup?>()
        try {
            val deviceGate = ConnectManagerImpl.Companion.getInstance()
            deviceGate.prepare()
            // If this request throws, the catch block handles it before any socket is opened.
            deviceGate.requestStringDefault("3016", 10000L, 10000L)
            socketControl.reset()
            // Held in the ref so the catch block can shut it down if the connect fails.
            group.element = NioEventLoopGroup(1)
            val bootstrap = Bootstrap()
            bootstrap.group(group.element)
                .channel(NioSocketChannel::class.java)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 5000)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.TCP_NODELAY, true)
                .handler(ConnectBlockingHandler(socketControl))

            Logger2.log(Log.DEBUG, "NovatekSocketControl", "TCP connecting $host:$port")
            // sync() blocks until the connect finishes and rethrows its failure, such as the 5000
            // ms timeout.
            val future = bootstrap.connect(host, port).sync()
            socketControl.channel = future.channel()
            socketControl.group = group.element
            // The control now owns the group, so a later exception must not shut it down.
            group.element = null
            socketControl.setState(ConnectionState.CONNECTED)
            socketControl.startHeartbeat()
            Logger2.log(
                Log.DEBUG,
                "NovatekSocketControl",
                "TCP connected $host:$port（Netty；心跳交 FGS）"
            )
            return true
        } catch (ex: Exception) {
            Logger2.error("TCP connect failed $host:$port: ${ex.message}", "NovatekSocketControl", ex)
            socketControl.setState(ConnectionState.ERROR)
            try {
                // Waits at most 400 ms and ignores errors, so the reset and the false result still
                // follow.
                group.element?.shutdownGracefully()?.await(400L, TimeUnit.MILLISECONDS)
            } catch (_: Throwable) {
            }
            socketControl.reset()
            return false
        }
    }
}
