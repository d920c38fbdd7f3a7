package com.lornenex.pro.dvr.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.aidl.ISocketCallback
import com.lornenex.app.lib.device.aidl.ISocketService
import com.lornenex.app.lib.device.manager.DeviceNativeManager
import com.lornenex.app.lib.device.module.CommonInfo
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.app.lib.device.service.DeviceMessageService
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import com.lornenex.pro.dvr.app.ui.device.SettingListAdapter
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On a 192.168.0.x WiFi the home screen connects to the CGI family and opens the live view (and its settings). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HisiConnectTest : OldAppStart() {
    private fun onCgiWiFi() {
        System.setProperty("dashcam.hisi.url", "http://" + camera.address())
        camera.setModel("R1-STANDIN", "R1_V2.0")
        val dhcp = DhcpInfo().apply { gateway = 0x0100A8C0 } // 192.168.0.1, little-endian as Android stores it
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setDhcpInfo(dhcp)
    }

    @After
    fun clearCgiHost() {
        System.clearProperty("dashcam.hisi.url")
        RxJavaPlugins.setErrorHandler(null)
    }

    @Test
    fun connectsToTheCgiFamily() {
        onCgiWiFi()
        openLiveView()
        assertTrue(PlatformRegistry.isHisiPlatform())
        assertEquals("R1-STANDIN", PlatformRegistry.current()?.model) // read from the stand-in's CGI
    }

    /** The event service, in its own process (no family registered, no network bound there), binds it to the WiFi and polls the CGI family. A second connect ends the poll quietly and polls again. */
    @Test
    fun theEventServiceInItsProcessPollsTheCgiFamily() {
        onCgiWiFi()
        openLiveView()
        val bind = shadowOf(app as Application).allStartedServices.last { it.action == "android.intent.action.SocketService" }
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // What ":device_socket" starts with: no family registered, the default one chosen, no network bound.
        PlatformRegistry.register(null)
        DeviceNativeManager.initManager(app)
        connectivity.bindProcessToNetwork(null)
        val service = Robolectric.buildService(DeviceMessageService::class.java, bind).create().get()
        val socket = ISocketService.Stub.asInterface(service.onBind(bind))
        val got = java.util.concurrent.CopyOnWriteArrayList<String>() // filled on the service's threads
        socket.registerCallback(object : ISocketCallback.Stub() {
            override fun onSocketError() { got += "error" }
            override fun onSocketResult(info: CommonInfo?) { got += "${info?.cmd}/${info?.status}" }
        })
        socket.connect()
        assertNotNull(connectivity.boundNetworkForProcess)
        assertTrue(got.toString(), waitFor { got.any { it.startsWith("3020/") } }) // the recording state, from getpreviewinfo.cgi
        assertEquals(0, camera.tcpClientCount())
        val undelivered = java.util.concurrent.CopyOnWriteArrayList<Throwable>() // what would end ":device_socket"
        RxJavaPlugins.setErrorHandler { undelivered += it }
        got.clear()
        socket.connect()
        assertTrue(got.toString(), waitFor { got.any { it.startsWith("3020/") } })
        assertTrue(undelivered.toString(), undelivered.isEmpty())
        socket.exit()
    }

    /** The settings opened from the live view show the dashcam's WiFi name and firmware; no SD-space row (no cgi reports the space). All rows on screen. */
    @Test
    @Config(qualifiers = "w411dp-h914dp")
    fun settingsShowTheWiFiNameAndFirmware() {
        onCgiWiFi()
        val live = openLiveView()
        click(live, R.id.btn_device_setting)
        val settings = next(live, DeviceSettingAct::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        val rows = { (list.adapter as SettingListAdapter?)?.items.orEmpty().map { it.itemValue } }
        assertTrue(rows().toString(), waitFor { camera.ssid() in rows() && "R1_V2.0" in rows() })
        assertFalse((list.adapter as SettingListAdapter).items.orEmpty().any { it.itemName == settings.getString(R.string.setting_sd_info) })
        // Each row a row's height, so on a phone all of them are on screen.
        assertTrue(waitFor { list.childCount == list.adapter!!.itemCount && list.getChildAt(list.childCount - 1).bottom <= list.height })
    }

    /** After the WiFi name is changed on the settings, they show the dashcam's new name, whole with its '&' and space. */
    @Test
    fun settingsShowTheWiFiNameAfterAChange() {
        onCgiWiFi()
        val live = openLiveView()
        click(live, R.id.btn_device_setting)
        val settings = next(live, DeviceSettingAct::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(0) != null })
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick() // the WiFi name's row
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.dialog_edit).setText("CAM&RENAMED 2")
        dialog.findViewById<View>(R.id.alert_sure).performClick()
        assertTrue(waitFor { camera.ssid() == "CAM&RENAMED 2" })

        click(live, R.id.btn_device_setting)
        val again = next(live, DeviceSettingAct::class.java).findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        assertTrue(waitFor { (again.adapter as SettingListAdapter?)?.items?.firstOrNull()?.itemValue == "CAM&RENAMED 2" })
    }
}
