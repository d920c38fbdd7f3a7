package com.calvimex.dvrpv

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import android.content.Context
import android.content.Intent
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import com.lornenex.ucam.feature.settings.R
import com.lornenex.ucam.ui.R as UiR
import com.lornenex.ucam.feature.settings.pages.SetManagerActivity
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.dashcam.DashcamStandIn
import com.lornenex.ucam.feature.settings.pages.SetPlateActivity
import com.lornenex.ucam.feature.settings.pages.SetWiFiPasswordActivity
import com.lornenex.ucam.feature.settings.pages.SetWiFiSsidActivity
import unnamed.CgiConfig
import unnamed.CommonMessageDialog
import unnamed.SetPlateFragment
import unnamed.SetWiFiPasswordFragment
import unnamed.SetWiFiSsidFragment
import unnamed.ConnectManagerImpl
import unnamed.NovatekSocketControl
import unnamed.WifiConnector
import com.lornenex.ucam.feature.settings.pages.SettingDetailActivity
import unnamed.SettingDetailFragment
import unnamed.SetManagerFragment

/** The dashcam's settings pages (route feature_settings and its children) against the stand-in, both families. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var camera: DashcamStandIn
    private val built = ArrayList<ActivityController<*>>()

    @Before
    fun startCamera() {
        // What TheRouter's own content provider does before the app starts on a device (Robolectric creates none).
        com.therouter.setContext(RuntimeEnvironment.getApplication())
        val media = Files.createTempDirectory("dashcam").toFile()
        File(media, "20260101_000001.MP4").writeBytes(ByteArray(64))
        camera = DashcamStandIn(media).start(0, 0)
        System.setProperty(CgiConfig.HOST_PROPERTY, camera.address())
        System.setProperty(NovatekSocketControl.TCP_PORT_PROPERTY, camera.tcpPort().toString())
    }

    @After
    fun stopCamera() {
        for (c in built) if (!c.get().isDestroyed) c.pause().stop().destroy()
        camera.stop()
        // A fresh process per test: a request left in flight on this test's main looper keeps its gate.
        ConnectManagerImpl.instance = null
        System.clearProperty(CgiConfig.HOST_PROPERTY)
        System.clearProperty(NovatekSocketControl.TCP_PORT_PROPERTY)
    }

    /** Connects as the connect tab does; a 192.168.0.x WiFi gateway makes it the CGI family. */
    private fun connect(cgi: Boolean) {
        val wifi = WifiConnector.getInstance().wifiManager
        // 192.168.0.1 or 192.168.1.254 as the little-endian int DhcpInfo carries.
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = if (cgi) (1 shl 24) or (168 shl 8) or 192 else (254 shl 24) or (1 shl 16) or (168 shl 8) or 192 })
        // Off the main thread, as the connect tab's coroutines run it, while the main looper turns.
        val handshake = CompletableFuture.supplyAsync { runBlocking { ConnectManagerImpl.getInstance().connectToDevice("DASHCAM-STANDIN", "") } }
        waitFor("the handshake") { handshake.isDone }
        handshake.get()
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { built.add(it) }.get()

    /** The settings list, once its rows are loaded from the dashcam. */
    private fun openSettings(): ViewGroup {
        val list = page<SetManagerFragment>(start(SetManagerActivity::class.java)).binding.container
        waitFor("the settings list") { list.childCount > 0 }
        return list
    }

    private fun row(list: ViewGroup, title: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { (it.findViewById<TextView>(R.id.tv_name))?.text?.toString() == title }

    /** The page the last click started, built as Android would start it. */
    private fun <T : Activity> next(type: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return start(type, intent)
    }

    private fun <T> page(activity: FragmentActivity): T = activity.supportFragmentManager.fragments.first() as T

    /** Confirms the dialog on top (its end button). */
    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as CommonMessageDialog).btnEnd.performClick()
    }

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun commandIdFamilyListsMenusAndASwitchChangesTheDashcam() {
        connect(cgi = false)
        val list = openSettings()
        row(list, text(UiR.string.setting_resolution))
        row(list, text(UiR.string.setting_fw_version))
        val audio = row(list, text(UiR.string.setting_audio_switch)).findViewById<MaterialSwitch>(R.id.switch_item)
        assertTrue(audio.isChecked)
        audio.performClick()
        waitFor("the mic off") { camera.settings()["2007"] == "0" }
        // The back arrow closes the page.
        val settings = built.single().get()
        page<SetManagerFragment>(settings as FragmentActivity).binding.titleBar.backButton.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun cgiFamilyOptionPickedIsSetAndReadBack() {
        connect(cgi = true)
        row(openSettings(), text(UiR.string.setting_loop_video)).performClick()
        val options = page<SettingDetailFragment>(next(SettingDetailActivity::class.java)).binding.rows
        fun optionRows() = (0 until options.childCount).map { options.getChildAt(it) }.filter { it.findViewById<View>(R.id.iv_selected) != null }
        waitFor("the options") { optionRows().size == 3 }
        assertEquals(View.VISIBLE, optionRows()[1].findViewById<View>(R.id.iv_selected).visibility)
        optionRows()[2].performClick()
        waitFor("the option set") { camera.settings()["loop_recording"] == "2" }
        waitFor("the option read back") { optionRows()[2].findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE }
    }

    @Test
    fun commandIdFamilyRenamesTheWifi() {
        connect(cgi = false)
        row(openSettings(), text(UiR.string.setting_wifi_ssid)).performClick()
        val page = page<SetWiFiSsidFragment>(next(SetWiFiSsidActivity::class.java))
        page.binding.etSsid.setText("CAM-RENAMED")
        page.binding.btnConfirm.performClick()
        waitFor("the new WiFi name") { camera.ssid() == "CAM-RENAMED" }
    }

    @Test
    fun wifiPasswordShortOrMismatchedIsRefusedAndAGoodOneIsSet() {
        connect(cgi = false)
        row(openSettings(), text(UiR.string.setting_wifi_password)).performClick()
        val activity = next(SetWiFiPasswordActivity::class.java)
        val form = page<SetWiFiPasswordFragment>(activity).binding
        form.etNewPassword.setText("short")
        form.etConfirmPassword.setText("short")
        assertFalse(form.submitButton.isEnabled)
        form.etNewPassword.setText("newpass99")
        form.etConfirmPassword.setText("newpass98")
        assertEquals(View.VISIBLE, form.confirmPasswordError.visibility)
        form.btnConfirm.performClick()
        form.etConfirmPassword.setText("newpass99")
        assertEquals("12345678", camera.password())
        form.btnConfirm.performClick()
        waitFor("the new password") { camera.password() == "newpass99" }
        confirm() // restart the dashcam's WiFi: the page closes
        waitFor("the page closed") { activity.isFinishing }
    }

    @Test
    fun cgiFamilySetsAWifiPasswordHoldingAnAmpersandWhole() {
        connect(cgi = true)
        row(openSettings(), text(UiR.string.setting_wifi_password)).performClick()
        val form = page<SetWiFiPasswordFragment>(next(SetWiFiPasswordActivity::class.java)).binding
        form.etNewPassword.setText("tom&jerry 24")
        form.etConfirmPassword.setText("tom&jerry 24")
        form.btnConfirm.performClick()
        waitFor("the new password") { camera.password() == "tom&jerry 24" }
    }

    @Test
    fun cgiFamilySetsThePlate() {
        connect(cgi = true)
        val list = openSettings()
        row(list, text(UiR.string.setting_plate_number)).performClick()
        val platePage = next(SetPlateActivity::class.java)
        val page = page<SetPlateFragment>(platePage)
        page.binding.etPlate.setText("AB12345")
        shadowOf(Looper.getMainLooper()).idle()
        page.binding.btnConfirm.performClick()
        waitFor("the plate") { camera.plate() == "AB12345" }
        // Opened again from the list it came back to, the page shows the stored plate.
        waitFor("the page closed") { platePage.isFinishing }
        built.first().pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        row(list, text(UiR.string.setting_plate_number)).performClick()
        val again = page<SetPlateFragment>(next(SetPlateActivity::class.java))
        assertEquals("AB12345", again.binding.etPlate.text.toString())
        assertTrue(again.binding.btnConfirm.isEnabled)
    }

    @Test
    fun cgiFamilyFormatsTheCardAndResetsTheDashcamEachAfterItsConfirm() {
        URL("http://" + camera.address() + "/cgi-bin/setmenuinfo.cgi?-loop_recording=2").readText()
        connect(cgi = true)
        val list = openSettings()
        row(list, text(UiR.string.setting_format_sd_card)).performClick()
        confirm()
        waitFor("the card formatted") { camera.files().isEmpty() }
        row(list, text(UiR.string.setting_reset_factory)).performClick()
        confirm()
        waitFor("the factory settings") { camera.settings()["loop_recording"] == "1" }
    }

    @Test
    fun cgiFamilyFormatRefusedWithoutACardShowsTheFailure() {
        connect(cgi = true)
        val list = openSettings()
        camera.setSdState(DashcamStandIn.SD_NONE)
        row(list, text(UiR.string.setting_format_sd_card)).performClick()
        confirm()
        waitFor("the failure shown") { ShadowToast.getTextOfLatestToast() == text(R.string.setting_format_sdcard_fail) }
    }
}
