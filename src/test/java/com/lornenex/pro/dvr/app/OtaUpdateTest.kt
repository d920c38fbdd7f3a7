package com.lornenex.pro.dvr.app

import android.app.Application
import android.app.Service
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.lornenex.app.lib.device.internal.ota.RemoteVersionInfoImpl
import com.lornenex.pro.dvr.app.ota.OTACheckService
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.device.OTAUpdateAct
import com.lornenex.pro.dvr.app.ui.dialog.OTAUpdateDialogFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.ota.OtaServerStandIn
import java.net.InetAddress
import java.net.ServerSocket

/** The firmware update stays behind the maker's authorisation, which its server refuses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OtaUpdateTest : OldAppStart() {
    @Test
    fun theUpdateFromTheAboutPageEndsInTheRefusal() {
        val cam = camera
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
    }

    @Test
    fun withoutTheServerTheCheckEndsInOneMessage() {
        val cam = camera
        val closedPort = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        System.setProperty(RemoteVersionInfoImpl.SERVER_PROPERTY, "http://127.0.0.1:$closedPort")
        val activity = Robolectric.buildActivity(OTAUpdateAct::class.java).setup().get()
        val netFail = activity.getString(R.string.txt_request_net_fail)
        fun shown() = ShadowDialog.getShownDialogs().count {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == netFail
        }
        OldAppDashcam.waitFor { shown() > 0 }

        assertEquals(1, shown())
    }

    @Test
    fun theHomesVersionCheckIsRefusedAndItsBroadcastLeadsToTheRefusal() {
        OtaServerStandIn(0).use { server ->
            System.setProperty(RemoteVersionInfoImpl.SERVER_PROPERTY, server.baseUrl())
            val home = openHome()
            // The check DeviceInfoAct starts by its action, run by the service the manifest declares for it.
            val start = shadowOf(app as Application).allStartedServices.single { it.action == app.packageName + ".OTACheck" }
            val declared = Class.forName(app.packageManager.resolveService(start, 0)!!.serviceInfo.name).asSubclass(Service::class.java)
            val check = Robolectric.buildService(declared, start).create().startCommand(0, 1).get()
            assertTrue(waitFor { shadowOf(check).isStoppedBySelf })
            assertEquals(listOf("/app/ota/auth"), server.requests())
            assertTrue(shadowOf(app as Application).broadcastIntents.none { it.action == OTACheckService.ACTION_VERSION })
            assertNull(home.supportFragmentManager.findFragmentByTag(OTAUpdateDialogFrag::class.java.name))

            // The broadcast the check sends for a new version: its dialog's update ends in the refusal.
            app.sendBroadcast(Intent(OTACheckService.ACTION_VERSION).setPackage(app.packageName).putExtra(OTACheckService.EXTRA_IS_FORCE, 0))
            fun dialog() = home.supportFragmentManager.findFragmentByTag(OTAUpdateDialogFrag::class.java.name)?.view
            assertTrue(waitFor { dialog() != null })
            dialog()!!.findViewById<View>(R.id.btn_update).performClick()
            next(home, OTAUpdateAct::class.java)
            val refusal = app.getString(R.string.alert_auth_app_hint)
            assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == refusal })
            assertEquals(listOf("/app/ota/auth", "/app/ota/auth"), server.requests())
        }
        assertNull(camera.otaBytes())
        assertTrue(camera.commands().none { it == "11113" || it == "11118" || it == "11112" })
    }
}
