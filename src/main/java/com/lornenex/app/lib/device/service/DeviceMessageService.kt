/*
 * Bound service that keeps a socket session with the device alive. It relays each incoming message
 * to the clients registered through its AIDL binder, sends a timed heartbeat, and starts a
 * separate download service when the device reports parking files. A client's connect() runs
 * socketStart, which connects, starts the device session and retries on failure. On success it
 * begins receiveData and heartBeat. All subscriptions share mCompositeDisposable.
 * notifySocketError clears that set, stops the device session and tells every client. mLastTime
 * spaces heartbeats MAX_DELAY_TIME apart across pause and resume. onDestroy ends the whole
 * process.
 */
package com.lornenex.app.lib.device.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.Process
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.text.format.DateUtils

import com.lornenex.app.lib.device.BaseDeviceBridge
import com.lornenex.app.lib.device.DeviceManagerImpl
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.aidl.ISocketCallback
import com.lornenex.app.lib.device.aidl.ISocketService
import com.lornenex.app.lib.device.config.DeviceConstants
import com.lornenex.app.lib.device.manager.UcamDeviceManagerRouter
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.platform.PlatformInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.app.lib.device.utils.RetryWithDelay
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.WiFiUtils

import io.reactivex.rxjava3.core.Observable

import java.lang.ref.WeakReference
import java.net.SocketException
import java.util.concurrent.TimeUnit

import logging.LogManager
import l4.SocketManager

import io.reactivex.rxjava3.core.Observer

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.acra.ACRA

class DeviceMessageService : Service() {
    companion object{
        /**停车录像文件下载完成*/
        private const val  MSG_DOWNLOAD_SUCCESS:Int=3
        /**心跳间隔，单位毫秒*/
        private const val MAX_DELAY_TIME: Int = 5000

        private const val WAKE_LOCK_TAG = "com.lornenex.app.lib.device.service:DeviceMessageService"

        private const val TAG = "DeviceMessageService"


    }
    /**设备动作*/
    private val mDeviceAction: BaseDeviceBridge by lazy { DeviceManagerImpl(mBuilder) }
    /**网络请求封装*/
    private val mBuilder: AbNetDelegate.Builder by lazy {
        // build() is called for its effect on the builder, and the builder itself, not the result
        // of build(), is what the lazy value holds.
        val builder = AbNetDelegate.Builder(DeviceConstants.BASE_URL, application)
        builder.setLoadErrType(0).setLoadType(0)
            .setCompositeDisposable(mCompositeDisposable).build()
        builder
    }


    /**
     * Replaced after every successful heartbeat; a held lock is released first so no held lock is
     * left unreferenced.
     */
    private var mWakelock: PowerManager.WakeLock? = null
    /**
     * Time of the last successful heartbeat in ms. Its start value of 0 makes the first heartBeat
     * send immediately, because the elapsed time is then far above 5000.
     */
    private var mLastTime: Long = 0

    /** RxJava的订阅集合  */
    private val mCompositeDisposable by lazy {CompositeDisposable()}
    /**
     * Records the result of the last non-null register call; registerCallback returns it unchanged
     * when passed null.
     */
    private val mCallback by lazy { RemoteCallbackList<ISocketCallback>() }
    private var mCallbackIsRegister = false

    /**
     * Non-null only between onServiceConnected and onServiceDisconnected of
     * mParkingDownloadConnection.
     */
    private var mParkingDownloadService: IDownloadService? = null
    private val mParkingDownloadIntent by lazy { Intent("android.intent.action.download.service") }
    private val mParkingDownloadCallback by lazy { ParkingDownloadCallback(this@DeviceMessageService) }
    private var mHeartBeatDisposable: Disposable? = null

    /**
     * The platform extra is registered before selectByPlatform runs, so the selection can see that
     * platform.
     */
    override fun onBind(intent: Intent?): IBinder {
        // In this process (":device_socket") the family is the one the main process chose (MessageManager).
        intent?.getStringExtra("platform")?.let { PlatformRegistry.register(PlatformInfo(it, "")) }
        UcamDeviceManagerRouter.selectByPlatform()
        return SocketServiceBinder()
    }
    /*** 下载停车文件 */
    private val mParkingDownloadConnection: ServiceConnection = object : ServiceConnection {
        // The callback is registered before startDownload, so it is in place when the download
        // begins.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            mParkingDownloadService = IDownloadService.Stub.asInterface(service)
            mParkingDownloadService?.registerCallback(mParkingDownloadCallback)
            mParkingDownloadService?.startDownload( )
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mParkingDownloadService?.unregisterCallback(mParkingDownloadCallback)
            mParkingDownloadService = null
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // The dashcam's WiFi has no internet: this process, too, sends its requests over it.
        WiFiUtils.getInstance(this).requireUseWiFi().subscribe({}, {})
    }

    /**
     * Unbinding is attempted only while DownloadFileService runs, and any exception is swallowed.
     * The process is then killed, so nothing after killProcess runs.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            if (BaseUtils.isServiceRunning(DownloadFileService::class.java.name)) {
                this.unbindService(mParkingDownloadConnection)
            }
        } catch (e: Exception) {

        }

        mCallback.kill()
        mCompositeDisposable.clear()
        stopSelf()
        Process.killProcess(Process.myPid())
    }

    private fun downloadParkingFile() {
        // The implicit action is limited to this app's package; BIND_AUTO_CREATE creates the
        // download service if it is not running.
        mParkingDownloadIntent.action = "android.intent.action.download.service"
        mParkingDownloadIntent.setPackage(packageName)
        this.bindService(mParkingDownloadIntent, mParkingDownloadConnection, BIND_AUTO_CREATE)
    }

    @SuppressLint("CheckResult")
    private fun getParkingFile() {
        // The device returns a count: any value above zero binds the download service, while zero,
        // negatives and errors do nothing.
        mDeviceAction.getParkingFile().subscribe(object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            override fun onNext(t: Int) {
                if (t > 0) {
                    downloadParkingFile()
                }
            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {

            }
        })
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun heartBeat() {
        // Disposing the previous chain keeps at most one heartbeat pending at a time.
        mHeartBeatDisposable?.dispose()
        mHeartBeatDisposable = null
        // Example: last success at 10000, now 12000 gives delay 2000, so the timer waits 3000 ms.
        // At 16000 the delay is 6000, so it sends at once.
        val delay = System.currentTimeMillis() - mLastTime
        val d: Observable<Long>
        if (delay > MAX_DELAY_TIME) {
            d = Observable.just(0L)
        } else {
            d = Observable.timer(MAX_DELAY_TIME - delay, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
        }

        d.flatMap {
            mDeviceAction.timerHeartBeatData()
        }.subscribe(object : Observer<CommonInfo> {
            @SuppressLint("CheckResult")
            override fun onNext(t: CommonInfo) {
                // Later heartBeat calls measure their wait from this moment.
                mLastTime = System.currentTimeMillis()
                LogManager.getInstance(BaseUtils.getContext()).report("I", this,"心跳发送成功[$t]")
                if (mWakelock?.isHeld == true) {
                    mWakelock?.release()
                }
                //获取PowerManager.WakeLock对象,最后的是LogCat里用的Tag
                val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
                // acquire with a timeout frees the lock after 5 seconds even if wakeRelease is
                // never reached.
                mWakelock =
                    pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, WAKE_LOCK_TAG)

                //保持CPU唤醒5秒
                mWakelock?.acquire(DateUtils.SECOND_IN_MILLIS * 5)
            }

            // After reporting the error silently, notifySocketError clears every subscription,
            // including message receiving, and notifies clients.
            override fun onError(e: Throwable) {
                wakeRelease()
                LogManager.getInstance(BaseUtils.getContext()).report("E",this,"socket发送心跳包时，出现了异常" )

                e.addSuppressed(SocketException("socket发送心跳包时，出现了异常"))
                ACRA.errorReporter.handleSilentException(e)
                notifySocketError()
            }

            override fun onComplete() {
                wakeRelease()
                LogManager.getInstance(BaseUtils.getContext()).report("I",this,"发送心跳包的任务执行完毕" )
            }

            override fun onSubscribe(d: Disposable) {
                // Kept so heartBeat, heartBeatPause and resume can dispose this chain.
                mHeartBeatDisposable = d
                mCompositeDisposable.add(d)
            }
        })
    }

    /**
     * Example: last send at 10000 and pause at 17000 moves mLastTime to 17000, so a resume at
     * 18000 waits 4000 ms. A pause at 12000 leaves it, so a resume at 13000 waits 2000 ms.
     */
    private fun heartBeatPause() {
        mHeartBeatDisposable?.dispose()
        mHeartBeatDisposable = null
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - mLastTime >= MAX_DELAY_TIME) {
            mLastTime = currentTimeMillis
        }
    }

    /**
     * 释放休眠锁
     */
    private fun wakeRelease() {
        if (mWakelock?.isHeld == true) {
            mWakelock?.release()
        }
    }
    private fun socketStart() {
        val manager: SocketManager = SocketManager.getInstance(this)
        // retryWhen resubscribes the whole connect-then-start chain as RetryWithDelay(3, 3000)
        // allows. Each value that gets through starts receiving and a heartbeat; a final error
        // goes to notifySocketError.
        manager.connect().flatMap { mDeviceAction.onSocketStart() }.retryWhen(RetryWithDelay(3, 3000)).subscribe(object :
            Observer<Boolean> {
            override fun onError(e: Throwable) {
                e.printStackTrace()
                notifySocketError()
            }

            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            @SuppressLint("CheckResult")
            override fun onNext(t: Boolean) {
                receiveData()
                heartBeat()
            }
        })
    }

    /**
     * beginBroadcast must be paired with finishBroadcast, hence the finally. A failing client is
     * skipped so the rest still hear of the error, and outer exceptions are swallowed.
     */
    private fun notifySocketError() {
        try {
            mDeviceAction.onSocketStop()
            mCompositeDisposable.clear()
            val n = mCallback.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        val broadcastItem = mCallback.getBroadcastItem(i)
                        broadcastItem.onSocketError()
                    } catch (e: Exception) {
                    }
                }
            } finally {
                mCallback.finishBroadcast()
            }
        } catch (e: Exception) {
        }
    }

    @SuppressLint("CheckResult")
    private fun receiveData() {
        // A message with cmd "3020" and status "30" first triggers getParkingFile. Every message
        // is then relayed to each client, skipping clients that throw RemoteException. Other
        // exceptions reach onError and end the session.
        mDeviceAction.onSocketMessage().map {
            if (it.cmd == "3020") {
                when (it.status) {
                    "30" -> getParkingFile()
                }
            }
            val n = mCallback.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        val broadcastItem = mCallback.getBroadcastItem(i)
                        broadcastItem.onSocketResult(it)
                    } catch (e: RemoteException) {
                    }
                }
            } finally {
                mCallback.finishBroadcast()
            }
        }.subscribe(object : Observer<Unit> {
            override fun onError(e: Throwable) {
                LogManager.getInstance(BaseUtils.getContext()).report("I",this,"socket接收消息时，出现了异常" )
                e.addSuppressed(SocketException("socket接收消息时，出现了异常"))
                e.printStackTrace()
                ACRA.errorReporter.handleSilentException(e)
                notifySocketError()
            }

            override fun onComplete() {
                LogManager.getInstance(BaseUtils.getContext()).report("I",this,"Socket接收消息，任务执行完毕" )
            }

            override fun onSubscribe(d: Disposable) {
                mCompositeDisposable.add(d)
            }

            // map yields Unit; all work happens inside map.
            override fun onNext(t: Unit) {
            }
        })
    }
    @SuppressLint("HandlerLeak")
    object InnerHandler {
        /**
         * The weak reference keeps a pending message from holding the service; once the service is
         * collected, messages are dropped.
         */
        class MyHandler constructor(service: DeviceMessageService) : Handler(Looper.getMainLooper()) {

            private val mWeakReference: WeakReference<DeviceMessageService?> = WeakReference<DeviceMessageService?>(service)

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val service = mWeakReference.get() ?: return
                when (msg.what) {
                    MSG_DOWNLOAD_SUCCESS -> {
                        try {
                            if (BaseUtils.isServiceRunning(DownloadFileService::class.java.name)) {
                                service.unbindService(service.mParkingDownloadConnection)
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
            }
        }
    }

    inner class SocketServiceBinder : ISocketService.Stub() {

        override fun connect() {
            // Clearing drops the heartbeat, receiving and any retrying start before a new
            // socketStart, so old and new sessions do not run side by side.
            mCompositeDisposable.clear()
            mCompositeDisposable.clear()
            socketStart()
        }

        override fun exit() {
            // Only the device session stops; subscriptions stay in mCompositeDisposable until
            // connect() or notifySocketError clears them.
            mDeviceAction.onSocketStop()
        }


        override fun registerCallback(callBack: ISocketCallback?): Boolean {
            if (callBack != null) {
                mCallbackIsRegister = mCallback.register(callBack)
            }
            return mCallbackIsRegister
        }

        override fun unregisterCallback(callBack: ISocketCallback?): Boolean {
            // A null callback returns false without touching the list.
            return if (callBack != null) {
                mCallback.unregister(callBack)
            } else false
        }

        /**
         * 取消心跳
         */
        override fun pauseHeartBeat() {
            heartBeatPause()
        }

        /**
         * 恢复心跳
         */
        override fun resumeHeartBeat() {
            // heartBeat then waits only the remainder of MAX_DELAY_TIME since mLastTime, or sends
            // at once if that has passed.
            wakeRelease()
            heartBeat()
        }
    }

    /**
     * 懒加载主线程Handler
     */
    private var mHandler: InnerHandler.MyHandler? = null
    internal fun getMainHandler(): Handler {
        // Locking on the class object makes concurrent first calls create a single handler.
        synchronized(DeviceMessageService::class.java) {
            if (mHandler == null)
                mHandler = InnerHandler.MyHandler(this)
            return mHandler!!
        }
    }
}
