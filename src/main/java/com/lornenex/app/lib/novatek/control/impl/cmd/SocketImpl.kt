package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.novatek.api.CmdConfig
import com.lordenor.lib.net.AbNetDelegate

/**
 * NovatekImpl's notification socket, over the built NovateSocketImpl (host and port from
 * DeviceConstants: `dashcam.novatek.url`, `dashcam.novatek.socket.port`).
 */
class SocketImpl(builder: AbNetDelegate.Builder) : SocketApi {

    private val socket = NovateSocketImpl(builder)

    override fun q(): Observable<CommonInfo> = socket.receiveMsg()

    /** NovateSocketImpl answers "success" or "fail" in the value of its CommonInfo. */
    override fun P(): Observable<Boolean> = socket.startConnectSocket().map { it.value == CmdConfig.CMD_SOCKET_CONNECT_SUCCESS }

    /** Like the older SocketInfoImpl, any call stops the receive loop; the argument is not read. */
    override fun v(status: Boolean) = socket.stopConnectSocket()

    override fun g(): Observable<CommonInfo> = socket.sendHeartBeat()
}
