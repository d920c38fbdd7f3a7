package com.lornenex.pro.dvr.app

import android.content.Context
import android.content.ContextWrapper
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

/**
 * A keep-alive screen of the flavour that keeps the session alive (package
 * com.example.dvr.third.client) sends its value to the dashcam as command 12000.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class KeepAliveTest {
    @Test
    fun theSettingsScreenKeepsTheDashcamAlive() {
        val cam = OldAppDashcam.start()
        val screen = Robolectric.buildActivity(DeviceSettingAct::class.java).create()
        // The screen's context reports the flavour's package name, as that build's would.
        val base: Context = screen.get().baseContext
        ReflectionHelpers.setField(screen.get(), "mBase", object : ContextWrapper(base) {
            override fun getPackageName() = "com.example.dvr.third.client"
        })
        screen.start().postCreate(null).resume().visible()

        OldAppDashcam.waitFor { "12000:2" in cam.commands() }
        assertTrue(cam.commands().toString(), "12000:2" in cam.commands())
        screen.pause().stop().destroy()
        cam.stop()
    }
}
