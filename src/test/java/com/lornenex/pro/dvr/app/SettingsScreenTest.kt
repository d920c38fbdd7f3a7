package com.lornenex.pro.dvr.app

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import com.lornenex.pro.dvr.app.ui.device.DiskInfoFrag
import com.lornenex.pro.dvr.app.ui.device.SettingListAdapter
import com.lornenex.pro.dvr.app.ui.device.SettingListFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A setting picked on the settings screen is read back from the dashcam; formatting empties its card; a reset's defaults show; the SD row shows its space.
 * The WiFi name dialog reads title, hint, field, then buttons with their words.
 * The SD page reads the card's name, then its free and total space; its toolbar's back arrow goes back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SettingsScreenTest {
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun pickedOptionReachesTheDashcam() {
        val cam = OldAppDashcam.start()
        val activity = Robolectric.buildActivity(DeviceSettingAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        OldAppDashcam.waitFor { (list.adapter?.itemCount ?: 0) > 3 }

        // The row reads as the app labels the dashcam's 2002 (its menu names it MOVIE_SIZE).
        rows(list).first { activity.getString(R.string.setting_movie_rec_size) in texts(it) }.performClick()
        val popup = activity.supportFragmentManager.fragments.filterIsInstance<SettingListFrag>().first().popupWindow!!
        rows(popup.contentView as RecyclerView).first { "1080P" !in texts(it) }.performClick()
        OldAppDashcam.waitFor { cam.settings()["2002"] == "1" }

        assertEquals("1", cam.settings()["2002"])
        cam.stop()
    }

    @Test
    fun formattingEmptiesTheCard() {
        val cam = OldAppDashcam.start()
        val http = okhttp3.OkHttpClient()
        http.newCall(okhttp3.Request.Builder().url("http://${cam.address()}/?custom=1&cmd=1001").build()).execute().close()
        val activity = Robolectric.buildActivity(DeviceSettingAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        OldAppDashcam.waitFor { (list.adapter?.itemCount ?: 0) > 3 }

        rows(list).first { activity.getString(R.string.setting_format_sd) in texts(it) }.performClick()
        OldAppDashcam.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()
        OldAppDashcam.waitFor { cam.files().isEmpty() }

        assertEquals(emptyList<String>(), cam.files())
        cam.stop()
    }

    /** After a factory reset the rows show the dashcam's defaults again. */
    @Test
    fun rowsAfterAResetShowTheDefaults() {
        val cam = OldAppDashcam.start()
        val http = okhttp3.OkHttpClient()
        for (set in listOf("2002&par=1", "2003&par=2", "2006&par=1")) // 720P, 5MIN, ON
            http.newCall(okhttp3.Request.Builder().url("http://${cam.address()}/?custom=1&cmd=$set").build()).execute().close()
        val activity = Robolectric.buildActivity(DeviceSettingAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        val values = { listOf("2002", "2003", "2006").map { id -> (list.adapter as SettingListAdapter).items.orEmpty().firstOrNull { it.itemId == id }?.itemValue } }
        OldAppDashcam.waitFor { values() == listOf("720P", "5MIN", "ON") }

        rows(list).first { activity.getString(R.string.setting_reset_dvr) in texts(it) }.performClick()
        OldAppDashcam.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() != null }
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()
        OldAppDashcam.waitFor { values() == listOf("1080P", "3MIN", "OFF") }

        assertEquals(listOf("1080P", "3MIN", "OFF"), values())
        cam.stop()
    }

    @Test
    fun sdCardRowShowsTheCardSpace() {
        val cam = OldAppDashcam.start()
        val activity = Robolectric.buildActivity(DeviceSettingAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        OldAppDashcam.waitFor { (list.adapter?.itemCount ?: 0) > 3 }

        rows(list).first { activity.getString(R.string.setting_sd_info) in texts(it) }.performClick()
        var sizes: RecyclerView? = null
        OldAppDashcam.waitFor {
            sizes = activity.supportFragmentManager.fragments.filterIsInstance<DiskInfoFrag>().firstOrNull()?.view?.findViewById(R.id.rv_sd_info_list)
            (sizes?.adapter?.itemCount ?: 0) > 0
        }

        // The stand-in's empty 32 GiB card: all of it free.
        assertEquals(listOf("SD", "Free space: 34.4 GB", "Total space: 34.4 GB"), texts(rows(sizes!!).first()))
        // The toolbar's back arrow shows, and a tap on it goes back to the settings list.
        val toolbar = activity.supportFragmentManager.fragments.filterIsInstance<DiskInfoFrag>().single().toolbar!!
        val back = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<ImageButton>().single()
        assertTrue(back.isShown && back.drawable != null)
        back.performClick()
        val pages = { activity.supportFragmentManager.fragments.filter { it is DiskInfoFrag || it is SettingListFrag }.map { it.javaClass } }
        OldAppDashcam.waitFor { pages() == listOf(SettingListFrag::class.java) }
        assertEquals(listOf(SettingListFrag::class.java), pages())
        cam.stop()
    }

    @Test
    fun wifiNameDialogShowsItsWordsAndItsOkSetsTheName() {
        val cam = OldAppDashcam.start()
        val activity = Robolectric.buildActivity(DeviceSettingAct::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        val row = { (list.adapter as SettingListAdapter?)?.items.orEmpty().indexOfFirst { it.itemId == "3003" } }
        OldAppDashcam.waitFor { row() >= 0 }
        list.scrollToPosition(row())
        rows(list)
        list.findViewHolderForAdapterPosition(row())!!.itemView.performClick()
        OldAppDashcam.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        val content = dialog.findViewById<View>(R.id.dialog_title).parent as View
        val words = listOf(R.string.alert_reset_wifi_ssid, R.string.alert_reset_wifi_ssid_hint).map { activity.getString(it) }

        assertEquals(words + listOf("", activity.getString(R.string.cancel), activity.getString(R.string.sure)), texts(content))
        dialog.findViewById<TextView>(R.id.dialog_edit).text = "CARDV-RENAMED"
        // The user finds the button by its words.
        val buttons = dialog.findViewById<View>(R.id.alert_sure).parent as ViewGroup
        (0 until buttons.childCount).map { buttons.getChildAt(it) as TextView }.first { it.text.toString() == activity.getString(R.string.sure) }.performClick()
        OldAppDashcam.waitFor { cam.ssid() == "CARDV-RENAMED" }

        assertEquals("CARDV-RENAMED", cam.ssid())
        cam.stop()
    }
}
