/*
 * Runs as a sticky bound service that keeps a socket link to the device through NovatekImpl and
 * forwards its events to ISocketCallback clients. Registering a client calls sendHeartbeat. Each
 * heartbeat emission broadcasts an exit message and then calls connectSocket, which connects
 * through TimeoutOperator, broadcasts the result and forwards every CommonInfo message it
 * receives. The connecting and heartbeating flags make a new heartbeat or connection chain start
 * only while the matching one is not running, and they are cleared when those streams end or fail.
 * When the connection chain completes, the service stops itself, and onDestroy marks the link
 * down, releases clients and subscriptions, and exits the process.
 */
package com.lornenex.app.lib.novatek.service

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.RemoteCallbackList
import com.lornenex.app.lib.novatek.R
import com.lornenex.app.lib.novatek.aidl.ISocketCallback
import com.lornenex.app.lib.novatek.aidl.ISocketService
import com.lornenex.app.lib.novatek.control.NovatekImpl
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.novatek.control.impl.cmd.TimeoutOperator
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.net.ObserverCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.system.exitProcess

class SocketService : Service() {

    /**
     * Created in onCreate together with socketBuilder; sendHeartbeat and connectSocket dereference
     * it with !!.
     */
    private var novatek: NovatekImpl? = null

    var notificationManager: NotificationManager? = null

    /**
     * Holds the result of the latest register call only, not whether any client is still
     * registered; all broadcasts are skipped while it is false.
     */
    private var hasCallbacks: Boolean = false

    var socketBuilder: AbNetDelegate.Builder? = null

    /**
     * Set while a connection chain from connectSocket is running, and cleared when that chain
     * completes or fails.
     */
    private var connecting: Boolean = false

    /**
     * Set while a heartbeat chain is running; a heartbeat is only started when both this flag and
     * connecting are false.
     */
    private var heartbeating: Boolean = false

    private val callbacks by lazy { RemoteCallbackList<ISocketCallback>() }

    private val disposables by lazy { CompositeDisposable() }

    override fun onBind(intent: Intent?): IBinder? {
        return SocketBinder()
    }

    inner class SocketBinder : ISocketService.Stub() {
        override fun registerCallback(callback: ISocketCallback?): Boolean {
            callback?.let {
                // A null callback leaves hasCallbacks unchanged but still reaches sendHeartbeat.
                hasCallbacks = callbacks.register(it)
            }
            // Each call made while not connecting starts the heartbeat if it is not already running.
            sendHeartbeat()
            return hasCallbacks
        }

        override fun unregisterCallback(callback: ISocketCallback?): Boolean {
            return callback?.run { callbacks.unregister(this) } ?: false
        }
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        showNotification()
        if (socketBuilder == null) {
            socketBuilder = AbNetDelegate.Builder("http://192.168.0.1", this).apply {
                setUseLog(false).setLoadErrType(0).setLoadType(0).setCompositeDisposable(disposables)
            }
            // The controller is created only in this branch, together with the builder it uses.
            novatek = NovatekImpl(socketBuilder!!)
        }
    }

    fun showNotification() {

        val id = R.string.app_name

        val text = getText(id)

        Intent().apply {
            action = packageName + ".DeviceInfoAct"
        }

        val builder =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Notification.Builder(
                        this, getString(id)) else Notification.Builder(this)

        val notification = builder.setSmallIcon(R.mipmap.ic_launcher).setTicker(text).setWhen(
                System.currentTimeMillis()).setContentTitle(getText(id)).setContentText(text).build()

        // Uses the app name string id as the notification id, which matches the cancel in
        // onDestroy.
        notificationManager?.notify(id, notification)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return Service.START_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears both flags and tells the controller the link is down before clients and
        // subscriptions are released.
        markDisconnected()
        notificationManager?.cancel(R.string.app_name)
        callbacks.kill()
        disposables.dispose()
        exitProcess(0)
    }

    private fun markDisconnected() {
        connecting = false
        heartbeating = false
        novatek?.setConnectStatus(false)
    }

    private fun sendHeartbeat() {
        // Returns at once while a connection or heartbeat chain is active, so repeated
        // registrations do not stack heartbeats.
        if (!connecting && !heartbeating) {
            heartbeating = true
            novatek!!
                    .sendHeartBeatToSocket()
                    .map { exitMsg ->
                        try {
                            if (hasCallbacks) {
                                val size = callbacks.beginBroadcast()
                                if (size > 0) {
                                    for (i in 0..size - 1) {
                                        try { callbacks.getBroadcastItem(i).onSocketIsExit(exitMsg) } catch (e: Exception) { e.printStackTrace() }
                                    }
                                }
                                callbacks.finishBroadcast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        0L
                    }//断开事件
                    .subscribe(object : ObserverCallback<Long>(socketBuilder!!.build()) {

                        // A failing heartbeat clears both flags and marks the controller
                        // disconnected, so the next registerCallback can start a new heartbeat.
                        override fun onError(throwable: Throwable) {
                            super.onError(throwable)
                            throwable?.printStackTrace()
                            markDisconnected()
                        }

                        override fun onComplete() {
                            super.onComplete()
                            // Only the heartbeat flag is cleared on completion; connecting keeps
                            // whatever connectSocket set.
                            heartbeating = false
                        }

                        override fun onNext(t: Long) {
                            //检测到重新连接socket
                            connectSocket()
                        }
                    })
        }
    }

    private fun connectSocket() {
        if (!connecting) {
            connecting = true
            novatek!!
                    .startConnectSocket()//开始连接
                    .lift(TimeoutOperator<Boolean>(3, 3000))
                    .map { isConnected ->
                        try {
                            if (hasCallbacks) {
                                val size = callbacks.beginBroadcast()
                                if (size > 0) {
                                    for (i in 0..size - 1) {
                                        try { callbacks.getBroadcastItem(i).onSocketIsConnect(isConnected) } catch (e: Exception) { e.printStackTrace() }
                                    }
                                }
                                callbacks.finishBroadcast()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        isConnected
                    }//连接结果
                    .flatMap { _: Boolean ->
                        novatek!!
                                .receiveMsg()//连接后加载数据
                                .map { socketMsg: CommonInfo ->
                                    if (hasCallbacks) {
                                        val size = callbacks.beginBroadcast()
                                        if (size > 0) {
                                            for (i in 0..size - 1) {
                                                try { callbacks.getBroadcastItem(i).onSocketResult(socketMsg) } catch (e: Exception) { e.printStackTrace() }
                                            }
                                        }
                                        callbacks.finishBroadcast()
                                    }
                                    0L
                                }
                    }//心跳通讯过程中结果
                    .subscribe(object : ObserverCallback<Long>(socketBuilder!!.build()) {

                        override fun onComplete() {
                            super.onComplete()
                            connecting = false
                            // Completion clears connecting and requests a stop; once the service
                            // is destroyed, onDestroy ends the process.
                            stopSelf()//结束服务
                        }

                        override fun onNext(t: Long) {

                        }

                        override fun onError(throwable: Throwable) {
                            // An error only clears connecting, so a later heartbeat emission can
                            // reconnect; heartbeating and the controller's status stay as they
                            // were.
                            connecting = false
                        }
                    })
        }
    }
}
