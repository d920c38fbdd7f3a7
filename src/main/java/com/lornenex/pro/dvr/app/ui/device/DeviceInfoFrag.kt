/*
 * Drives the home screen's device connection. The main buttons, and the WiFiConnectFrag callback,
 * run a location permission check that ends in presenter.connectDevice(). The presenter answers
 * through the DeviceInfoView methods here: opening live preview, a Wi-Fi connect sheet, a
 * permission dialog, or an error-specific dialog. Each settings screen is opened through an
 * activity-result launcher whose callback loops back into the permission check or a fresh connect
 * attempt, so the flow repeats until it reaches the device or the user cancels. All launchers are
 * property initializers, so they are registered before the fragment is created, as the result API
 * requires.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.lornenex.app.lib.device.exception.DeviceCertificationException
import com.lornenex.app.lib.device.exception.WiFiException
import com.lornenex.pro.dvr.app.MyApplication
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseMVPFragment
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import com.lornenex.pro.dvr.app.ui.preview.LivePreviewAct
import com.lordenor.lib.utils.BaseUtils
import d3.DeviceResponseException
import g3.DeviceInfoPresenter
import g3.DeviceInfoView
import com.lordenor.lib.utils.ToastUtils
import m4.DeviceConnectException
import m4.DeviceNotFoundException
import com.lornenex.app.lib.device.exception.DeviceOfflineException
import m4.DeviceTimeoutException
import m4.VpnEnabledException
import org.simpleframework.xml.core.ElementException
import retrofit2.HttpException
import y2.ConnectCallback

class DeviceInfoFrag : BaseMVPFragment<DeviceInfoView, DeviceInfoPresenter>(), DeviceInfoView {
    private lateinit var btnMain: Button
    private lateinit var btnMain2: ImageButton
    private lateinit var llAlbum: LinearLayout
    private lateinit var llAbout: LinearLayout
    /**
     * Created on first use and shared by both places that show WiFiConnectFrag. Its onConnect
     * re-enters checkLocationPermission through invokeLocationCheck.
     */
    private val lazyCallback = lazy { LocationCheckCallback(this) }
    private val locationCallback: ConnectCallback get() = lazyCallback.value


    override fun getLayoutId(): Int {
        return R.layout.frag_home
    }

    override fun initToolbar() {
        super.initToolbar()
        btnMain = findViewById(R.id.bt_main) as Button;
        btnMain2 = findViewById(R.id.bt_main2) as ImageButton;
        llAlbum = findViewById(R.id.ll_album) as LinearLayout;
        llAbout = findViewById(R.id.ll_about) as LinearLayout;
        // Both main buttons start the same permission-then-connect flow.
        btnMain.setOnClickListener(this::onMainClick)
        btnMain2.setOnClickListener(this::onMain2Click)
        llAlbum.setOnClickListener(this::onAlbumClick)
        llAbout.setOnClickListener(this::onAboutClick)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("TAG", "onDestroy: ", )
    }

    private fun onAlbumClick(view: View) {
        val intent = Intent(_mActivity, MediaInfoAct::class.java)
        intent.putExtra("tag_is_remote", false)
        mediaInfoLauncher.launch(intent)
    }

    private fun onAboutClick(view: View) {
        val packageName = _mActivity.packageName
        // When the running package name equals the hard-coded one, an implicit intent with a
        // custom action replaces the built-in AboutAct.
        val intent =
            if ("com.lornenex.app.dvr.third.audi" == packageName) {
                val audiIntent = Intent()
                audiIntent.action = "com.yqcmd.app.dvr.third.audi.AudioAboutAct"
                audiIntent
            } else {
                Intent(_mActivity, AboutAct::class.java)
            }
        startActivity(intent)
    }

    private fun onMainClick(view: View) {
        checkLocationPermission()
    }

    private fun onMain2Click(view: View) {
        checkLocationPermission()
    }


    /**
     * Pairs with openLivePreview: whatever the result, the message and network managers started
     * there are released here. Only RESULT_OK also sends the crash-reporter broadcast limited to
     * this package.
     */
    private val livePreviewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            (BaseUtils.getApplication() as MyApplication).releaseMessageManager()
            (BaseUtils.getApplication() as MyApplication).stopNetworkManager()
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                intent.setPackage(requireActivity().packageName);
                intent.action = "android.intent.action.ACTION_CRASH_REPORTER"
                requireActivity().sendBroadcast(intent)
            }
        }

    /**
     * Returning from Wi-Fi settings retries the connection whatever the result code.
     */
    private val wifiSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) {
            presenter.connectDevice()
        }

    /**
     * Returning from VPN settings retries the connection whatever the result code.
     */
    private val vpnSettingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            presenter.connectDevice()
        }

    /**
     * A denial leads to the explanation dialog, whose confirm button opens the app's settings
     * page.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                presenter.connectDevice()
            } else {
                showLocationPermissionDialog()
            }
        }

    /**
     * Returning from location settings re-runs the full check rather than connecting directly, so
     * a still-missing permission is asked for again.
     */
    private val locationSettingsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            checkLocationPermission()
        }

    private val appSettingsLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) {
            // Same re-check after returning from the app's settings page, since the user may or
            // may not have granted the permission there.
            checkLocationPermission()
        }

    /**
     * The result is ignored; this launcher only starts the media screen.
     */
    private val mediaInfoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun createPresenter(): DeviceInfoPresenter {
        return DeviceInfoPresenter(_mActivity)
    }

    /**
     * The managers are started before the launch and stopped again in livePreviewLauncher's
     * callback.
     */
    override fun openLivePreview() {
        (BaseUtils.getApplication() as MyApplication).connectMessageManager()
        (BaseUtils.getApplication() as MyApplication).startNetworkManager()
        val intent = Intent(_mActivity, LivePreviewAct::class.java)
        livePreviewLauncher.launch(intent)
    }

    override fun showWiFiConnect() {
        // "location" and "gps" are the values of Context.LOCATION_SERVICE and
        // LocationManager.GPS_PROVIDER. With GPS off, the user is sent to location settings, and
        // returning from there restarts checkLocationPermission.
        val locationManager = requireContext()
            .getSystemService("location") as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled("gps")
        if (isGpsEnabled) {
                val wifiConnectFrag = WiFiConnectFrag()
                wifiConnectFrag.setListener(locationCallback)
                wifiConnectFrag.show(
                    parentFragmentManager, WiFiConnectFrag::class.java.simpleName
                )
            } else {
                AlertDialog.Builder(_mActivity).setMessage(
                        String.format(
                            _mActivity.resources.getString(R.string.txt_location_permission_tips),
                            _mActivity.resources.getString(R.string.app_name)))
                    .setNegativeButton(
                        R.string.txt_permission_cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                    .setPositiveButton(
                        R.string.txt_permission_open) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        locationSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }.show()
            }
    }

    override fun showLocationPermissionDialog() {
        AlertDialog.Builder(_mActivity).setMessage(
            String.format(
                _mActivity.resources.getString(R.string.txt_location_permission_tips),
                _mActivity.resources.getString(R.string.app_name)
            )
        ).setNegativeButton(R.string.txt_permission_cancel) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        }.setPositiveButton(
            R.string.txt_permission_open
        ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            // Opens this app's details page so the user can grant the permission by hand.
            // appSettingsLauncher re-checks on return.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            )
            intent.data =
                Uri.parse("package:" + _mActivity.packageName)
            appSettingsLauncher.launch(intent)
        }.show()
    }

    /**
     * The exception type picks the reaction. A certification or HTTP error prompts about
     * authorization only on code 0x1F5. Other HTTP codes show the message as a toast only when
     * errorCode is 79 and a message exists.
     */
    override fun showError(errorCode: Int, message: String?, error: Throwable?) {
        error?.printStackTrace()
        if (error is DeviceCertificationException) {
            val certException = error
            val code = certException.code
            if (code == 0x1F5) {
                showAuthHintDialog()
            }
        } else if (error is HttpException) {
            val expCode = error.code()
            if (expCode == 0x1F5) {
                showAuthHintDialog()
            } else {
                if (errorCode == 79) {
                    if (message != null) {
                        ToastUtils.showToast(_mActivity, message)
                    }
                }
            }
        } else if (error is VpnEnabledException) {
            // Below API 24 a VPN error shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AlertDialog.Builder(_mActivity).setMessage(R.string.vpn_turn_off_hint)
                    .setNegativeButton(R.string.txt_permission_cancel)
                    { dialog: DialogInterface, _: Int -> onVpnCancel(dialog) }
                    .setPositiveButton(R.string.sure) { dialog: DialogInterface, _: Int -> onVpnConfirm(dialog) }.show()
            }
        } else if (error is DeviceOfflineException || error is DeviceNotFoundException || error is DeviceResponseException || error is DeviceConnectException || error is WiFiException || error is DeviceTimeoutException) {
            // The listed device and Wi-Fi failures open the Wi-Fi connect sheet.
            showWifiConnectDialog()
        } else if (error !is ElementException) {
            // Any other error, including a null one, also opens the sheet. Only ElementException
            // is passed over without a dialog.
            showWifiConnectDialog()
        }
    }

    private fun onVpnCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onVpnConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // On return, vpnSettingsLauncher retries the connection.
        vpnSettingsLauncher.launch(Intent(Settings.ACTION_VPN_SETTINGS))
    }



    private fun showAuthHintDialog() {
        AlertDialog.Builder(_mActivity).setMessage(R.string.alert_auth_app_hint)
            .setNegativeButton(R.string.txt_permission_cancel)
                { dialog: DialogInterface, which: Int ->
                    onAuthCancel(dialog)
                }
            .setPositiveButton(R.string.sure) { dialog: DialogInterface, which: Int -> onAuthConfirm(dialog) }.show()
    }

    private fun onAuthCancel(dialog: DialogInterface) {
        dialog.dismiss()
    }

    private fun onAuthConfirm(dialog: DialogInterface) {
        dialog.dismiss()
        // On return, wifiSettingsLauncher retries the connection.
        wifiSettingsLauncher.launch(Intent(Settings.ACTION_WIFI_SETTINGS))

    }

    private fun showWifiConnectDialog() {
        // parentFragmentManager throws when the fragment is not attached, so the sheet is only
        // shown while the fragment is added.
        if (isAdded) {
            val wifiConnectFrag = WiFiConnectFrag()
            wifiConnectFrag.setListener(locationCallback)
            wifiConnectFrag.show(
                parentFragmentManager, WiFiConnectFrag::class.java.simpleName
            )
        }
    }

    /**
     * Public entry point for LocationCheckCallback, because checkLocationPermission is private.
     */
    fun invokeLocationCheck() {
        checkLocationPermission()
    }
    /**
     * If the permission is granted, it goes straight to connectDevice. If it was denied before and
     * a rationale is due, the explanation dialog is shown. Otherwise the system prompt is launched
     * and permissionLauncher handles the answer.
     */
    private fun checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED
        ) {
            presenter.connectDevice()
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationPermissionDialog()
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }
}
