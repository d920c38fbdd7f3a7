/*
 * Hosts DeviceInfoFrag as the main screen, starts an OTA check service and listens for a version
 * broadcast that raises an update dialog. If fragment state is already saved, the dialog is
 * deferred through pendingOtaForce and shown from onPostResume. Two quick back presses exit, and
 * onNewIntent broadcasts a crash-reporter action and may open MediaInfoAct.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Process
import android.util.Log
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import com.lornenex.pro.dvr.app.ui.dialog.OTAUpdateDialogFrag
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import util.PrivacyPrefs
import com.lordenor.lib.utils.ToastUtils
import t3.ServiceLauncher

/**
 * 主界面
 */
class DeviceInfoAct : BaseKeepAliveActivity() {

    /**
     * Starting at zero means the first press always falls outside the interval, so it only warns.
     */
    private var lastBackPressTime: Long = 0
    private val exitIntervalMillis = 2000L;
    private lateinit var versionReceiver: VersionReceiver
    /**
     * Non-null only while a dialog waits for the activity to resume; holds the force flag for it.
     */
    private var pendingOtaForce: Int? = null

    override fun shouldKeepAlive(): Boolean {
        return false
    }

    override fun getKeepAliveValue(): Int {
        return 3
    }

    /**
     * Goes to the home screen and lets PrivacyPrefs record the exit before killing the process,
     * since nothing after killProcess runs.
     */
    private fun exitApp() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
        PrivacyPrefs.onAppExit(this)
        Process.killProcess(Process.myPid())
    }

    private fun showOtaDialog(isForce: Int) {
        // Once the state is saved, the dialog waits until the activity resumes.
        if (supportFragmentManager.isStateSaved) {
            pendingOtaForce = isForce
            return
        }
        val dialog = OTAUpdateDialogFrag.newInstance(isForce)
        // Choosing update opens OTAUpdateAct.
        dialog.updateListener = (object : OTAUpdateDialogFrag.OnUpdateListener {
            override fun onUpdate() {
                val intent = Intent(this@DeviceInfoAct,OTAUpdateAct::class.java)
                startActivity(intent)
            }
        })
        dialog.show(supportFragmentManager, OTAUpdateDialogFrag::class.java.name)
    }

    // A second back press within the interval exits the app
    override fun onBackPressedSupport() {
        // Example: presses at 10,000 and 11,500 ms differ by 1,500, under 2,000, so the app exits;
        // a press at 12,500 would only restart the timer and show the toast.
        if (System.currentTimeMillis() - lastBackPressTime < exitIntervalMillis) {
            exitApp()
        } else {
            lastBackPressTime = System.currentTimeMillis()
            ToastUtils.showToast(this, resources.getString(R.string.toast_exit_warn))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_content)
        // A recreated activity gets DeviceInfoFrag back from saved state, so it is loaded only
        // when absent, avoiding a duplicate.
        if (findFragment(DeviceInfoFrag::class.java) == null) {
            loadRootFragment(R.id.fl_content, DeviceInfoFrag())
        }
        val otaCheckAction ="$packageName.OTACheck"
        ServiceLauncher.start(this, Intent(otaCheckAction))
        versionReceiver = VersionReceiver()
        val versionAction ="com.lornenex.pro.dvr.app.ota.version"
        val filter =  IntentFilter(versionAction)
        // Paired with the unregister in onDestroy, so the dialog is requested only while this
        // activity lives.
        registerReceiver(versionReceiver, filter)
    }

    override fun onPostResume() {
        super.onPostResume()
        pendingOtaForce?.let {
            // Cleared before the call so a new deferral can store a fresh value.
            pendingOtaForce = null
            showOtaDialog(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips the unregister if onCreate ended before the receiver was assigned.
        if(this::versionReceiver.isInitialized){
            unregisterReceiver(versionReceiver)
        }
    }

    /** Shows the OTA update dialog when a new version is reported. */
    inner class VersionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as 0.
            val isForce = intent.getIntExtra("is_force", 0)
            showOtaDialog(isForce)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val closeIntent = Intent()
        closeIntent.setPackage(this.packageName);
        closeIntent.action = "android.intent.action.ACTION_CRASH_REPORTER"
        this@DeviceInfoAct.sendBroadcast(closeIntent)
        // A null intent or a missing extra, read as -1, skips opening MediaInfoAct.
        if (intent?.getIntExtra(EXTRA_TARGET_FRAGMENT, -1) == FRAGMENT_MEDIA_INFO) {
            Log.d("DeviceInfoAct", "onCreate: ******************")
            val intent = Intent(this, MediaInfoAct::class.java)
            intent.putExtra("tag_is_remote", false)
            startActivity(intent)
        }
    }

    companion object {
        const val EXTRA_TARGET_FRAGMENT = "target_fragment"
        const val FRAGMENT_MEDIA_INFO = 7
    }
}
