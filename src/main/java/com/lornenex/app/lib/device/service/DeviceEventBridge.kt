package com.lornenex.app.lib.device.service

import com.lordenor.lib.net.AbNetDelegate
import com.lornenex.app.lib.device.factory.SocketControl
import com.lornenex.app.lib.device.hisi.HisiR1SocketServiceImpl
import com.lornenex.app.lib.device.manager.DeviceFactory
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.app.lib.novatek.control.impl.cmd.NovateSocketImpl
import io.reactivex.rxjava3.core.Observable

/**
 * What DeviceMessageService asks of the dashcam, on the current device layer: the chosen family's
 * event channel (SocketControl) and its parking-file list (DeviceAction).
 */
class DeviceEventBridge(private val builder: AbNetDelegate.Builder) {
    private val socket: SocketControl by lazy {
        if (PlatformRegistry.current()?.name() == "hisi") HisiR1SocketServiceImpl(builder) else NovateSocketImpl(builder)
    }

    fun onSocketStart(): Observable<Boolean> = socket.startConnectSocket().map { it.value == "success" }

    fun onSocketMessage(): Observable<CommonInfo> = socket.receiveMsg()

    fun timerHeartBeatData(): Observable<CommonInfo> = socket.sendHeartBeat()

    fun onSocketStop() = socket.stopConnectSocket()

    /** How many parking recordings the dashcam holds. */
    fun getParkingFile(): Observable<Int> =
        DeviceFactory.getDeviceManager(builder)?.getParkingFile()?.map { it.allFile?.size ?: 0 } ?: Observable.just(0)
}
