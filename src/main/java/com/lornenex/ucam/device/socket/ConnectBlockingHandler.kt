package com.lornenex.ucam.device.socket

import com.lornenex.ucam.device.model.xml.FunctionResultXml
import io.netty.buffer.ByteBuf
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.SimpleChannelInboundHandler
import java.nio.charset.StandardCharsets
import unnamed.CommandResponse
import unnamed.DispatchAction
import unnamed.Logger2
import unnamed.NovatekSocketControl
import unnamed.XmlParser

/**
 * Reads the command-id family's TCP socket: a stream of <Function> documents, each with its own
 * XML declaration, handed one by one to the socket control.
 */
class ConnectBlockingHandler(private val socketControl: NovatekSocketControl) : SimpleChannelInboundHandler<ByteBuf>() {
    private val pending = StringBuilder()

    override fun channelRead0(ctx: ChannelHandlerContext, msg: ByteBuf) {
        pending.append(msg.toString(StandardCharsets.UTF_8))
        while (true) {
            val end = pending.indexOf(END)
            if (end < 0) break
            val doc = pending.substring(0, end + END.length)
            pending.delete(0, end + END.length)
            val xml = runCatching { XmlParser.fromXml(FunctionResultXml::class.java, doc) as FunctionResultXml? }.getOrNull() ?: continue
            socketControl.onMessage(CommandResponse(value = xml.value, status = xml.status, command = xml.cmd))
        }
    }

    override fun channelInactive(ctx: ChannelHandlerContext) {
        super.channelInactive(ctx)
        // The link is lost unless the app closed it (DispatchAction id 14).
        DispatchAction(socketControl, 14.toByte()).invoke("socket closed")
    }

    @Deprecated("Deprecated in Netty")
    override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
        Logger2.log(5, "NovatekSocketControl", "socket error: ${cause.message}")
        ctx.close()
    }

    private companion object {
        const val END = "</Function>"
    }
}
