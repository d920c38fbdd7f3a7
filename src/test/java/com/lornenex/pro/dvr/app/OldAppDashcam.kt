/*
 * Starts a DashcamStandIn on a fresh temporary directory and points the host settings
 * dashcam.novatek.url and dashcam.novatek.socket.port at it. It also gives the shadow WifiManager
 * a connection on SSID "CAM-1", so call start before building any screen that reads those
 * settings. waitFor is the plain polling helper for tests that do not extend OldAppStart.
 */
package com.lornenex.pro.dvr.app

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import stubs.dashcam.DashcamStandIn
import java.nio.file.Files

/** The dashcam stand-in for the older app's tests: the host settings point at it, the phone is on its WiFi. */
object OldAppDashcam {
    fun start(): DashcamStandIn {
        // The address and TCP port are read back from the running instance rather than fixed, so
        // both properties must be set after start returns.
        val cam = DashcamStandIn(Files.createTempDirectory("dashcam").toFile()).start(0, 0)
        System.setProperty("dashcam.novatek.url", "http://" + cam.address())
        System.setProperty("dashcam.novatek.socket.port", cam.tcpPort().toString())
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("CAM-1")
        shadowOf(info).setBSSID("00:11:22:33:44:55")
        shadowOf(wifi).setConnectionInfo(info)
        return cam
    }

    /**
     * Unlike OldAppStart.waitFor this returns nothing on timeout, so callers assert the condition
     * again afterwards. It idles the main looper, then sleeps 50 ms; the default 15000 ms allows
     * roughly 300 rounds.
     */
    fun waitFor(millis: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !done()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
