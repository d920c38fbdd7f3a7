package com.lornenex.pro.dvr.app

import android.widget.EditText
import android.widget.TextView
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.device.SettingPlateNumberAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 14, jobs 3 and 4: the plate typed is set on the dashcam; the about screen shows its firmware version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PlateAndAboutTest {
    @Test
    fun plateIsSetOnTheDashcam() {
        val cam = OldAppDashcam.start()
        val activity = Robolectric.buildActivity(SettingPlateNumberAct::class.java).setup().get()
        // The page first shows the plate read from the dashcam (showPlate tags each box with its keyboard).
        OldAppDashcam.waitFor { activity.findViewById<EditText>(0)?.tag != null }
        "AB12345".forEachIndexed { i, c -> activity.findViewById<EditText>(i).setText(c.toString()) }
        activity.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        OldAppDashcam.waitFor { cam.plate() == "AB12345" }

        assertEquals("AB12345", cam.plate())
        cam.stop()
    }

    @Test
    fun firmwareVersionShows() {
        val cam = OldAppDashcam.start()
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.device_version_info).performClick()
        val version = activity.findViewById<TextView>(R.id.tv_device_version_name)
        OldAppDashcam.waitFor { version.text.toString() == "STANDIN_V1.0" }

        assertEquals("STANDIN_V1.0", version.text.toString())
        cam.stop()
    }
}
