/*
 * Declares a socket channel's connect, heartbeat and receive calls as Observables, plus a running
 * flag set by setConnectStatus and read by isRunning.
 */
package com.lornenex.app.lib.novatek.control.impl.cmd

import com.lornenex.app.lib.device.module.CommonInfo
import io.reactivex.rxjava3.core.Observable

interface ISocketInfo {
    fun startConnectSocket(): Observable<Boolean>

    fun sendHeartBeatToSocket(): Observable<CommonInfo>

    fun receiveMsg(): Observable<CommonInfo>

    fun setConnectStatus(isRunning: Boolean)

    fun isRunning(): Boolean
}
