package com.lornenex.pro.dvr.app

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.platform.PlatformRegistry
import com.lornenex.pro.dvr.app.bean.SettingItemContent
import com.lornenex.pro.dvr.app.ui.about.AppVersionAct
import com.lornenex.pro.dvr.app.ui.device.DeviceOptionListAct
import com.lornenex.pro.dvr.app.ui.device.R1GpsInfoAct
import com.lornenex.pro.dvr.app.ui.widget.R1GpsChartView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The older app's screens nothing opens, built as Android starts them — the GPS
 * chart and a setting's option list against the CGI family, the app version.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnopenedScreensTest : OldAppStart() {
    private val built = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        built.forEach { it.pause().stop().destroy() }
        System.clearProperty("dashcam.hisi.url")
    }

    /** The app's start on a 192.168.0.x WiFi: it connects to the CGI family (as HisiConnectTest). */
    private fun connectToCgiFamily() {
        System.setProperty("dashcam.hisi.url", "http://" + camera.address())
        shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100A8C0 })
        openLiveView()
        assertTrue(PlatformRegistry.isHisiPlatform())
    }

    /** The colour the chart draws at ([x], [y]) given as fractions of its size. */
    private fun pixel(chart: R1GpsChartView, x: Float, y: Float): Int {
        val bitmap = Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)
        chart.draw(Canvas(bitmap))
        return bitmap.getPixel((chart.width * x).toInt(), (chart.height * y).toInt())
    }

    @Test
    fun gpsChartDrawsThePolledSignals() {
        connectToCgiFamily()
        val gps = Robolectric.buildActivity(R1GpsInfoAct::class.java).also { built.add(it) }.setup().get()
        val chart = gps.findViewById<R1GpsChartView>(R.id.gps_chart)
        val bar = ContextCompat.getColor(gps, R.color.colorAccent)
        // getgpsinfo.cgi gives SNR 32, 28, 25: bars centred at 1/6, 3/6, 5/6 of the width, rising from
        // 85% of the height; the highest (32) reaches 10%, 25 of 32 reaches 26%.
        assertTrue(waitFor { chart.height > 0 && pixel(chart, 1 / 6f, 0.12f) == bar })
        assertEquals(bar, pixel(chart, 5 / 6f, 0.3f))
        assertNotEquals(bar, pixel(chart, 5 / 6f, 0.22f))
    }

    @Test
    fun optionListSetsTheOptionPicked() {
        connectToCgiFamily()
        val item = SettingItemContent("loop_recording", null, 2, originItem = "loop_recording", itemKey = null, itemVal = null)
        val intent = Intent(app, DeviceOptionListAct::class.java).putExtra(DeviceOptionListAct.EXTRA_SET_ITEM_INFO, item)
        val screen = Robolectric.buildActivity(DeviceOptionListAct::class.java, intent).also { built.add(it) }.setup().get()
        val adapter = screen.getAdapter()
        assertTrue(waitFor { adapter.itemCount == 3 })
        assertEquals(listOf("1MIN", "3MIN", "5MIN"), adapter.getList().map { it.itemVal })
        assertEquals("3MIN", adapter.getList().single { it.selected }.itemVal)

        val list = screen.findViewById<RecyclerView>(R.id.recycler_view_setting_list)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(2) != null })
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertTrue(waitFor { camera.settings()["loop_recording"] == "2" })
        assertTrue(waitFor { adapter.getList().single { it.selected }.itemVal == "5MIN" })
    }

    @Test
    fun appVersionShowsTheVersion() {
        val screen = Robolectric.buildActivity(AppVersionAct::class.java).also { built.add(it) }.setup().get()
        assertEquals("Version : 1.0.0", screen.findViewById<TextView>(R.id.app_version_name).text.toString())
    }
}
