package com.calvimex.dvrpv

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.calvimex.dvrpv.ui.main.MainActivity
import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import com.therouter.InnerTheRouterContentProvider
import java.nio.file.Files
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWifiInfo
import stubs.dashcam.DashcamStandIn
import unnamed.CommonMessageDialog
import unnamed.ConnectManagerFragment
import unnamed.ConnectManagerImpl
import unnamed.PreviewFragment
import unnamed.WifiConnector

/**
 * The app from its start against the dashcam stand-in: the host setting points at it, the phone's
 * WiFi (enabled, SSID, gateway) is set through Robolectric's shadows, and the connect tab is reached
 * through the start page as a user reaches it.
 */
abstract class DashcamAppTest {
    protected lateinit var camera: DashcamStandIn
    protected val built = ArrayList<ActivityController<*>>()
    protected val app get() = RuntimeEnvironment.getApplication()
    protected val wifi get() = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    @Before
    fun startCamera() {
        if (System.getProperty("test.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out
        camera = DashcamStandIn(Files.createTempDirectory("dashcam").toFile()).start(0, 0)
        System.setProperty("dvr.device.host", camera.address())
        System.setProperty("dvr.device.tcpPort", camera.tcpPort().toString())
        // A test is a new start of the app: the singletons that keep the previous test's application go.
        WifiConnector::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ConnectManagerImpl.instance = null
        com.lornenex.ucam.device.database.DeviceDatabase.instance = null
        // Android creates the manifest's providers at start; TheRouter's holds the context it navigates with.
        Class.forName("com.therouter.InnerTheRouterContentProviderKt").getDeclaredField("applicationContext").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InnerTheRouterContentProvider::class.java, "com.calvimex.dvrpv.therouter.TheRouteContentProvider")
    }

    @After
    fun stopAll() {
        // The app's own disconnect (it needs the main looper, which this thread keeps running).
        val done = Thread { runCatching { runBlocking { ConnectManagerImpl.getInstance().disConnect() } } }.apply { start() }
        runCatching { waitFor("the disconnect", 10000) { !done.isAlive } }
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        camera.stop()
        // utilcode's SPUtils keeps its stores for the process: the next test starts as a fresh install.
        com.blankj.utilcode.util.SPUtils.getInstance().clear()
        System.clearProperty("dvr.device.host")
        System.clearProperty("dvr.device.tcpPort")
    }

    protected fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { built.add(it) }.get()

    /** Runs the main looper (and lets the app's IO threads work) until done holds, or fails after the timeout. */
    protected fun waitFor(what: String, timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(30)
        }
    }

    /** The phone on the dashcam's WiFi; the gateway picks the family (192.168.0.x: CGI). */
    protected fun joinWifi(ssid: String, gateway: String) {
        wifi.isWifiEnabled = true
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(wifi).setConnectionInfo(info)
        val ip = gateway.split('.').map { it.toInt() }
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { this.gateway = ip[0] or (ip[1] shl 8) or (ip[2] shl 16) or (ip[3] shl 24) })
    }

    protected fun connectTab(): ConnectManagerFragment {
        start(StartPageActivity::class.java, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The agreement is asked on the first start only (the app's stores outlive a test in this process).
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val main = start(MainActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = main.supportFragmentManager.findFragmentById(R.id.main_tab_container) as ConnectManagerFragment
        // The tab reads the stored dashcam when shown (IO thread); a late answer would overwrite a handshake begun at once.
        waitFor("the tab's stored dashcam") { page.viewModel.connectInfo.isInitialized }
        return page
    }

    /** Add device: the guide page opens; coming back from it with RESULT_OK starts the handshake. */
    protected fun connect(page: ConnectManagerFragment) {
        page.binding.btnPrimary.performClick()
        val guide = shadowOf(page.requireActivity()).nextStartedActivityForResult
        shadowOf(page.requireActivity()).receiveResult(guide.intent, Activity.RESULT_OK, null)
        waitFor("the handshake") { page.viewModel.connectingFlag.value == false && (page.viewModel.connectInfo.value?.connectStatus ?: 0) != 0 }
    }

    /** Connected: confirm the first-connect notice, then "enter device" opens the preview page. */
    protected fun openPreview(page: ConnectManagerFragment): PreviewFragment {
        waitFor("the first-connect notice") { (ShadowDialog.getLatestDialog() as? CommonMessageDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as CommonMessageDialog).btnEnd.performClick()
        waitFor("the acknowledgement to be stored") { unnamed.AppDatabase.getInstance().isFirstNoticeAcked(page.viewModel.noticeSsid) }
        shadowOf(app).clearNextStartedActivities()
        page.binding.btnPrimary.performClick()
        var next: Intent? = null
        waitFor("the preview route") { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        @Suppress("UNCHECKED_CAST")
        val preview = start(Class.forName(next!!.component!!.className) as Class<Activity>, next) as androidx.fragment.app.FragmentActivity
        return preview.supportFragmentManager.fragments.single() as PreviewFragment
    }
}
