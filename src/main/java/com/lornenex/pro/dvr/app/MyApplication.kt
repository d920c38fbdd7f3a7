/*
 * Sets up the app's crash reporting, device library and connection managers, and tracks live
 * activities so a lost connection can send the user back to DeviceInfoAct. ACRA starts in
 * attachBaseContext. onCreate then sets up the base utilities and the native device manager, and
 * builds NetworkManager and MessageManager only in processes whose name suffix is not in
 * SKIP_PROCESSES. The activity stack is filled by the lifecycle callbacks, shared with
 * MessageManager and read by exit, which NetworkManager is given as its callback. The public
 * start/stop/connect/release methods forward to lateinit managers, so in skipped processes they
 * throw UninitializedPropertyAccessException.
 */
package com.lornenex.pro.dvr.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import androidx.multidex.MultiDexApplication
import androidx.work.Configuration
import appinit.AppInitManager
import com.lornenex.app.lib.device.manager.DeviceNativeManager
import com.lornenex.pro.dvr.app.ui.device.DeviceInfoAct
import com.lornenex.pro.dvr.app.util.MessageViewModel
import com.lornenex.pro.dvr.app.work.TxtUploadWorker
import com.lordenor.lib.utils.BaseUtils
import config.BuildConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import manager.MessageManager
import manager.NetworkManager
import org.acra.ReportField
import org.acra.config.CoreConfigurationBuilder
import org.acra.data.StringFormat
import org.acra.ktx.initAcra
import utils.TaskState
import com.lordenor.lib.utils.ToastUtils
import java.util.Stack

class MyApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks,
    Configuration.Provider {
    /**
     * WorkManager starts on demand (TxtUploadWorker.enqueueUpload in onCreate); its work runs in the
     * main process, named after the package (the app also runs "acra", "remote_download", "device_socket").
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    object InitAcraConfig {
        // Passed to initAcra as the builder block: reports use the key/value text format, carry
        // BuildConfig's values and include just the six listed fields.
        fun configureAcra(initAcra: CoreConfigurationBuilder) {
            val field = ReportField.USER_CRASH_DATE
            initAcra.buildConfigClass = BuildConfig::class.java
            initAcra.reportFormat = StringFormat.KEY_VALUE_LIST
            initAcra.reportContent = listOf(
                ReportField.APP_VERSION_NAME,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT
            )
        }
    }

    private lateinit var mNetworkManager: NetworkManager
    /**
     * Activities in creation order without duplicates, so peek() gives the most recently created
     * one still alive.
     */
    private val activityStack: Stack<Activity> by lazy { Stack<Activity>() }
    private lateinit var mMessageManager: MessageManager
    /**
     * create() builds a new instance on each call; lazy keeps one MessageViewModel for the whole
     * application, also exposed through viewModel.
     */
    private val messageViewModel by lazy {
        ViewModelProvider.AndroidViewModelFactory.getInstance(this).create(MessageViewModel::class.java)
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Initializes ACRA crash reporting
        initAcra(InitAcraConfig::configureAcra)
    }

    /**
     * Polls TaskState every 200 ms on IO until it is idle, then on the main thread sends the user
     * from the top activity to DeviceInfoAct; nothing happens if DeviceInfoAct is already on top.
     */
    fun exit() {
        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            while (TaskState.isBusy()) {
                delay(200L)
            }
            withContext(Dispatchers.Main) {
                if (!activityStack.isEmpty()) {
                    val act = activityStack.peek()
                    if (act !is DeviceInfoAct) {
                        Log.e(TAG, "exit: " + act.javaClass.name)
                        ToastUtils.show(R.string.alert_dvr_lose_connection)
                        val filter = Intent()
                        // Implicit action built from the package name; it resolves only to an
                        // activity declaring that action.
                        filter.action = "${packageName}.DeviceInfoAct"
                        // CLEAR_TOP with SINGLE_TOP reuses an existing DeviceInfoAct and finishes
                        // the activities above it; NEW_TASK is required because startActivity is
                        // called on the application context.
                        filter.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        filter.putExtra("EXIT", true)
                        startActivity(filter)
                        act.finish()
                    }
                } else {
                    Log.e(TAG, "exit: 异常[${activityStack.size}]")
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!activityStack.contains(activity)) activityStack.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * Example: with [A, B] on the stack, destroying B leaves size 1 and NetworkManager is told.
     * These callbacks are registered only where mNetworkManager is also assigned.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activityStack.contains(activity)) activityStack.remove(activity)
        if (activityStack.size == 1) {
            mNetworkManager.onSingleActivityLeft()
        }
    }

    override fun onCreate() {
        super.onCreate()
        BaseUtils.init(this)
        val appManager = AppInitManager
        // The initialized flag is false while the native manager starts and becomes true once
        // initManager returns.
        appManager.setInitialized(this, false)
        DeviceNativeManager.initManager(this@MyApplication)
        appManager.setInitialized(this, true)
        val currentProcessName = getCurrentProcessName()
        Log.d(TAG, "当前进程：" + currentProcessName + "被初始化")

        // A process is named after the package, with ":name" for the services' own (the manifest's android:process);
        // a null process name is never in the skip list, so it takes the full setup path.
        if (!SKIP_PROCESSES.contains(currentProcessName?.substringAfter(':'))) {
            registerActivityLifecycleCallbacks(this@MyApplication)
            mNetworkManager = NetworkManager(this) { exit() }
            mMessageManager = MessageManager(this, activityStack, messageViewModel)
        }
        // The dashcam menu texts recorded in cacheDir/xml go up to the vendor (main process only).
        TxtUploadWorker.enqueueUpload(this)
    }

    /**
     * Finds this process by matching its pid in the running process list; returns null if that
     * list is null or has no match.
     */
    private fun getCurrentProcessName(): String? {
        val pid = Process.myPid()
        val manager = this.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = manager.runningAppProcesses
        if (runningAppProcesses != null) {
            for (process in runningAppProcesses) {
                if (process.pid == pid) {
                    return process.processName
                }
            }
        }
        return null
    }

    val viewModel: MessageViewModel
        get() = messageViewModel

    @Throws(RemoteException::class)
    fun connectMessageManager() {
        mMessageManager.connect()
    }

    fun startNetworkManager() {
        mNetworkManager.start()
    }

    @Throws(RemoteException::class)
    fun startMessageManager() {
        mMessageManager.start()
    }

    fun stopMessageManager() {
        mMessageManager.stop()
    }

    fun releaseMessageManager() {
        mMessageManager.release()
    }

    fun stopNetworkManager() {
        mNetworkManager.stop()
    }

    companion object {
        const val TAG = "MyApplication"
        /**
         * Compared with the part of the process name after ':'.
         */
        private val SKIP_PROCESSES = arrayOf("acra", "remote_download", "device_socket")

        /**
         * Returns the same array object as SKIP_PROCESSES, not a copy.
         */
        val processWhitelist: Array<String>
            get() = SKIP_PROCESSES
    }
}
