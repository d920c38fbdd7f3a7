/*
 * Base fragment for MVP screens that inflates the layout, sets up the toolbar and status bar,
 * shows one reusable progress dialog, and reacts to errors and to device status pushed through the
 * application view model. onCreateView inflates getLayoutId, onViewCreated calls initToolbar, and
 * onStart/onStop attach and detach the CommonInfo observer when isObserveEnabled returns true. The
 * dialog is built on the first setDialogMessage or showLoading(31) call and then reused. Lost
 * connections, from either a status push or an error, go through backHome, which finishes the host
 * activity.
 */
package com.lornenex.pro.dvr.app.base

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.google.common.base.VerifyException
import com.lornenex.app.lib.device.exception.CmdException
import com.lornenex.app.lib.device.exception.DeviceWifiException
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.pro.dvr.app.MyApplication
import com.lornenex.pro.dvr.app.R
import com.lordenor.lib.mvp.MvpFragment
import com.lordenor.lib.mvp.MvpPresenter
import com.lordenor.lib.mvp.MvpView
import com.lordenor.lib.utils.BaseUtils
import com.lordenor.lib.widget.AppToolbar
import java.net.SocketException
import java.net.SocketTimeoutException
import logging.LogManager
import com.lordenor.lib.utils.ToastUtils
import retrofit2.HttpException
import com.gyf.immersionbar.ImmersionBar

abstract class BaseMVPFragment<V : MvpView, P : MvpPresenter<V>> : MvpFragment<V, P>(),
    DialogInterface.OnDismissListener {

    var toolbar: AppToolbar? = null

    private var dialog: AlertDialog? = null

    private var dialogTitle: TextView? = null

    private var dialogClose: ImageView? = null

    open val fragmentTag: String?
        get() = null

    private var commonInfoObserver: Observer<CommonInfo?>? = null

    /**
     * The Intent is created on the first read of intent, and every later read returns that same
     * instance.
     */
    private val intentLazy = lazy { Intent() }

    val intent: Intent
        get() = intentLazy.value

    fun showDebugLog(msg: String, type: Int = 0) {
    }

    abstract fun getLayoutId(): Int

    /**
     * dialogTitle is assigned before setDialogMessage runs, so that call finds it non-null and
     * does not call back into this method.
     */
    private fun createProgressDialog() {
        if (dialog == null) {
            val customView =
                LayoutInflater.from(_mActivity).inflate(R.layout.layout_progress_alert_dialog, null, false)
            dialogTitle = customView.findViewById(R.id.tv_dialog_title)
            dialogClose = customView.findViewById(R.id.iv_dialog_close)
            dialogClose?.setOnClickListener {
                dialog?.dismiss()
            }

            setDialogMessage()

            dialog = AlertDialog.Builder(_mActivity).apply {
                setOnDismissListener(this@BaseMVPFragment)
            }.create().apply {
                // Back presses and outside touches do not close the dialog, so only the close icon
                // or hideLoading dismiss it.
                setCancelable(false)
                setView(customView)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
    }

    open fun backHome(msg: String = "") {
        // Observation is removed first, so later status posts cannot trigger backHome again.
        unobserveCommonInfo()
        // When the host is DeviceInfoAct itself, no toast is shown and the activity stays open.
        if ("DeviceInfoAct" == _mActivity.javaClass.simpleName) return
        val message = msg.ifEmpty { resources.getString(R.string.alert_dvr_lose_connection) }
        LogManager.getInstance(BaseUtils.getContext()).report("E", this)
        ToastUtils.show(_mActivity, message)
        val intent = Intent()
        intent.action = BaseUtils.getContext().packageName + ".DeviceInfoAct"
        // CLEAR_TOP with SINGLE_TOP reuses an existing DeviceInfoAct and removes the activities
        // above it; EXIT=true is sent along.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        intent.putExtra("EXIT", true)
        startActivity(intent)
        _mActivity.finish()
        Log.e("BaseMVPFragment", "backHome: ${_mActivity.javaClass.name}")
    }

    override fun hideLoading(types: Int, cancelable: Boolean) {
        dialog?.dismiss()
    }

    open fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        ImmersionBar.with(this).apply {
            statusBarView(R.id.status_bar)
            init()
        }
        toolbar?.setNavigationOnClickListener {
            _mActivity.onBackPressedSupport()
        }
    }

    open fun handleStatus(commonInfo: CommonInfo) {
        // Only cmd "3020" is handled: status "3" or "6" calls backHome, "9" and "10" show SD
        // inserted/removed toasts, and a null or other status does nothing.
        when (commonInfo.cmd) {
            "3020" -> {
                val status = commonInfo.status
                status?.let {
                    when (it) {
                        "3", "6" -> {
                            backHome()
                        }
                        "9" -> {
                            ToastUtils.show(requireContext(), getString(R.string.sd_insert))
                        }
                        "10" -> {
                            ToastUtils.show(requireContext(), getString(R.string.sd_remove))
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        mView = inflater.inflate(getLayoutId(), container, false)
        return mView
    }

    /**
     * Lifecycle onStart
     */
    override fun onStart() {
        super.onStart()
        observeCommonInfo()
    }

    /**
     * Lifecycle onStop
     */
    override fun onStop() {
        super.onStop()
        unobserveCommonInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
    }

    fun observeCommonInfo() {
        if (isObserveEnabled()) {
            val observer = Observer<CommonInfo?> {
                // Values that arrive while the fragment is below STARTED, or that are null, are
                // skipped.
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) && it != null) {
                    handleStatus(it)
                    //判断后清空
                    (BaseUtils.getApplication() as MyApplication).viewModel.postCommonInfo(null)
                }
            }
            // This instance is kept so unobserveCommonInfo removes the same observer; each onStart
            // replaces it with a new one.
            commonInfoObserver = observer
            (BaseUtils.getApplication() as MyApplication).viewModel.commonInfo.observe(
                this, observer
            )
        }
    }

    fun showMessageRes(resStr: Int) {
        setDialogMessage(_mActivity.getString(resStr))
    }

    fun setDialogMessage(
        msg: String = resources.getString(R.string.show_loading),
    ) {
        // The first call builds the dialog; later calls only change the title text.
        if (dialogTitle == null) {
            createProgressDialog()
        }
        dialogTitle?.text = msg
    }

    override fun showError(errorCode: Int, errorMsg: String?, th: Throwable?) {
        // Socket errors, timeouts and DeviceWifiException call backHome. HttpException 501 shows
        // "No permissions"; any other HttpException shows errorMsg only when errorCode is 79.
        // NullPointerException and VerifyException are only reported. CmdException is ignored. A
        // null th falls into the else branch and is reported.
        when (th) {
            is SocketException, is SocketTimeoutException, is DeviceWifiException -> {
                backHome()
            }
            is HttpException -> {
                if (th.code() == 501) {
                    ToastUtils.show(_mActivity, "No permissions")
                } else if (errorCode == 79 && errorMsg != null) {
                    ToastUtils.show(_mActivity, errorMsg)
                }
            }
            is NullPointerException, is VerifyException -> {
                LogManager.getInstance(BaseUtils.getContext()).report("E", this, e = th)
            }
            else -> {
                if (th !is CmdException) {
                    LogManager.getInstance(BaseUtils.getContext()).report("E", this, e = th)
                    if (errorCode == 79 && errorMsg != null) {
                        ToastUtils.show(_mActivity, errorMsg)
                    }
                }
            }
        }
    }

    override fun showLoading(types: Int) {
        // Only type 31 shows the dialog; for example, showLoading(0) does nothing.
        when (types) {
            31 -> {
                createProgressDialog()
                dialog?.show()
            }
        }
    }

    fun unobserveCommonInfo() {
        // The same isObserveEnabled check as in observeCommonInfo; if nothing was ever observed,
        // commonInfoObserver is null and nothing is removed.
        if (isObserveEnabled()) {
            commonInfoObserver?.let {
                (BaseUtils.getApplication() as MyApplication).viewModel.commonInfo.removeObserver(it)
            }
        }
    }

    /**
     * Returns false by default, so subclasses must override it to receive CommonInfo updates.
     */
    open fun isObserveEnabled(): Boolean = false

    override fun onDismiss(dialog: DialogInterface?) {

    }

}
