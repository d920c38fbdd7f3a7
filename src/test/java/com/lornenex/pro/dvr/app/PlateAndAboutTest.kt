package com.lornenex.pro.dvr.app

import android.content.Context
import android.inputmethodservice.KeyboardView
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.pro.dvr.app.ui.about.AboutAct
import com.lornenex.pro.dvr.app.ui.device.DeviceSettingAct
import com.lornenex.pro.dvr.app.ui.device.SettingListAdapter
import com.lornenex.pro.dvr.app.ui.device.SettingPlateNumberAct
import com.lornenex.pro.dvr.app.ui.web.WebContentAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The plate typed is set on the dashcam; the about screen shows its firmware version.
 * The about screen's map choice and player kernel.
 * The app version page's privacy line opens the policy.
 * The plate's first box is typed from its key panel.
 */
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
        // The first box from a touch on its key panel's first key (京), the rest typed.
        val panel = activity.findViewById<KeyboardView>(R.id.keyboard_view)
        val key = panel.keyboard.keys[0]
        val at = IntArray(2).also { panel.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + panel.paddingLeft + key.x + key.width / 2f, at[1] + panel.paddingTop + key.y + key.height / 2f, 0))
        "B12345".forEachIndexed { i, c -> activity.findViewById<EditText>(i + 1).setText(c.toString()) }
        activity.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        waitFor { camera.plate() == "京B12345" }

        assertEquals("京B12345", camera.plate())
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

    @Test
    fun mapChoiceIsStoredAndAloneChecked() {
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        activity.findViewById<View>(R.id.map_switch).performClick()
        OldAppDashcam.waitFor { activity.findViewById<View>(R.id.switch_baidu) != null }
        val buttons = listOf(R.id.switch_auto, R.id.switch_baidu, R.id.switch_google).map { activity.findViewById<RadioButton>(it) }
        val stored = { activity.getSharedPreferences("map_info", Context.MODE_PRIVATE).getInt("key_map", -1) }

        buttons[1].performClick()
        assertEquals(listOf(false, true, false), buttons.map { it.isChecked })
        assertEquals(3, stored())
        // Google needs Play services, which this phone lacks: a hint, and Baidu stays the choice.
        buttons[2].performClick()
        OldAppDashcam.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.device_not_support_google_play), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(false, true, false), buttons.map { it.isChecked })
        assertEquals(3, stored())
    }

    @Test
    fun playerKernelListShowsItsRowsAndTheChosenName() {
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        val chosen = activity.findViewById<TextView>(R.id.tv_player_choose)
        OldAppDashcam.waitFor { chosen.text.isNotEmpty() }
        assertEquals("MediaPlayer", chosen.text.toString())

        activity.findViewById<View>(R.id.ll_player_choose).performClick()
        OldAppDashcam.waitFor { (activity.findViewById<RecyclerView>(R.id.recycler_player_core_list)?.adapter?.itemCount ?: 0) > 0 }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_player_core_list)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("IJKPlayer", "ExoPlayer", "MediaPlayer"), rows.map { it.findViewById<TextView>(R.id.tv_item_name).text.toString() })
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.iv_is_selected).visibility })

        rows[1].performClick()
        activity.onBackPressed()
        OldAppDashcam.waitFor { chosen.text.toString() == "ExoPlayer" }
        assertEquals("ExoPlayer", chosen.text.toString())
    }

    @Test
    fun versionPagePrivacyPhraseOpensThePolicy() {
        val activity = Robolectric.buildActivity(AboutAct::class.java).setup().get()
        activity.findViewById<View>(R.id.about_app_version).performClick()
        OldAppDashcam.waitFor { activity.findViewById<View>(R.id.tv_use_privacy) != null }
        val privacy = activity.findViewById<TextView>(R.id.tv_use_privacy)
        val phrase = privacy.text.indexOf("隐私政策")
        assertTrue(privacy.text.toString(), phrase >= 0)
        // On the page, not pushed off it.
        assertTrue(waitFor { privacy.getGlobalVisibleRect(android.graphics.Rect()) })

        (privacy.text as Spanned).getSpans(phrase, phrase + 4, ClickableSpan::class.java).single().onClick(privacy)
        val policy = next(activity, WebContentAct::class.java)
        assertEquals("file:///android_asset/web_zh.html", policy.intent.getStringExtra("url"))
    }
}
