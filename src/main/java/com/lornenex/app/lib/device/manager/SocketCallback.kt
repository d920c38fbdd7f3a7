/*
 * Receives the service's socket events. An error posts DEVICE_SOCKET_RE_INIT to the manager's
 * main-looper handler 1.5 s later, and each result goes straight to the shared view model.
 */
package com.lornenex.app.lib.device.manager

import android.os.Message
import com.lornenex.app.lib.device.aidl.ISocketCallback
import com.lornenex.app.lib.device.module.CommonInfo

internal class SocketCallback constructor(private val manager: DeviceMsgManagerImpl)
    : ISocketCallback.Stub() {

    override fun onSocketError() {
        val message = Message()
        message.apply {
            what = DeviceMsgManagerImpl.DEVICE_SOCKET_RE_INIT
        }
        manager.getInternalHandler().sendMessageDelayed(message, 1500)
    }

    override fun onSocketResult(result: CommonInfo?) {
        manager.mDeviceMessageViewModel.sendData(result)
    }
}
