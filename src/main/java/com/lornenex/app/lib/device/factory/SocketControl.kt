package com.lornenex.app.lib.device.factory

import com.lornenex.app.lib.device.module.CommonInfo
import io.reactivex.rxjava3.core.Observable

/** The dashcam's event socket: connect, the stream of its notifications, the heartbeat, stop. */
interface SocketControl {
    val isRunning: Boolean
    fun startConnectSocket(): Observable<CommonInfo>
    fun receiveMsg(): Observable<CommonInfo>
    fun sendHeartBeat(): Observable<CommonInfo>
    fun stopConnectSocket()
}
