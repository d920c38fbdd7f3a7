package com.lornenex.app.lib.novatek.control.impl.cmd

import io.reactivex.rxjava3.core.Observable
import com.lornenex.app.lib.device.module.CommonInfo

/** Notification-socket commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface SocketApi {
    fun q(): Observable<CommonInfo> // receiveMsg
    fun P(): Observable<Boolean> // startConnectSocket
    fun v(status: Boolean) // setConnectStatus
    fun g(): Observable<CommonInfo> // sendHeartBeatToSocket
}
