package com.lornenex.app.lib.novatek.control.impl.cmd

import a3.f_2
import com.lornenex.app.lib.device.module.CommonInfo

/** Notification-socket commands of NovatekImpl, under the shrunk names that NovatekImpl calls (its wrapper's name in each comment). */
interface SocketApi {
    fun q(): f_2<CommonInfo> // receiveMsg
    fun P(): f_2<Boolean> // startConnectSocket
    fun v(status: Boolean) // setConnectStatus
    fun g(): f_2<CommonInfo> // sendHeartBeatToSocket
}
