package com.lornenex.pro.dvr.app

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.app.lib.device.service.DeviceMessageService
import com.lornenex.pro.dvr.app.ui.SplashAct
import com.lornenex.pro.dvr.app.ui.device.DeviceInfoAct
import com.lornenex.pro.dvr.app.ui.media.AlbumListAdapter
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import com.lornenex.pro.dvr.app.ui.media.MediaInfoFrag
import com.lornenex.pro.dvr.app.ui.media.MediaListFrag
import com.lornenex.pro.dvr.app.ui.preview.LivePreviewAct
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWifiInfo
import stubs.dashcam.DashcamStandIn
import util.PrivacyPrefs

/**
 * The older app from its start against the dashcam stand-in (command-id family, reached through
 * the host settings dashcam.novatek.url / dashcam.novatek.socket.port): privacy agreed, SplashAct
 * → DeviceInfoAct → the main button connects → LivePreviewAct. The card holds two videos and a photo.
 */
abstract class OldAppStart {
    lateinit var camera: DashcamStandIn
    lateinit var card: File
    /** The controllers of the activities [next] built, in order. */
    val pages = ArrayList<ActivityController<*>>()
    val app: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startCamera() {
        card = Files.createTempDirectory("card").toFile()
        File(card, "2026_0101_120000_001.MP4").writeBytes(ByteArray(64 * 1024) { it.toByte() })
        File(card, "2026_0101_120100_002.MP4").writeBytes(ByteArray(32 * 1024) { (it * 7).toByte() })
        ImageIO.write(BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB), "jpg", File(card, "2026_0101_120200_003.JPG"))
        camera = DashcamStandIn(card).start(0, 0)
        System.setProperty("dashcam.novatek.url", "http://" + camera.address())
        System.setProperty("dashcam.novatek.socket.port", camera.tcpPort().toString())
    }

    @After
    fun stopCamera() {
        camera.stop()
        System.clearProperty("dashcam.novatek.url")
        System.clearProperty("dashcam.novatek.socket.port")
    }

    /** Runs the main looper (its clock 50 ms a step) until [done] holds (or [ms] pass). */
    fun waitFor(ms: Long = 15000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The next activity [from] started (waiting for it), built and set up. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        var intent: Intent? = null
        waitFor { shadowOf(from).nextStartedActivity?.also { if (it.component?.className == type.name) intent = it } != null && intent != null }
        assertNotNull("${type.simpleName} not started", intent)
        return Robolectric.buildActivity(type, intent).setup().also { pages.add(it) }.get()
    }

    /** The dashcam's event service, as Android would hand it to the app's bind (DeviceInfoFrag connects it): its events reach the open page. */
    fun bindEventService() {
        val intent = Intent("android.intent.action.SocketService").setPackage(app.packageName)
        val service = Robolectric.buildService(DeviceMessageService::class.java, intent).create().get()
        shadowOf(app as android.app.Application).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, DeviceMessageService::class.java), service.onBind(intent))
    }

    /** From the start to the live view: SplashAct, DeviceInfoAct, main button, connect. */
    fun openLiveView(): LivePreviewAct {
        val home = openHome()
        home.findViewById<View>(R.id.bt_main).performClick()
        return next(home, LivePreviewAct::class.java)
    }

    /** From the start to the home screen, the phone on the dashcam's WiFi: SplashAct, DeviceInfoAct. */
    fun openHome(): DeviceInfoAct {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("\"CARDV-STANDIN\"")
        shadowOf(info).setBSSID("02:00:00:00:00:01")
        shadowOf(wifi).setConnectionInfo(info)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES,
        )
        PrivacyPrefs.setAgreed(app, true)
        val splash = Robolectric.buildActivity(SplashAct::class.java).setup().get()
        return next(splash, DeviceInfoAct::class.java)
    }

    /** From the live view's remote-media button to the dashcam album. */
    fun openAlbum(): MediaInfoAct {
        val live = openLiveView()
        click(live, R.id.btn_remote_media)
        return next(live, MediaInfoAct::class.java)
    }

    /** The list of the album page on show (0 videos, 1 photos). */
    fun albumList(album: MediaInfoAct): RecyclerView? {
        val pager = album.findViewById<ViewPager2>(R.id.view_pager_media) ?: return null
        val page = fragment(album, MediaInfoFrag::class.java)?.childFragmentManager?.fragments
            ?.filterIsInstance<MediaListFrag>()?.firstOrNull { it.currentItem == pager.currentItem }
        return page?.view?.findViewById(R.id.recycler_view_media_list)
    }

    /** The files (not day headers) on the album page on show. */
    fun albumFiles(album: MediaInfoAct): List<DeviceFileInfo> =
        (albumList(album)?.adapter as AlbumListAdapter?)?.getItems().orEmpty().filter { it.viewType == 2 }

    /** Taps [file]'s cell on the album page on show. */
    fun tap(album: MediaInfoAct, file: DeviceFileInfo) {
        val list = albumList(album)!!
        val position = (list.adapter as AlbumListAdapter).getItems().indexOf(file)
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_media_thumbnail).performClick()
    }

    /** Clicks [id] on [activity] (after the live view's 1.5 s click guard). */
    fun click(activity: Activity, id: Int) {
        Thread.sleep(1600)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(id).performClick()
    }

    /** Whether [view] or a view under it shows [text]. */
    fun shows(view: View, text: String): Boolean = when (view) {
        is android.widget.TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { shows(view.getChildAt(it), text) }
        else -> false
    }

    /** The first fragment of [type] anywhere under [activity]. */
    fun <F : Fragment> fragment(activity: FragmentActivity, type: Class<F>): F? {
        fun find(list: List<Fragment>): F? = list.firstNotNullOfOrNull { f ->
            if (type.isInstance(f)) type.cast(f) else if (f.isAdded) find(f.childFragmentManager.fragments) else null
        }
        return find(activity.supportFragmentManager.fragments)
    }
}
