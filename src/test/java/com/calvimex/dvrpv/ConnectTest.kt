package com.calvimex.dvrpv

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lornenex.device.api.service.DeviceConnectionService
import com.lornenex.ucam.feature.connect.R as ConnectR
import com.lornenex.ucam.feature.connect.pages.ConnectGuideActivity
import com.lornenex.ucam.feature.preview.pages.PreviewActivity
import java.nio.file.Files
import stubs.dashcam.DashcamStandIn
import com.lornenex.ucam.ui.R as UiR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppDatabase
import unnamed.ConnectManagerFragment
import unnamed.ConnectionState
import unnamed.DevicePlatformFactory

/** The connect tab: connecting to the stand-in as either family, the failure dialogs, losing the link. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest : DashcamAppTest() {

    private fun texts(v: View): List<CharSequence> =
        if (v is TextView) listOf(v.text) else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun aDialogShows(text: String): Boolean = ShadowDialog.getShownDialogs().any { d: Dialog ->
        d.isShowing && texts(d.window!!.decorView).any { it.toString().contains(text) }
    }

    private fun assertCardConnected(page: ConnectManagerFragment) {
        assertEquals(page.getString(UiR.string.connect_status_success), page.binding.tvStatus.text.toString())
        val ssid = page.viewModel.connectInfo.value!!.ssid
        assertEquals(ssid, page.binding.tvSsid.text.toString())
        assertNotNull("history row", AppDatabase.getInstance().findBySsid(ssid))
    }

    @Test
    fun commandIdDashcamConnectsIsStoredAndEnteringItOpensThePreview() {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        connect(page)
        assertEquals("novatek", DevicePlatformFactory.platform)
        assertCardConnected(page)
        assertEquals(1, camera.tcpClientCount())
        assertTrue(openPreview(page).activity is PreviewActivity)
    }

    @Test
    fun cgiDashcamConnectsAndIsStored() {
        joinWifi("R1_VANGOGO_01", "192.168.0.1")
        val page = connectTab()
        connect(page)
        assertEquals("hisi", DevicePlatformFactory.platform)
        assertCardConnected(page)
    }

    @Test
    fun aDashcamThatDoesNotAnswerGivesTheUnresponsiveDialog() {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        // The dashcam holds the handshake's first request and then drops it unanswered (once a
        // stand-in thread waits in awaitResponding, within the request's 3 s timeout).
        camera.setResponding(false)
        fun held() = Thread.getAllStackTraces().any { (t, s) -> t.state == Thread.State.WAITING && s.any { it.methodName == "awaitResponding" } }
        Thread { repeat(1000) { if (held()) { camera.setResponding(true); return@Thread }; Thread.sleep(20) } }.apply { isDaemon = true }.start()
        connect(page)
        assertEquals(2, page.viewModel.connectInfo.value!!.connectStatus)
        assertEquals(page.getString(UiR.string.connect_status_fail), page.binding.tvStatus.text.toString())
        assertTrue(aDialogShows(page.getString(UiR.string.device_unresponsive_title)))
    }

    @Test
    fun wifiOffGivesItsDialog() {
        joinWifi("CARDV_X1", "192.168.1.254")
        wifi.isWifiEnabled = false
        val page = connectTab()
        connect(page)
        assertTrue(aDialogShows(page.getString(UiR.string.wifi_disable_tips)))
    }

    @Test
    fun theLinkNoticesTheDashcamGoingAway() {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        connect(page)
        assertEquals(ConnectionState.CONNECTED, DevicePlatformFactory.session().getSession())
        camera.stop()
        waitFor("the loss to be noticed") { DevicePlatformFactory.session().getSession() == ConnectionState.LOST }
        page.viewModel.refresh()
        assertEquals(page.getString(UiR.string.connect_status_none), page.binding.tvStatus.text.toString())
    }

    @Test
    fun theConnectionServiceKeepsTheLinkUntilTheDashcamStopsAnswering() {
        joinWifi("R1_VANGOGO_01", "192.168.0.1")
        connect(connectTab())
        // The handshake started the foreground service; Android runs it with that intent.
        val start = shadowOf(app).nextStartedService
        assertEquals(DeviceConnectionService.ACTION_START, start.action)
        val service = Robolectric.buildService(DeviceConnectionService::class.java, start).create().startCommand(0, 1).get()
        // With a small icon (the application's): Android refuses a foreground notification without one.
        assertNotNull(shadowOf(service).lastForegroundNotification.smallIcon)
        camera.stop()
        waitFor("the keep-alive to end") { shadowOf(service).isStoppedBySelf }
        assertEquals(ConnectionState.LOST, DevicePlatformFactory.session().getSession())
    }

    @Test
    fun switchingToAnotherDashcamsWifiDropsTheOldLinkAndConnectsTheNewDashcam() {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        connect(page)
        assertEquals(1, camera.tcpClientCount())
        // Add device: on the guide page the WiFi button (location granted) arms the switch and opens the WiFi settings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        page.binding.ivAdd.performClick()
        val request = shadowOf(page.requireActivity()).nextStartedActivityForResult
        val guide = Robolectric.buildActivity(ConnectGuideActivity::class.java, request.intent).setup().also { built.add(it) }
        shadowOf(app).clearNextStartedActivities()
        guide.get().findViewById<View>(ConnectR.id.btn_connect_wifi).performClick()
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(app).nextStartedActivity.action)
        // There the phone joins the second dashcam's WiFi; back on the guide page, it reports RESULT_OK.
        guide.pause().stop()
        val other = DashcamStandIn(Files.createTempDirectory("other").toFile()).start(0, 0)
        System.setProperty("dvr.device.host", other.address())
        System.setProperty("dvr.device.tcpPort", other.tcpPort().toString())
        joinWifi("CARDV_X2", "192.168.1.254")
        guide.start().resume()
        assertEquals(Activity.RESULT_OK, shadowOf(guide.get()).resultCode)
        shadowOf(page.requireActivity()).receiveResult(request.intent, Activity.RESULT_OK, null)
        try {
            waitFor("the new dashcam") { other.tcpClientCount() == 1 && camera.tcpClientCount() == 0 && page.viewModel.connectingFlag.value == false }
            assertCardConnected(page)
        } finally {
            other.stop()
        }
    }
}
