/*
 * Provides a base activity that binds its view, shows a loading dialog and hands presenter results
 * back to callers through a coroutine channel. showLoading with showDialog true starts a round by
 * creating a fresh IO scope and an unbuffered Boolean channel. A callback registered through
 * executeWithLoadingCallback or executeWithLoadingResultCallback waits on that channel. onSuccess
 * or onFailure sends true or false into it, and the callback then runs on the main thread with the
 * pending request code. Separately, a lazily created device-message observer is attached in
 * onStart and removed in onStop and onDestroy.
 */
package com.lornenex.pro.dvr.app.base

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.lornenex.app.lib.device.factory.DeviceFactory
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.pro.dvr.app.ui.dialog.LoadingCallback
import com.lornenex.pro.dvr.app.ui.dialog.LoadingDialogFrag
import com.lordenor.lib.mvp.MvpActivity
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView
import com.lordenor.lib.widget.AppToolbar
import device.DeviceEventDispatcher
import device.DeviceStateListener
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import com.gyf.immersionbar.ImmersionBar

/**
 * Description: ViewBinding 基类 Activity
 *
 * @param V 视图接口
 * @param P Presenter
 * @param B ViewBinding
 */
abstract class BaseBindingActivity<V : MvpView, P : MvpPresenter<V>, B : ViewBinding> :
    MvpActivity<V, P>(),
    LoadingCallback, DeviceStateListener {

    // <editor-fold desc="属性">
    // ViewBinding
    private lateinit var _binding: B
    /**
     * Reading this before onCreate assigns _binding throws UninitializedPropertyAccessException,
     * because the backing field is lateinit.
     */
    val binding: B get() = _binding

    /**
     * The default of -1 is what setupStatusBar passes to ImmersionBar's statusBarView unless a
     * subclass overrides it.
     */
    open fun getLayoutId(): Int = -1

    // 加载对话框
    var loadingDialog: LoadingDialogFrag? = null

    // 加载相关协程作用域和Channel
    private var loadingJob: CoroutineScope? = null
    /**
     * Channel<Boolean>() is a rendezvous channel, so a send suspends until a receiver takes the
     * value, which ties sendLoadingComplete to the waiting callback coroutine.
     */
    private var loadingChannel: Channel<Boolean>? = null
    /**
     * True from resetLoadingState until a callback is delivered or clearLoadingRegistered runs;
     * while it is false, the execute methods call back at once and sendLoadingComplete does
     * nothing.
     */
    private var loadingRegistered = false

    /**
     * Both jobs are children of loadingJob, so cancelling that scope also ends them.
     */
    private var loadingCompleteJob: Job? = null
    private var loadingCallbackJob: Job? = null

    // 当前请求码
    private var requestCode = -1
    /**
     * The code handed to callbacks, kept apart from requestCode, which only selects the dialog's
     * loading resource.
     */
    private var pendingCode = -1

    // 消息观察者
    private val messageObserver: Observer<CommonInfo?> by lazy {
        // Lazy creation yields one instance, so the removeObserver calls detach the same observer
        // that onStart attached.
        DeviceEventDispatcher.createObserver(this, this)
    }
    // </editor-fold>

    // <editor-fold desc="抽象方法">
    /**
     * 创建ViewBinding
     *
     * @return ViewBinding实例
     */
    abstract fun createBinding(): B

    /**
     * 获取AppToolbar实例，用于统一处理返回箭头点击事件
     *
     * @return AppToolbar实例，如果没有则返回null
     */
    abstract fun getToolbar(): AppToolbar?

    // </editor-fold>

    // <editor-fold desc="生命周期方法">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化ViewBinding
        _binding = createBinding()
        // The binding has to exist before setContentView, and setupToolbar relies on getToolbar,
        // which can read views from it.
        setContentView(binding.root)

        setupStatusBar()
        // 设置工具栏
        setupToolbar(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        requestCode = -1
        // 清理加载相关协程
        loadingJob?.cancel()
        // Cancelling the scope ends any suspended send or receive, so no pending callback runs
        // after destroy.
        loadingCompleteJob = null
        loadingCallbackJob = null
        loadingJob = null
        // 停止观察消息
        stopObservingMessages()
    }

    override fun onStart() {
        super.onStart()
        // Pairing with onStop means messages arrive only while the activity is started.
        startObservingMessages()
    }

    open fun startObservingMessages() {
        DeviceFactory.getInstance().msgViewModel.dataLiveData.observe(this, messageObserver)
    }

    override fun onStop() {
        super.onStop()
        stopObservingMessages()
    }

    open fun stopObservingMessages() {
        DeviceFactory.getInstance().msgViewModel.dataLiveData.removeObserver(messageObserver)
    }
    // </editor-fold>

    // <editor-fold desc="UI设置方法">
    open fun setupStatusBar() {
        ImmersionBar.with(this).reset().statusBarView(getLayoutId()).statusBarDarkFont(true).init()
    }

    /**
     * 设置工具栏
     *
     * @param savedInstanceState 保存的实例状态
     */
    open fun setupToolbar(savedInstanceState: Bundle?) {
        // 使用抽象方法获取toolbar实例并设置返回箭头点击事件
        getToolbar()?.setNavigationOnClickListener {
            // The toolbar's navigation arrow closes the activity instead of going through a custom
            // back handler.
            finish()
        }
    }
    // </editor-fold>

    // <editor-fold desc="加载相关方法">
    override fun showLoading(what: Int, showDialog: Boolean, newRequestCode: Int) {
        // Only a request that asks for the dialog starts a new channel round; for example,
        // showLoading(31, true, 5) sets pendingCode to 5 and then shows the dialog.
        if (showDialog) {
            resetLoadingState(newRequestCode)
        }

        // The dialog appears only for this exact value of what; any other value leaves the dialog
        // hidden.
        if (what == 31) {
            showLoadingDialog()
        }
    }

    override fun showLoading(what: Int) = showLoading(what, false, -1)

    override fun onCameraStateChanged(
        cameraState: Boolean,
        success: Boolean
    ) {
    }

    override fun onDashcamDisconnect() {
        DeviceEventDispatcher.Companion.log(this, "onReceive-> onDashcamDisconnect()")
    }

    /**
     * A failure sends false, so a result callback receives (pendingCode, false).
     */
    override fun onFailure() {
        // 重置请求码
        resetRequestCode()
        // 不完整的通知
        sendLoadingComplete(false)
    }

    override fun onDeviceUpdate() {
    }

    override fun onStateChanged(state: String) {
    }

    override fun onCommonInfo(result: CommonInfo) {
    }

    override fun onResult(result: Boolean) {
    }

    override fun showError(errorCode: Int, msg: String?, e: Throwable?) {
        e?.printStackTrace()
    }

    /**
     * 重置加载状态
     *
     * @param newRequestCode 新的请求码
     */
    private fun resetLoadingState(newRequestCode: Int = -1) {
        // Replaces the previous scope and channel, so callbacks still waiting on the old round are
        // cancelled rather than delivered.
        pendingCode = newRequestCode
        loadingRegistered = true
        // 取消之前的加载任务
        try {
            loadingJob?.cancel()
        } catch (throwable: Exception) {
            Log.e(TAG, "registerLoadingCallback: ", throwable)
        }
        loadingJob = null
        loadingJob = CoroutineScope(Dispatchers.IO)

        // 取消之前的Channel
        try {
            loadingChannel?.cancel()
        } catch (throwable: Exception) {
            Log.e("TAG", "registerLoadingCallback: ", throwable)
        }
        loadingChannel = null
        loadingChannel = Channel<Boolean>()
    }

    fun executeWithLoadingCallback(onLoadingComplete: (Int) -> Unit) {
        // With no registered round, the callback runs synchronously with the current pendingCode,
        // and the code is cleared even if the callback throws.
        if (!loadingRegistered) {
            Log.e(TAG, "to presenter builder setRegisterRxCallback(true)")
            try {
                onLoadingComplete(pendingCode)
            } finally {
                pendingCode = -1
            }
            return
        }

        val currentJob = loadingJob
        if (currentJob == null) {
            Log.e(TAG, "registerLoadingCallback not use")
            try {
                onLoadingComplete(pendingCode)
            } finally {
                pendingCode = -1
            }
            return
        }

        // Receiving happens off the main thread, so the caller is not blocked while the presenter
        // works.
        loadingCallbackJob = currentJob.launch(Dispatchers.IO) {
            try {
                loadingChannel?.receive()

                withContext(Dispatchers.Main) {
                    loadingRegistered = false
                    try {
                        // loadingRegistered was cleared first, so a callback that starts a new
                        // round through resetLoadingState sets it back to true.
                        onLoadingComplete(pendingCode)
                    } finally {
                        // A round the callback itself registered keeps its code.
                        if (loadingJob === currentJob) pendingCode = -1
                    }
                }
            } catch (ee: Exception) {
                // 取消或出错时记录
                Log.e(TAG, "executeWithLoadingCallback: ", ee)
            }
        }
    }

    /**
     * Works like executeWithLoadingCallback, but also passes the sent Boolean; with no round it
     * reports true.
     */
    fun executeWithLoadingResultCallback(onLoadingComplete: (Int, Boolean) -> Unit) {
        if (!loadingRegistered) {
            Log.e(TAG, "to presenter builder setRegisterRxCallback(true)")
            try {
                onLoadingComplete(pendingCode, true)
            } finally {
                pendingCode = -1
            }
            return
        }

        val currentJob = loadingJob
        if (currentJob == null) {
            Log.e(TAG, "registerLoadingCallback not use")
            try {
                onLoadingComplete(pendingCode, true)
            } finally {
                pendingCode = -1
            }
            return
        }

        loadingCallbackJob = currentJob.launch(Dispatchers.IO) {
            var result = false
            try {
                // A null channel or a received false both give result false.
                result = loadingChannel?.receive() == true

                withContext(Dispatchers.Main) {
                    loadingRegistered = false
                    try {
                        onLoadingComplete(pendingCode, result)
                    } finally {
                        // The code and scope are dropped after delivery, unless the callback itself
                        // registered a new round; only resetLoadingState creates a new one.
                        if (loadingJob === currentJob) {
                            // Dropping the scope here means a later sendLoadingComplete launches
                            // nothing until resetLoadingState runs again.
                            pendingCode = -1
                            loadingJob = null
                        }
                    }
                }
            } catch (ee: Exception) {
                // 取消或出错时记录
                Log.e(TAG, "executeWithLoadingResultCallback: ", ee)
            }
        }
    }

    fun resetRequestCode() {
        requestCode = -1
    }

    /**
     * 发送加载完成通知
     *
     * @param success 是否成功
     */
    fun sendLoadingComplete(success: Boolean) {
        if (!loadingRegistered) {
            return
        }

        val currentJob = loadingJob
        // With no scope, nothing is launched and loadingCompleteJob becomes null; otherwise the
        // send waits until a callback receives it.
        loadingCompleteJob = currentJob?.launch(Dispatchers.IO) {
            try {
                loadingChannel?.send(success)
            } catch (ee: Exception) {
                ee.printStackTrace()
            }
        }
    }

    fun setRequestCode(newRequestCode: Int) {
        requestCode = newRequestCode
    }

    fun showLoadingDialog() {
        // Avoids stacking a second dialog while one is already showing; a dismissed dialog is
        // replaced by a fresh one built with the current requestCode.
        if (loadingDialog != null && loadingDialog?.dialog?.isShowing == true) {
            return
        }
        loadingDialog =
            LoadingDialogFrag.Builder().loadingRes(requestCode).callback(this).build()
        loadingDialog?.show(supportFragmentManager, LoadingDialogFrag::class.java.name)
    }

    override fun onCancel() {
        resetRequestCode()
        // Cancelling sends nothing into the channel, so a waiting callback keeps waiting until the
        // next resetLoadingState or onDestroy cancels it.
        presenter?.cancel()
    }

    override fun onSuccess() {
        resetRequestCode()
        // On success the waiting callback gets true, for example (5, true), after which
        // pendingCode goes back to -1.
        sendLoadingComplete(true)
    }

    /**
     * Only marks the dialog's state; it does not send into the channel.
     */
    override fun hideLoading(what: Int, success: Boolean) {
        if (success) {
            loadingDialog?.markSuccess()
        } else {
            loadingDialog?.markFailed()
        }
    }

    /**
     * Makes the execute methods call back immediately and turns sendLoadingComplete into a no-op,
     * without cancelling the current scope.
     */
    fun clearLoadingRegistered() {
        loadingRegistered = false
    }
    // </editor-fold>

    // <editor-fold desc="静态属性">
    companion object {
        /**
         * Used as the log tag throughout the loading methods.
         */
        const val TAG = "BaseActivity"
        const val DISCONNECT_ACTION = "dashcam_disconnect"
    }
    // </editor-fold>
}
