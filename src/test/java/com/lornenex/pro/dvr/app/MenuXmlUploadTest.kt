package com.lornenex.pro.dvr.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.txtupload.TxtUploadServerStandIn

/**
 * The dashcam's menu (3014 status + 3031 options), recorded when the settings are
 * read, goes up through TxtUploadWorker to the upload server's stand-in (system property txt.upload.url).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class MenuXmlUploadTest : OldAppStart() {
    private val server = TxtUploadServerStandIn(0)

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("txt.upload.url")
    }

    @Test
    fun recordedMenuReachesTheUploadServer() {
        System.setProperty("txt.upload.url", server.baseUrl())
        val live = openLiveView()
        click(live, R.id.btn_device_setting)
        next(live, DeviceSettingAct::class.java)
        val dir = File(app.cacheDir, "xml")
        assertTrue(waitFor { dir.list().orEmpty().any { it.endsWith(".txt") } })

        // The app's start enqueued the upload; the phone is back on the internet (the callbacks Android
        // sends a registered network callback, which Robolectric does not).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build().capabilities
            .plus(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .forEach { shadowOf(internet).addCapability(it) }
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, internet); it.onBlockedStatusChanged(cm.activeNetwork!!, false) }
        waitFor { server.files().isNotEmpty() }

        val recorded = dir.listFiles()!!.first { it.name.endsWith(".txt") }
        assertEquals(recorded.readText(), server.files()[recorded.name])
        assertTrue("MOVIE_SIZE" in recorded.readText())
    }
}
