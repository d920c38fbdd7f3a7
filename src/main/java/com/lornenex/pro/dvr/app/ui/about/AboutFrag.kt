/*
 * Builds the about screen. It shows local and device firmware versions and the chosen player core,
 * and it holds entries for help, app version, map switching and a firmware check. Views are bound
 * in initToolbar. AboutPresenter is asked for local version info on lazy init and again when child
 * screens return, and its answers come back through the AboutView callbacks below. Screens opened
 * for a result return through three launchers, and each launcher leads to one presenter call:
 * rechecking firmware, reloading local version info or reporting error data. Network failures open
 * a dialog that leads to the system wireless settings.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog

import com.lornenex.app.lib.device.exception.NetException
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.device.OTAUpdateAct
import com.lornenex.pro.dvr.app.ui.device.PlayerCoreSettingFrag
import com.lornenex.pro.dvr.app.ui.dialog.DeviceExceptionDialog
import com.lornenex.pro.dvr.app.ui.dialog.OTALatestDialog
import com.lornenex.pro.dvr.app.ui.dialog.OTAUpdateDialogFrag

import about.AboutPresenter
import about.AboutView

import com.lordenor.lib.utils.ToastUtils

import com.gyf.immersionbar.ImmersionBar

import java.io.IOException
import java.net.SocketTimeoutException

class AboutFrag : BaseMVPFragment<AboutView, AboutPresenter>(), AboutView, View.OnClickListener {

    private lateinit var userHelperView: FrameLayout
    private lateinit var appPublishView: FrameLayout
    private lateinit var appVersionView: FrameLayout
    private lateinit var playerChooseView: LinearLayout
    private lateinit var deviceVersionInfoView: LinearLayout
    private lateinit var mapSwitchView: FrameLayout
    private lateinit var deviceVersionNameText: TextView
    private lateinit var deviceVersionNewText: TextView
    private lateinit var playerChooseText: TextView
    /**
     * The launchers are registered as property initializers, so registration happens before the
     * fragment starts, as the Activity Result API requires. This one rechecks the firmware after
     * the user returns from the settings opened by showNetError.
     */
    private val wifiRetryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.checkFwVersionInfo()
    }
    /**
     * Reloads local version info once the OTA update screen closes, whatever its result code.
     */
    private val otaUpdateLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.getLocalVersionInfo()
    }
    /**
     * Used by showNetErrorDialog: after settings close, the presenter reports error data.
     */
    private val wifiSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        presenter.reportErrorData()
    }

    override fun initToolbar() {
        super.initToolbar()
        ImmersionBar.with(this)
                .reset()
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(true)
                .init()
        userHelperView = findViewById(R.id.about_user_helper) as FrameLayout
        appPublishView = findViewById(R.id.about_app_publish) as FrameLayout
        appVersionView = findViewById(R.id.about_app_version) as FrameLayout
         deviceVersionInfoView = findViewById(R.id.device_version_info) as LinearLayout
        deviceVersionNameText = findViewById(R.id.tv_device_version_name) as TextView
        deviceVersionNewText = findViewById(R.id.tv_device_version_new) as TextView
        playerChooseView = findViewById(R.id.ll_player_choose) as LinearLayout
        mapSwitchView = findViewById(R.id.map_switch) as FrameLayout
        playerChooseText = findViewById(R.id.tv_player_choose) as TextView
        val viewLine = findViewById<View>(R.id.view_line)
        // Two package names hide the map switch and show the divider line while keeping the device
        // version row. All other packages hide the device version row instead.
        if(_mActivity.packageName == "com.xinan.moji.dvr") {
            mapSwitchView.visibility = View.GONE
            viewLine.visibility = View.VISIBLE
        }
        else if(_mActivity.packageName =="com.lornenex.app.dvr.third.audi") {
            mapSwitchView.visibility = View.GONE
            viewLine.visibility = View.VISIBLE
        }
        else {
            deviceVersionInfoView.visibility =
                View.GONE
        }
        // The help entry is always hidden, though its click listener is still set below.
        userHelperView.visibility =
            View.GONE
        userHelperView.setOnClickListener(this)
        appPublishView.setOnClickListener(this)
        appVersionView.setOnClickListener(this)
        mapSwitchView.setOnClickListener(this)
        deviceVersionInfoView.setOnClickListener(this)
        playerChooseView.setOnClickListener(this)
        // The click lambda captures these locals, so they keep their values between taps. Taps at
        // 1000 and 1200 ms differ by 200, which is under 300, so error data is reported and both
        // values reset to 0. A tap at 1300 then gives 1300 - 0 and does nothing, so the tap after
        // a report starts a new pair.
        var mLastTime: Long = 0
        var mCurTime: Long = 0
        val toolbatView = toolbar
        if(toolbatView!=null){
            // a double tap on the toolbar reports the error data
            toolbatView.setOnClickListener {
                  mLastTime= mCurTime;
                 mCurTime = System.currentTimeMillis();
                if(mCurTime - mLastTime < 300){
                    mCurTime = 0;
                    mLastTime = 0;
                    presenter.reportErrorData()
                }
            }
        }
       val toolbarLongView  = toolbar
        if(toolbarLongView!=null){
            // Returning false leaves the long press unconsumed.
            toolbarLongView.setOnLongClickListener {
                  false
            }
        }
    }

    override fun createPresenter(): AboutPresenter {
        return AboutPresenter(requireContext())
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_about
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Local version info is first requested here, on lazy view init, not in onCreate.
     */
    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        presenter.getLocalVersionInfo()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        ImmersionBar.with(this)
                .reset()
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(true)
                .init()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.about_user_helper -> start(UserHelperFrag())
            R.id.about_app_version -> start(AppVersionFrag())
            R.id.device_version_info -> {
                presenter.checkFwVersionInfo()
            }
            R.id.ll_player_choose -> {
                // The row's view id also serves as the request code. onFragmentResult matches it
                // and reloads version info when the player screen returns.
                startForResult(PlayerCoreSettingFrag(), R.id.ll_player_choose)
            }
            R.id.map_switch-> {
                start(MapSwitchFrag())
            }
            else -> {}
        }
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == R.id.ll_player_choose) {
            presenter.getLocalVersionInfo()
        }

    }

    override fun showCmdSucceed() {
        ToastUtils.show(R.string.cmd_succeed)
    }

    /**
     * Differs from showNetError in where settings lead back: this one reports error data, that one
     * rechecks the firmware. Its cancel button also calls cancel rather than dismiss.
     */
    private fun showNetErrorDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alert)
            .setMessage(R.string.txt_request_net_fail)
            .setPositiveButton(
                R.string.action_net_setting
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_WIRELESS_SETTINGS
                wifiSettingsLauncher.launch(intent)
            }
            .setNegativeButton(
                R.string.cancel
            ) { dialog, which -> dialog.cancel() }
            .setCancelable(false)
            .show()
    }

    override fun showNetError() {
        // Skips the dialog when the fragment is detached, since requireContext would throw then.
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.alert))
            .setMessage(getString(R.string.txt_request_net_fail))
            .setPositiveButton(
                getString(R.string.action_net_setting)
            ) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent()
                intent.action = Settings.ACTION_WIRELESS_SETTINGS
                wifiRetryLauncher.launch(intent)
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ -> dialog.dismiss() }
            .setCancelable(false)
            .show()
    }

    override fun showOtaUploadFailed() {
        ToastUtils.show(R.string.txt_ota_upload_faile)
    }

    override fun showError(
        statusCode: Int,
        statusMsg: String?,
        throwable: Throwable?
    ) {
        // NetException and any IOException, socket timeouts included, get the settings dialog;
        // every other error goes to the base handling.
        if (throwable is NetException
            || throwable is SocketTimeoutException
            || throwable is IOException) {
            showNetErrorDialog()
        } else {
            super.showError(statusCode, statusMsg, throwable)
        }
    }

    override fun showDeviceVersion(version: String?) {
        // getString needs the fragment attached, so the not-connected text is used only then. A
        // null version on a detached fragment is assigned as is.
        if(version == null&&isAdded){
            deviceVersionNameText.text = getString(R.string.txt_device_not_connect)
        }else{
            deviceVersionNameText.text = version
        }

    }

    override fun setNewVersionVisible(isVisible: Boolean) {
        deviceVersionNewText.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showOtaCheckResult(isNewVersion: Boolean, msgId: Int) {
        // The new-version marker is updated first. Newer firmware opens the update dialog with
        // msgId, and its update action starts OTAUpdateAct through otaUpdateLauncher. Otherwise a
        // dialog says the firmware is current.
        setNewVersionVisible(isNewVersion)
        if (isNewVersion) {
            val updateFrag = OTAUpdateDialogFrag.newInstance(msgId)
            updateFrag.updateListener = (object : OTAUpdateDialogFrag.OnUpdateListener {
                override fun onUpdate() {
                    val intent = Intent(_mActivity, OTAUpdateAct::class.java)
                    otaUpdateLauncher.launch(intent)
                }
            })
            // Each dialog fragment is tagged with its class name in the parent fragment manager.
            updateFrag.show(
                parentFragmentManager,
                OTAUpdateDialogFrag::class.java.name
            )

        } else {
            OTALatestDialog().show(
                parentFragmentManager,
                OTALatestDialog::class.java.name
            )
        }
    }

    override fun showPlayerName(playerName: String) {
        playerChooseText.text = playerName
    }

    override fun showDeviceException() {
        DeviceExceptionDialog().show(
            parentFragmentManager,
            DeviceExceptionDialog::class.java.name
        )
    }
}
