/*
 * Runs an over-the-air update screen that lists per-file progress, binds to the app's download
 * service and relays download events to the presenter. The presenter receives a main-thread
 * handler through startDownloadTask, and each message that handler handles becomes an
 * updateFileStatus call. View callbacks such as showList and onItemChanged then update the
 * adapter. The flags updateRunning and callbackRegistered, together with downloadService, are
 * shared between the binding code, the back-navigation guards and teardown. bindDownloadService
 * always unbinds any earlier connection before binding again.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lornenex.app.lib.device.aidl.IDownloadService
import com.lornenex.app.lib.device.exception.OTAFileNotFoundException
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.dialog.OTAWiFiConnectDialogFrag
import com.lornenex.pro.dvr.app.ui.dialog.OTAWiFiConnectFrag
import com.lordenor.lib.utils.BaseUtils
import presenter.OTAUpdatePresenter
import presenter.OTAUpdateView
import entity.OtaProgressInfo
import java.lang.ref.WeakReference
import com.gyf.immersionbar.ImmersionBar

class OTAUpdateFrag : BaseMVPFragment<OTAUpdateView, OTAUpdatePresenter>(),
    OTAUpdateView {

    private lateinit var adapter: OTAUpdateProgressListAdapter
    private lateinit var recyclerView: RecyclerView

    /**
     * Set by showList and cleared only by onUpdateFinished; while true, both back paths show a
     * confirmation dialog instead of leaving.
     */
    private var updateRunning: Boolean = false
    /**
     * Tracks whether downloadCallback is still registered, so that unbindDownloadService
     * unregisters it at most once.
     */
    private var callbackRegistered: Boolean = false
    private var downloadService: IDownloadService? = null
    private var mainHandler: Handler? = null

    private val downloadCallback: DownloadCallback by lazy { DownloadCallback(this) }
    /**
     * On connection it stores the proxy, registers the callback and only then starts the download.
     * If the proxy is null, callbackRegistered becomes false and no download starts.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            downloadService = IDownloadService.Stub.asInterface(iBinder)
            callbackRegistered = downloadService?.registerCallback(downloadCallback) ?: false
            downloadService?.startDownload()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            try {
                downloadCallback.let {
                    // The flag stays true when unregistering returns false or the service is
                    // already null, so a later unbindDownloadService tries again.
                    callbackRegistered = downloadService?.unregisterCallback(it) != true
                }
                downloadService = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private val itemClickListener by lazy { ItemClickListener(this) }

    /**
     * All three launchers are registered while the fragment is being constructed, because the
     * Activity Result API rejects registration after the fragment is created. Each launcher
     * ignores the result and only re-runs one presenter step.
     */
    private val initListLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onInitListResult(result)

    }

    internal val connectDeviceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onConnectDeviceResult(result)
    }

    internal val lastDeviceInfoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        onLastDeviceInfoResult(result)

    }

    private val wifiConnectSettingsCallback: WifiConnectSettingsCallback by lazy {
        WifiConnectSettingsCallback(this)
    }
    private val wifiDialogSettingsCallback: WifiDialogSettingsCallback by lazy {
        WifiDialogSettingsCallback(this)
    }
    val handler: Handler
        get() {
            // Locks on the class object, so every instance shares one lock, and the handler is
            // created once per fragment.
            synchronized(OTAUpdateFrag::class.java) {
                if (this.mainHandler == null) {
                    this.mainHandler = MainHandler(this)
                }
                return this.mainHandler!!
            }
        }

    /**
     * Forwards download service events to the presenter on the main thread:
     * 1 = progress, 2 = error, 3 = complete, 99 = progress of file 4.
     */
    class MainHandler(fragment: OTAUpdateFrag) :
        Handler(Looper.getMainLooper()) {
        private val fragmentRef = WeakReference(fragment)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The weak reference lets a dead fragment be collected; any message that arrives after
            // that is dropped.
            val fragment = fragmentRef.get() ?: return

            when (msg.what) {
                1 -> {
                    val deviceFileInfo = msg.obj as DeviceFileInfo
                    fragment.presenter.updateFileStatus(
                        deviceFileInfo.id.toInt(),
                        1,
                        deviceFileInfo.downloadedProgress.toInt()
                    )
                }

                2 -> {
                    fragment.presenter.updateFileStatus(
                        (msg.obj as DeviceFileInfo).id.toInt(),
                        -1,
                        0
                    )
                }

                3 -> {
                    val deviceFileInfo = msg.obj as DeviceFileInfo
                    // A completion for file id 5 ends the whole download through
                    // onDownloadSuccess. Any other id is marked with status 2 and its progress,
                    // and the list is refreshed; for example, id 3 at 100 gives
                    // updateFileStatus(3, 2, 100).
                    if (deviceFileInfo.id.toInt() == 5) {
                        fragment.presenter.onDownloadSuccess()
                    } else {
                        fragment.presenter.updateFileStatus(
                            deviceFileInfo.id.toInt(),
                            2,
                            deviceFileInfo.downloadedProgress.toInt()
                        )
                        fragment.presenter.refreshList()
                    }
                }

                // The progress for this code comes from arg2, not from a DeviceFileInfo in obj.
                99 -> {
                    fragment.presenter.updateFileStatus(
                        4,
                        1,
                        msg.arg2
                    )
                }
            }
        }
    }

    public override fun createPresenter(): OTAUpdatePresenter {
        return OTAUpdatePresenter(_mActivity)
    }

    /**
     * The callback is unregistered before unbinding, so the service never keeps a reference to it
     * after the connection ends. Both steps swallow exceptions, so teardown keeps going even if
     * the remote call fails.
     */
    internal fun unbindDownloadService() {
        try {
            if (callbackRegistered) {
                callbackRegistered = downloadService?.unregisterCallback(downloadCallback) != true
            }
            downloadService = null
        } catch (_: Exception) {
        }
        try {
            // Unbinds only when BaseUtils reports the service as running.
            if (BaseUtils.isServiceRunning(DownloadFileService::class.java.name)) {
                _mActivity.unbindService(this.serviceConnection)
            }
        } catch (_: Exception) {
        }
    }

    /**
     * For a full package, any existing binding is dropped first, then the service is bound again.
     * In the other case no service is used: file 0 is marked at once with status 2 and progress
     * 100.
     */
    override fun bindDownloadService(isFullPackage: Boolean) {
        if (isFullPackage) {
            unbindDownloadService()
            intent.action = "android.intent.action.download.service"
            // Setting the package limits the action-based intent to this app's own service.
            intent.setPackage(requireActivity().packageName)
            context?.apply {
                // If the fragment has no context, the bind is skipped silently.
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        } else {
            presenter.updateFileStatus(
                0,
                2,
                100
            )
            presenter.refreshList()
        }
    }

    override fun showNetworkFailDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(R.string.txt_request_net_fail)
            .setPositiveButton(
                R.string.action_net_setting
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_WIRELESS_SETTINGS
                // When the user comes back from wireless settings, onInitListResult reloads the
                // list whatever the result was.
                initListLauncher.launch(intent)
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                // Cancelling leaves the screen, because the list cannot load without a network.
                _mActivity.onBackPressedSupport()
            }
            .setCancelable(false)
            .show()
    }

    override fun startOtaDownload() {
        // The presenter receives the handler here, so download events reach MainHandler only after
        // this call.
        presenter.startDownloadTask(handler)
    }

    override fun showWifiConnectDialog(targetSsid: String) {
        OTAWiFiConnectDialogFrag().also {
            it.wifiListener = wifiDialogSettingsCallback
            it.show(parentFragmentManager, "javaClass")
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarView(R.id.status_bar)
            .statusBarDarkFont(true)
            .init()

        recyclerView =
            findViewById(R.id.recycler_view_ota_progress_list)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        adapter = OTAUpdateProgressListAdapter()
        adapter.mItemClickListener = itemClickListener
        recyclerView.adapter = adapter

        // Relies on the base class having created the toolbar before this point; otherwise the
        // non-null assertion throws.
        toolbar!!.setNavigationOnClickListener { view: View ->
            onToolbarNavClick(view)
        }
    }

    private fun onToolbarNavClick(view: View) {
        if (updateRunning) {
            showRunningUpdateDialog()
        } else {
            _mActivity.onBackPressedSupport()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press, so the dialog replaces normal navigation.
        return if (updateRunning) {
            showRunningUpdateDialog()
            true
        } else {
            super.onBackPressedSupport()
        }
    }

    private fun showRunningUpdateDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(R.string.txt_ota_update_is_running)
            .setPositiveButton(R.string.txt_ota_update_continue) {
                    // The positive button only closes the dialog, so the update carries on.
                    dialog: DialogInterface, which: Int ->
                dismissDialog(dialog, which)
            }
            .setNegativeButton(R.string.sure) { dialog: DialogInterface, which: Int ->
                onExitConfirmed(dialog, which)
            }
            .setCancelable(false)
            .show()
    }

    private fun onInitListResult(result: ActivityResult) {
        presenter.initList()
    }

    private fun onLastDeviceInfoResult(result: ActivityResult) {
        presenter.getLastDeviceInfo()
    }

    private fun onConnectDeviceResult(result: ActivityResult) {
        presenter.connectDevice()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Confirming exit while an update runs reports RESULT_CANCELED to the caller and finishes
        // the activity.
        _mActivity.setResult(Activity.RESULT_CANCELED)
        _mActivity.finish()
    }

    override fun onDestroy() {
        // Unbinds before the base teardown, so the service connection and callback are released
        // while the fragment is still valid.
        unbindDownloadService()
        super.onDestroy()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.initList()
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_ota_update_progress
    }

    override fun onItemChanged(index: Int) {
        adapter.notifyItemChanged(index)
    }

    override fun showError(errorCode: Int, errorMsg: String?, th: Throwable?) {
        // A missing update file is handled by reloading the list, not by showing an error.
        if (th is OTAFileNotFoundException) {
            presenter.initList()
            return
        }
        super.showError(errorCode, errorMsg, th)
    }

    override fun showList(dataList: MutableList<OtaProgressInfo>) {
        // Showing any list counts as an update in progress, so back navigation stays guarded until
        // onUpdateFinished is called.
        updateRunning = true
        adapter.replaceItems(dataList)
    }

    override fun onUpdateFinished() {
        updateRunning = false
        // Sets RESULT_OK but does not finish the activity; the user still leaves by normal
        // navigation, which is no longer blocked.
        _mActivity.setResult(Activity.RESULT_OK)
    }

    override fun showWifiConnect(targetSsid: String) {
        // The download service is released before the Wi-Fi connect dialog is shown.
        unbindDownloadService()
        OTAWiFiConnectFrag.newInstance(targetSsid).also {
            it.setListener(wifiConnectSettingsCallback)
            it.show(parentFragmentManager, "javaClass")
        }
    }
}
