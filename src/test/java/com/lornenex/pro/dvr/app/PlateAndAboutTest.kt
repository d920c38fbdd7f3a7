package com.lornenex.pro.dvr.app

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import com.lornenex.pro.dvr.app.ui.device.SettingListAdapter
import com.lornenex.pro.dvr.app.ui.device.SettingPlateNumberAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 14, jobs 3 and 4: the plate typed is set on the dashcam; the about screen shows its firmware version. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PlateAndAboutTest : OldAppStart() {
    @Test
    fun plateIsSetOnTheDashcam() {
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("http://${camera.address()}/?custom=1&cmd=2104&str=XY9").build()).execute().close()
        val live = openLiveView()
        click(live, R.id.btn_device_setting)
        val settings = next(live, DeviceSettingAct::class.java)
        val list = settings.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        val plateRow = { (list.adapter as SettingListAdapter?)?.items.orEmpty().indexOfFirst { it.itemName == settings.getString(R.string.number_plate) } }
        assertTrue(waitFor { plateRow() >= 0 })
        list.scrollToPosition(plateRow())
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(plateRow()) != null })
        list.findViewHolderForAdapterPosition(plateRow())!!.itemView.performClick()
        val activity = next(settings, SettingPlateNumberAct::class.java)
        // The page first shows the plate read from the dashcam (showPlate tags each box with its keyboard).
        assertTrue(waitFor { (0..2).joinToString("") { activity.findViewById<EditText>(it)?.text.toString() } == "XY9" })
        "AB12345".forEachIndexed { i, c -> activity.findViewById<EditText>(i).setText(c.toString()) }
        activity.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        waitFor { camera.plate() == "AB12345" }

        assertEquals("AB12345", camera.plate())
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
