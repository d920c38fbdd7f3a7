package com.lornenex.app.lib.device.factory

import com.lornenex.app.lib.device.module.CommonInfo
import io.reactivex.rxjava3.core.Observable

/**
 * The dashcam's event channel: connect, the stream of its notifications, the heartbeat, stop. The
 * command-id family has a TCP socket (NovateSocketImpl), the CGI family polls (HisiR1SocketServiceImpl).
 */
interface SocketControl {
    fun isRunning(): Boolean
    fun startConnectSocket(): Observable<CommonInfo>
    fun receiveMsg(): Observable<CommonInfo>
    fun sendHeartBeat(): Observable<CommonInfo>
    fun stopConnectSocket()
}
