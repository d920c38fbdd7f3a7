package com.lornenex.pro.dvr.app

import android.view.View
import android.widget.TextView
import com.lornenex.app.lib.device.internal.ota.RemoteVersionInfoImpl
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.device.OTAUpdateAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ota.OtaServerStandIn
import java.net.InetAddress
import java.net.ServerSocket

/** Issue 23: the firmware update stays behind the maker's authorisation, which its server refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OtaUpdateTest {
    @Test
    fun theUpdateFromTheAboutPageEndsInTheRefusal() {
        val cam = OldAppDashcam.start()
        OtaServerStandIn(0).use { server ->
            System.setProperty(RemoteVersionInfoImpl.SERVER_PROPERTY, server.baseUrl())
            val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
            activity.findViewById<View>(R.id.device_version_info).performClick()
            val refusal = activity.getString(R.string.alert_auth_app_hint)
            OldAppDashcam.waitFor { ShadowToast.getTextOfLatestToast() == refusal }

            assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("/app/ota/auth"), server.requests())
            assertNull(cam.otaBytes())
            assertTrue(cam.commands().none { it == "11113" || it == "11118" || it == "11112" })
        }
        cam.stop()
    }

    @Test
    fun withoutTheServerTheCheckEndsInOneMessage() {
        val cam = OldAppDashcam.start()
        val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(RemoteVersionInfoImpl.SERVER_PROPERTY, "http://127.0.0.1:$closedPort")
        val activity = Robolectric.buildActivity(OTAUpdateAct::class.java).setup().get()
        val netFail = activity.getString(R.string.txt_request_net_fail)
        fun shown() = ShadowDialog.getShownDialogs().count {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == netFail
        }
        OldAppDashcam.waitFor { shown() > 0 }

        assertEquals(1, shown())
        cam.stop()
    }
}
