/*
 * Connects the service binding to the manager. On connect, it links the death recipient, stores
 * the ISocketService proxy and posts DEVICE_SOCKET_INIT so registration and CONNECT run on the
 * main looper. On disconnect, it clears the proxy.
 */
package com.lornenex.app.lib.device.manager

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Message
import android.util.Log
import com.lornenex.app.lib.device.aidl.ISocketService

internal class SocketServiceConnection
constructor(private val manager: DeviceMsgManagerImpl) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        Log.d("DeviceMsgManagerImpl", "onServiceConnected: ")
        try {
            service?.linkToDeath(manager.mDeathRecipient, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set before the message is posted, because sendAction sends nothing while mSocketControl
        // is null. REGISTER and CONNECT would otherwise fail.
        manager.mSocketControl = ISocketService.Stub.asInterface(service)
        val message = Message()
        message.apply {
            what = DeviceMsgManagerImpl.DEVICE_SOCKET_INIT
        }
        manager.getInternalHandler().sendMessage(message)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d("DeviceMsgManagerImpl", "onServiceDisconnected: ")
        manager.mSocketControl = null
    }
}
