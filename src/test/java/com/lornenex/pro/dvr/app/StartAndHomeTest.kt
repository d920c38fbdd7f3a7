package com.lornenex.pro.dvr.app

import android.content.ComponentName
import android.view.View
import com.lornenex.app.lib.device.service.DeviceMessageService
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.pro.dvr.app.ui.SplashAct
import com.lornenex.pro.dvr.app.ui.device.DeviceInfoAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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

/** The consent gate leads home and is remembered; a dashcam gone takes the live view back home. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class StartAndHomeTest : OldAppStart() {
    @Test
    fun consentAcceptedOpensHomeAndIsRemembered() {
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_agreement).performClick()
        next(splash, DeviceInfoAct::class.java)

        val again = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        next(again, DeviceInfoAct::class.java)
        assertNull(again.dialog)
    }

    @Test
    fun aDashcamGoneTakesTheLiveViewHome() {
        val live = openLiveView()
        camera.stop()
        click(live, R.id.btn_taking_picture)

        assertTrue(waitFor { live.isFinishing })
        val home = shadowOf(live).nextStartedActivity
        assertEquals(app.packageName + ".DeviceInfoAct", home.action)
        assertEquals(app.getString(R.string.alert_dvr_lose_connection), ShadowToast.getTextOfLatestToast())
    }

    /** The services that end their own process when they stop run in the processes MyApplication skips. */
    @Test
    fun theSelfEndingServicesRunInTheirOwnProcesses() {
        for (service in listOf(DownloadFileService::class.java, DeviceMessageService::class.java)) {
            val process = app.packageManager.getServiceInfo(ComponentName(app, service), 0).processName
            assertNotEquals(app.applicationInfo.processName, process)
            assertTrue(process, process.substringAfter(':') in MyApplication.processWhitelist)
        }
    }
}
