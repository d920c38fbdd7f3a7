package manager

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.lornenex.app.lib.device.aidl.ISocketCallback
import com.lornenex.app.lib.device.aidl.ISocketService
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.pro.dvr.app.util.MessageViewModel
import java.util.Stack

/**
 * The link to the device-event service (action "android.intent.action.SocketService"): start
 * binds it and registers for its messages, connect opens the dashcam's event socket, stop leaves
 * it, release unbinds. Messages go to the view model; a socket error reconnects 1.5 s later.
 */
class MessageManager(
    private val context: Context,
    private val activityStack: Stack<Activity>,
    private val viewModel: MessageViewModel,
) {
    private val handler = Handler(Looper.getMainLooper())
    private var service: ISocketService? = null
    private var bound = false
    private var connectWhenBound = false

    private val callback = object : ISocketCallback.Stub() {
        override fun onSocketError() {
            handler.postDelayed({ if (connectWhenBound) service?.connect() }, 1500)
        }

        override fun onSocketResult(commonInfo: CommonInfo?) {
            viewModel.postCommonInfo(commonInfo)
        }
    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            service = ISocketService.Stub.asInterface(binder)
            service?.registerCallback(callback)
            if (connectWhenBound) service?.connect()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            service = null
        }
    }

    fun start() {
        if (bound) return
        // The service runs in its own process (":device_socket"): it gets the dashcam's family chosen here.
        val intent = Intent("android.intent.action.SocketService").setPackage(context.packageName)
            .putExtra("platform", PlatformRegistry.current()?.name())
        bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE)
    }

    fun connect() {
        connectWhenBound = true
        if (!bound) start()
        service?.connect()
    }

    fun stop() {
        connectWhenBound = false
        service?.exit()
    }

    fun release() {
        connectWhenBound = false
        service?.unregisterCallback(callback)
        if (bound) context.unbindService(connection)
        bound = false
        service = null
    }
}
