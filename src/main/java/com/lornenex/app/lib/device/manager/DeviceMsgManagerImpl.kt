/*
 * Manages the app's link to DeviceMessageService. It binds the service, runs a watchdog that calls
 * startService again whenever the service is not found running, and turns high-level requests into
 * ISocketService calls through sendAction. Commands only go through while mSocketControl is set,
 * so the heartbeat pause and resume jobs poll every 200 ms until sendAction succeeds. Activity
 * lifecycle callbacks fill mActivityStack, and its size decides whether reconnects and the Wi-Fi
 * mismatch report happen. stopService sends its commands before the unbind clears mSocketControl.
 */
package com.lornenex.app.lib.device.manager

import a4.r0_2
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.os.HandlerCompat
import androidx.lifecycle.ViewModelProvider
import b4.f
import com.lornenex.app.lib.device.aidl.ISocketService
import com.lornenex.app.lib.device.external.ConnectInfo
import com.lornenex.app.lib.device.external.ConnectInfoImpl
import com.lornenex.app.lib.device.factory.DeviceMsgManager
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.module.DeviceMessageViewModel
import com.lornenex.app.lib.device.service.DeviceMessageService
import com.lordenor.lib.net.AbNetDelegate
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.utils.q_2
import io.reactivex.rxjava3.core.Observable
import java.lang.ref.WeakReference
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.i_2
import kotlinx.coroutines.k1_2
import kotlinx.coroutines.l2_2
import kotlinx.coroutines.t0_2
import r3.d

@SuppressLint("MissingPermission")
class DeviceMsgManagerImpl constructor(private val application: Application) : DeviceMsgManager {

    companion object {
        private const val TAG = "DeviceMsgManagerImpl"
        /**
         * What codes for InternalHandler; DEVICE_SOCKET_RE_INIT asks for a reconnect,
         * DEVICE_SOCKET_INIT registers the callback and then connects.
         */
        const val DEVICE_SOCKET_RE_INIT = 2456
        const val DEVICE_SOCKET_INIT = 2457

        /**
         * sendAction dispatches on the enum constant itself, so the action numbers are not used by
         * the code shown here.
         */
        enum class ServiceAction(val action: Int) {
            EXIT(1),
            CONNECT(2),
            PAUSE(3),
            RESUME(4),
            REGISTER(5),
            UNREGISTER(6),
            RECONNECT(7)
        }
    }

    object Internal {
        /**
         * Runs on the main looper and holds the manager only weakly, so once the manager is
         * collected, queued messages are dropped at the null check.
         */
        class InternalHandler constructor(app: DeviceMsgManagerImpl) :
            Handler(Looper.getMainLooper()) {
            private val mWeakReference: WeakReference<DeviceMsgManagerImpl> by lazy {
                WeakReference(app)
            }

            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val app = mWeakReference.get() ?: return
                when (msg.what) {
                    DEVICE_SOCKET_RE_INIT -> {
                        app.reconnectSocket(true)
                    }
                    // REGISTER is sent before CONNECT so the callback is attached before the
                    // service starts connecting; each call silently does nothing while
                    // mSocketControl is null.
                    DEVICE_SOCKET_INIT -> {
                        app.registerCallback()
                        app.sendAction(ServiceAction.CONNECT)
                    }
                }
            }
        }
    }

    /**
     * 延迟1.5秒检测网络
     */
    internal fun delayCheck() {
        // The stream starts after a 1500 ms delay and reads a string through q_2, which the next
        // step compares with the ssid of the stored connection info.
        Observable.s7(1500, TimeUnit.MILLISECONDS)
            .i6(io.reactivex.rxjava3.schedulers.b_2.e())
            .i6(y3.b_2.g())
            .r4(y3.b_2.g())
            .N0 {
                val wifiInfo = q_2.getInstance(application).q()
                wifiInfo
            }
            .N0 {
                // 当前WiFi与设备连接信息不一致时按错误处理
                if (mConnectInfoImpl.Q().ssid != it) {
                    // On a mismatch the chain continues with Observable.j2(d()), which leads to
                    // onError below; on a match the same string is passed on with z3 and the
                    // observer ignores it.
                    Observable.j2(d())
                } else {
                    Observable.z3(it)
                }
            }
            .a(object : r0_2<String> {
                override fun onSubscribe(d: f) {
                    mNetDisposable = d
                }

                override fun onNext(t: String) {

                }

                // Reports the mismatch only when two or more activities are tracked, as a
                // CommonInfo with cmd "3020" and status "3" sent through the view model; with one
                // or no activity the error is dropped.
                override fun onError(e: Throwable) {
                    mNetDisposable = null
                    if (mActivityStack.size > 1) {
                        val info = CommonInfo()
                        info.cmd = "3020"
                        info.status = "3"
                        mDeviceMessageViewModel.sendData(info)
                    }
                }

                override fun onComplete() {
                    mNetDisposable = null
                }
            })
    }

    /**
     * Null until the service connection supplies a binder. sendAction treats null as "not ready"
     * and returns false.
     */
    internal var mSocketControl: ISocketService? = null

    internal val mDeathRecipient: IBinder.DeathRecipient = object : IBinder.DeathRecipient {
        override fun binderDied() {
            mSocketControl ?: return
            // Unlinks itself from the current binder so the dead link holds no further reference
            // to this recipient.
            mSocketControl!!.asBinder().unlinkToDeath(this, 0)
        }
    }

    /**
     * AndroidViewModelFactory.create builds a new instance on every call, so the lazy delegate is
     * what keeps a single view model per manager.
     */
    internal val mDeviceMessageViewModel: DeviceMessageViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(DeviceMessageViewModel::class.java)
    }

    /**
     * The top of the stack is the most recently created activity that has not been destroyed;
     * duplicates are never added.
     */
    private val mActivityStack: Stack<Activity> by lazy { Stack<Activity>() }
    private val mServiceConnection: SocketServiceConnection by lazy {
        SocketServiceConnection(this)
    }

    private val mSocketCallback: SocketCallback by lazy {
        SocketCallback(this)
    }

    private val mSocketIntent: Intent by lazy {
        Intent().apply {
            action = "android.intent.action.SocketService"
            setPackage(application.packageName)
        }
    }

    /**
     * Maps each registered request to its callback so unregisterNetwork can undo every
     * registration; registerNetwork skips a request already present.
     */
    private val mNetworkCallbacks =
        HashMap<NetworkRequest, ConnectivityManager.NetworkCallback>()

    /**
     * A single callback instance is shared by all registrations, with the variant chosen by API
     * level: S and above use the flagged class.
     */
    private val mNetworkCallback: ConnectivityManager.NetworkCallback by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            FlaggedNetworkLostCallback(this)
        } else {
            NetworkLostCallback(this)
        }
    }

    private val mBuilder: AbNetDelegate.Builder by lazy {
        AbNetDelegate.Builder("http://192.168.0.1", application).apply {
            setLoadErrType(0)
                .setLoadType(0).build()
        }
    }

    /**
     * 用于获取设备连接信息
     */
    private val mConnectInfoImpl: ConnectInfo by lazy {
        ConnectInfoImpl(mBuilder)
    }

    private var mHandler: Handler? = null

    /**
     * Creates the handler at most once under a class-wide lock, so concurrent callers get the same
     * instance.
     */
    internal fun getInternalHandler(): Handler {
        synchronized(DeviceMsgManagerImpl::class.java) {
            if (mHandler == null) {
                mHandler = Internal.InternalHandler(this)
            }
            return mHandler!!
        }
    }

    /**
     * Remembered so the watchdog restart reuses the flag from the last startService call.
     */
    private var mAutoHeartBeat = false
    private var mConnectivityManager: ConnectivityManager? = null
    private var mResumeHeartBeatJob: l2_2? = null
    private var mPauseHeartBeatJob: l2_2? = null
    /**
     * Holds the result of bindService; unbind is only attempted when it is true.
     */
    private var mServiceBindState = false
    /**
     * Set in onSubscribe and cleared on error or completion, so a non-null value means a network
     * check is still pending for cancelTask to dispose.
     */
    private var mNetDisposable: f? = null

    private val mStateHandler: Handler by lazy {
        HandlerCompat.createAsync(Looper.getMainLooper())
    }

    /**
     * Watchdog: if the service is not running it calls startService, which reposts this task.
     * Otherwise it reposts itself every 5000 ms, so it keeps running until stopService removes it.
     */
    private val mSocketStateTask = object : Runnable {
        override fun run() {
            if (!BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
                Log.e(TAG, "run: 检查到socket未正常启动，尝试启动")
                startService(mAutoHeartBeat)
            } else {
                mStateHandler.postDelayed(this, 5000)
            }
        }
    }

    override fun reconnectSocket(autoHeartBeat: Boolean) {
        // With exactly one tracked activity nothing happens. For example, sizes 0 and 2 proceed,
        // while size 1 returns.
        if (mActivityStack.size == 1) return
        if (BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
            Log.d(TAG, "reconnectSocket: 重连")
            sendAction(ServiceAction.RECONNECT, autoHeartBeat)
        } else {
            Log.d(TAG, "reconnectSocket: 重启")
            startService()
        }
    }

    @SuppressLint("CheckResult")
    override fun pauseHeartBeat() {
        cancelPauseHeartBeat()
        // Loops until a PAUSE command is accepted. If the service never comes up, it keeps
        // retrying every 200 ms until cancelled by cancelPauseHeartBeat or stopService.
        mPauseHeartBeatJob = i_2.e(t0_2.a(k1_2.c())) {
            while (true) {
                if (BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
                    if (sendAction(ServiceAction.PAUSE)) {
                        break
                    }
                    delay(200)
                } else {
                    delay(200)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun resumeHeartBeat() {
        // Also cancels any pending pause job, so an older pause cannot run after this resume.
        cancelPauseHeartBeat()
        // Same retry loop as pause. The catch also swallows the cancellation thrown from delay, so
        // the job just ends quietly.
        mResumeHeartBeatJob = i_2.e(t0_2.a(k1_2.c())) {
            try {
                while (true) {
                    if (BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
                        if (sendAction(ServiceAction.RESUME)) {
                            Log.e(TAG, "恢复心跳.")
                            break
                        }
                        delay(200)
                    } else {
                        delay(200)
                    }
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun startService(autoHeartBeat: Boolean) {
        // 启动消息服务
        Log.d(TAG, "startService: 启动服务")
        // Removing before posting keeps only one pending watchdog, however often startService is
        // called.
        mStateHandler.removeCallbacks(mSocketStateTask)
        mStateHandler.postDelayed(mSocketStateTask, 5000)
        mAutoHeartBeat = autoHeartBeat
        if (!BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
            Log.d(TAG, "绑定消息服务")
            // Network listening is registered before binding, and only when the service is not yet
            // running.
            registerNetwork()
            q_2.getInstance(application).t(mSocketIntent)
            mSocketIntent.putExtra("auto_heartbeat", autoHeartBeat)
            // mSocketIntent is lazy and reused, so the auto_heartbeat extra is overwritten on each
            // start.
            mServiceBindState = application.bindService(
                mSocketIntent, mServiceConnection,
                Context.BIND_AUTO_CREATE
            )
        } else {
            Log.e(TAG, "消息服务已启动")
        }
    }

    /**
     * Stops the watchdog and both heartbeat jobs first, so none of them can restart or command the
     * service after it exits.
     */
    override fun stopService() {
        mStateHandler.removeCallbacks(mSocketStateTask)
        cancelPauseHeartBeat()
        cancelResumeHeartBeat()
        unregisterNetwork()
        if (BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
            // EXIT and UNREGISTER must come before unbindApplicationService, because the unbind
            // sets mSocketControl to null and sendAction would then do nothing.
            sendAction(ServiceAction.EXIT)
            unregisterCallback()
            unbindApplicationService()
            Log.d(TAG, "退出消息服务")
        }
    }

    /**
     * Unregisters every stored callback and empties the map; any exception is only logged, and the
     * map may then stay filled.
     */
    private fun unregisterNetwork() {
        try {
            if (!mNetworkCallbacks.isEmpty()) {
                Log.d(TAG, "关闭网络监听")
                synchronized(mNetworkCallbacks) {
                    mNetworkCallbacks.forEach { (_, callback) ->
                        mConnectivityManager?.unregisterNetworkCallback(callback)
                    }
                    mNetworkCallbacks.clear()
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "unregister failed")
        }
    }

    private fun unregisterCallback() {
        Log.d(TAG, "取消注册消息回调")
        sendAction(ServiceAction.UNREGISTER)
    }

    private fun registerCallback() {
        Log.d(TAG, "开始注册消息回调")
        sendAction(ServiceAction.REGISTER)
    }

    private fun registerNetwork() {
        Log.d(TAG, "开始注册网络监听")
        val request = NetworkRequest.Builder().build()
        // Returns early when an equal request is already stored, so repeated starts do not
        // register the shared callback twice.
        if (mNetworkCallbacks.containsKey(request)) return
        mConnectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        mConnectivityManager?.registerNetworkCallback(
            request, mNetworkCallback
        )
        mNetworkCallbacks[request] = mNetworkCallback
    }

    /**
     * Cancels the resume job as well, so after this call neither heartbeat job remains.
     */
    private fun cancelPauseHeartBeat() {
        cancelResumeHeartBeat()
        mPauseHeartBeatJob?.cancel()
        mPauseHeartBeatJob = null
    }

    private fun cancelResumeHeartBeat() {
        mResumeHeartBeatJob?.cancel()
        mResumeHeartBeatJob = null
    }

    private fun cancelTask() {
        mNetDisposable?.dispose()
        mNetDisposable = null
    }

    private fun unbindApplicationService() {
        if (BaseUtils.isServiceRunning(DeviceMessageService::class.java.name)) {
            try {
                if (mServiceBindState) {
                    Log.d(TAG, "解除消息绑定")
                    application.unbindService(mServiceConnection)
                    mServiceBindState = false
                    mSocketControl = null
                }
            } catch (e: Exception) {
            } finally {
                Log.d(TAG, "取消绑定消息服务")
            }
        }
    }

    /**
     * Returns true only when mSocketControl was non-null and the binder call did not throw.
     * autoHeartBeat is used only by RECONNECT.
     */
    private fun sendAction(action: ServiceAction, autoHeartBeat: Boolean = false): Boolean {
        var state = false
        try {
            //处理主动调用的部分命令，响应
            if (mSocketControl != null) {
                when (action) {
                    ServiceAction.EXIT -> mSocketControl?.exit()
                    ServiceAction.CONNECT -> mSocketControl?.connect()
                    ServiceAction.PAUSE -> mSocketControl?.pauseHeartBeat()
                    ServiceAction.RESUME -> mSocketControl?.resumeHeartBeat()
                    ServiceAction.REGISTER -> mSocketControl?.registerCallback(mSocketCallback)
                    ServiceAction.UNREGISTER -> mSocketControl?.unregisterCallback(mSocketCallback)
                    ServiceAction.RECONNECT -> mSocketControl?.reconnect(autoHeartBeat)
                }
                state = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return state
    }

    override fun getMsgViewModel(): DeviceMessageViewModel {
        return mDeviceMessageViewModel
    }

    override fun onActivityCreated(activity: Activity) {
        if (!mActivityStack.contains(activity)) {
            mActivityStack.add(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (mActivityStack.contains(activity)) {
            mActivityStack.remove(activity)
        }
        // When exactly one activity remains, any pending delayCheck stream is disposed, matching
        // the size checks in reconnectSocket and onError.
        if (mActivityStack.size == 1) {
            cancelTask()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    /**
     * Returns null when no activity is tracked, otherwise the top of the stack without removing
     * it.
     */
    override fun getCurrentAct(): Activity? {
        return if (mActivityStack.isEmpty()) null else mActivityStack.peek()
    }
}
