/*
 * Gives MVP fragments a view binding that exists only between onCreateView and onDestroyView,
 * status bar and toolbar setup in onViewCreated, and a subscription to the device message LiveData
 * while started or visible. It also runs loading rounds. registerLoadingCallback opens a fresh
 * channel and IO scope, loadingCallBack or loadingCallBackForResult waits on that channel, and
 * sendLoadingComplete (reached from onSuccess or onFailure) delivers the outcome. The waiting
 * callback then runs on the main thread and ends the round, and onDestroy cancels whatever jobs
 * and scope remain.
 */
package com.lornenex.pro.dvr.app.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.lornenex.app.lib.device.factory.DeviceFactory2
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.ui.dialog.LoadingCallback
import com.lornenex.pro.dvr.app.ui.dialog.LoadingDialogFrag
import com.lordenor.lib.mvp.MvpFragment
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView
import com.lordenor.lib.widget.AppToolbar
import message.MessageCallback
import message.MessageHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import com.gyf.immersionbar.ImmersionBar

abstract class BaseBindingFragment<V : MvpView, P : MvpPresenter<V>, B : ViewBinding> : MvpFragment<V, P>(),
    LoadingCallback, MessageCallback {
    /**
     * Null before onCreateView and after onDestroyView, so requireBinding throws outside that
     * span.
     */
    private var binding: B? = null
    private var loadingDialog: LoadingDialogFrag? = null
    private var loadingChannel: Channel<Boolean>? = null
    /**
     * Set by registerLoadingCallback and cleared only when a waiting callback runs; while false,
     * sendLoadingComplete sends nothing and loadingCallBackForResult answers at once.
     */
    private var loadingActive: Boolean = false
    private var scope: CoroutineScope? = null

    private var completionJob: Job? = null
    private var callbackJob: Job? = null

    /**
     * Code given to registerLoadingCallback, handed back to the callback and reset to -1 once that
     * callback has run.
     */
    private var resultCode: Int = -1
    /**
     * Picks the dialog's loading resource; onSuccess, onFailure and onCancel put it back to -1.
     */
    private var loadingCode = -1
    abstract fun getToolbar(): AppToolbar?
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B

    fun requireBinding(): B = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = createBinding(inflater, container)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusBar()
        initToolbar(savedInstanceState)
        initView(savedInstanceState)
    }

    /** Runs once the view exists, after the status bar and toolbar are set up (FileListFrag builds its list here). */
    open fun initView(savedInstanceState: Bundle?) {
    }
    override fun onPause() {
        super.onPause()
        // LiveData ignores removal of an observer it does not hold, so this and onSupportInvisible
        // may both run.
        unobserveMessages()
    }

    override fun onStart() {
        super.onStart()
        // The same lazy observer is re-added with the same owner, so repeated observe calls do not
        // register it twice.
        observeMessages()
    }
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        unobserveMessages()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        observeMessages()
    }
    override fun onActiveChanged(active: Boolean) {
    }

    override fun onVisibilityChanged(
        isUserVisible: Boolean,
        isAttachedVisible: Boolean
    ) {
    }

    /**状态栏View的id
     * @return
     */
    open fun getStatusBarId(): Int {
        return R.id.status_bar
    }

    /**状态栏
     */
    private fun initStatusBar() {
        ImmersionBar.with(this)
            .reset()
            .statusBarView(getStatusBarId())
            .statusBarDarkFont(true)
            .init()
    }

    /**标题栏
     * @param savedInstanceState
     */
    open fun initToolbar(savedInstanceState: Bundle?) {
        getToolbar()?.setNavigationOnClickListener {
            _mActivity.onBackPressedSupport()
        }
    }


    /**
     * Lazy so that every observe and removeObserver call uses one instance.
     */
    private val dataObserver: Observer<CommonInfo?> by lazy {
        MessageHandler.createObserver(this, this)
    }

    private fun observeMessages() {
        DeviceFactory2.getInstance().getMsgViewModel().getDataLiveData()
            .observe(this, dataObserver)
    }

    private fun unobserveMessages() {
        DeviceFactory2.getInstance().getMsgViewModel().getDataLiveData().removeObserver(dataObserver)
    }

    fun subscribeMessages() = observeMessages()

    fun unsubscribeMessages() = unobserveMessages()

    override fun onInfoReceived(result: CommonInfo) {
    }

    override fun onStatusChanged(state: String) {
    }

    override fun onFailure() {
        resetLoadingCode()
        sendLoadingComplete(false)
    }

    override fun onEmpty() {

    }

    /**
     * With no round registered (scope null), the callback runs at once with the current
     * resultCode. Otherwise it waits on IO for the channel and ignores the sent boolean. Example:
     * registerLoadingCallback(5), then loadingCallBack, then onSuccess sends true and the callback
     * gets 5 on main, after which resultCode is back to -1.
     */
    fun loadingCallBack(callback: ((Int) -> Unit)){
        if (scope == null) {
            Log.e(TAG, "to presenter builder setRegisterRxCallback(true)")
            callback(resultCode)
            resultCode = -1
            return
        }

        val currentScope = scope!!
        callbackJob = currentScope.launch(Dispatchers.IO) {
            try {
                // Channel() has no buffer, so this receive and the send in sendLoadingComplete
                // wait for each other; a null channel skips the wait.
                loadingChannel?.receive()
                withContext(Dispatchers.Main) {
                    clearLoadingFlag()
                    callback(resultCode)
                    // Clearing the scope makes later calls run their callback at once, until the next
                    // registerLoadingCallback; a round the callback itself registered is kept.
                    if (scope === currentScope) {
                        resultCode = -1
                        scope = null
                    }
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    /**
     * Unlike loadingCallBack, this first checks loadingActive and passes on the sent boolean; both
     * early returns report true.
     */
    fun loadingCallBackForResult(callback: ((Int,Boolean) -> Unit)){
        if (!loadingActive) {
            Log.e(TAG, "to presenter builder setRegisterRxCallback(true)")
            callback(resultCode,true)
            resultCode = -1
            return
        }

        if (scope == null) {
            Log.e(TAG, "registerLoadingCallback not use")
            callback(resultCode,true)
            resultCode = -1
            return
        }

        val currentScope = scope!!
        callbackJob = currentScope.launch(Dispatchers.IO) {
            try {
                // A null channel counts as failure.
                val result = loadingChannel?.receive() ?: false
                withContext(Dispatchers.Main) {
                    clearLoadingFlag()
                    callback(resultCode,result)
                    if (scope === currentScope) {
                        resultCode = -1
                        scope = null
                    }
                }
            } catch (e: Exception) {
                // 忽略异常
            }
        }
    }

    /** The pull-refresh form of a loading round (FileListFrag): arms the completion wait without the dialog. */
    fun startLoading(code: Int) = registerLoadingCallback(code)

    /** Runs [block] once the phone's media may be read; FileManagerAct asks the user before any list loads. */
    fun requestPermissionIfNeed(block: () -> Unit) {
        // From Android 13 the media read permissions are split by type, replacing
        // READ_EXTERNAL_STORAGE.
        val permissions = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            arrayOf(android.Manifest.permission.READ_MEDIA_VIDEO, android.Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        // block runs only when every listed permission is already granted; otherwise nothing runs
        // and nothing is requested.
        if (permissions.all { androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), it) == android.content.pm.PackageManager.PERMISSION_GRANTED }) {
            block()
        }
    }

    /**
     * Starts a round: the old channel is cancelled, dropping any waiter on it, and the old scope
     * is replaced rather than cancelled.
     */
    fun registerLoadingCallback(code: Int = -1) {
        resultCode = code
        loadingActive = true
        scope = CoroutineScope(Dispatchers.IO)
        loadingChannel?.cancel()
        loadingChannel = Channel()
    }

    /**
     * show true starts a round with startCode; only code 31 opens the dialog, and other codes do
     * nothing more.
     */
    override fun showLoading(code: Int, show: Boolean, startCode: Int) {
        if (show) {
            registerLoadingCallback(startCode)
        }
        when (code) {
            31 -> {
                showLoadingDialog()
            }
        }
    }

    /**
     * Never starts a round, since show is false.
     */
    override fun showLoading(code: Int) = showLoading(code, false, -1)

    /**
     * Only code 31 changes the dialog; the round ends later through onSuccess or onFailure, not
     * here.
     */
    override fun hideLoading(code: Int, success: Boolean) {
        when (code) {
            31 -> {
                if (success){
                    loadingDialog?.markSuccess()
                }else{
                    loadingDialog?.markFailed()
                }
            }
        }
    }

    override fun showError(code: Int, message: String?, e: Throwable?) {
        e?.printStackTrace()
    }

    override fun onDisconnected() {
        MessageHandler.handleDisconnect(requireActivity(), "onReceive-> onDashcamDisconnect()")
    }

    private fun clearLoadingFlag() {
        loadingActive = false
    }

    private fun resetLoadingCode() {
        loadingCode = -1
    }

    fun setLoadingCode(code: Int) {
        loadingCode = code
    }

    /**
     * Sends no completion, so a waiting callback stays suspended until a new round or onDestroy.
     */
    override fun onCancel() {
        resetLoadingCode()
        presenter?.cancel()
    }

    override fun onSuccess() {
        resetLoadingCode()
        sendLoadingComplete(true)
    }

    fun sendLoadingComplete(success: Boolean) {
        // Outside a round the outcome is dropped. Inside one, the send suspends in completionJob
        // until a waiter receives it.
        if (!loadingActive) return
        completionJob = scope?.launch(Dispatchers.IO) {
            try {
                loadingChannel?.send(success)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    private fun showLoadingDialog() {
        // Keeps a second dialog from stacking on one already showing.
        if (loadingDialog?.dialog?.isShowing == true) return

        loadingDialog = LoadingDialogFrag.Builder()
            .loadingRes(loadingCode)
            .callback(this)
            .build()
        loadingDialog?.show(childFragmentManager, LoadingDialogFrag::class.java.name)
    }

    override fun onDestroy() {
        super.onDestroy()
        resetLoadingCode()
        resultCode = -1
        // Cancelling the jobs and then the scope stops any waiter or sender left, so no callback
        // reaches a destroyed fragment.
        completionJob?.cancel()
        callbackJob?.cancel()
        scope?.cancel()

        completionJob = null
        callbackJob = null
        scope = null
    }

    companion object {
        const val TAG = "BaseFragment"

    }

}
