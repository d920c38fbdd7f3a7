package com.lornenex.pro.dvr.app

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import com.lornenex.app.lib.device.platform.PlatformRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 12, job 4: on a 192.168.0.x WiFi the home screen connects to the CGI family and opens the live view. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HisiConnectTest : OldAppStart() {
    @Test
    fun connectsToTheCgiFamily() {
        System.setProperty("dashcam.hisi.url", "http://" + camera.address())
        camera.setModel("R1-STANDIN", "R1_V2.0")
        val dhcp = DhcpInfo().apply { gateway = 0x0100A8C0 } // 192.168.0.1, little-endian as Android stores it
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setDhcpInfo(dhcp)
        try {
            openLiveView()
            assertTrue(PlatformRegistry.isHisiPlatform())
            assertEquals("R1-STANDIN", PlatformRegistry.current()?.model) // read from the stand-in's CGI
        } finally {
            System.clearProperty("dashcam.hisi.url")
        }
    }
}
