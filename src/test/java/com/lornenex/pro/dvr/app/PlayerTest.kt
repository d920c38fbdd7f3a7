package com.lornenex.pro.dvr.app

import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import com.lornenex.app.lib.player.view.YQVideoPlayer
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import com.lornenex.pro.dvr.app.ui.preview.UcamPlayerAct
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** A dashcam video tapped in the album opens in the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PlayerTest : OldAppStart() {
    @Test
    fun aDashcamVideoOpens() {
        val album = openAlbum()
        waitFor { albumFiles(album).size == 2 }
        val video = albumFiles(album).first()
        tap(album, video)
        val player = next(album, UcamPlayerAct::class.java)
        val view = player.findViewById<YQVideoPlayer>(R.id.video_view)
        // The stand-in GSY view keeps the source it was set up with in mUrl.
        val url = GSYVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }
        assertTrue(waitFor { url.get(view) == "http://${camera.address()}/Novatek/Movie/${video.name}" })
        assertFalse(player.isFinishing)
    }

    /** The album player turned to landscape fills the window; back returns it to portrait and keeps the page. */
    @Test
    fun turnedToLandscapeTheAlbumPlayerFillsTheWindowAndBackReturnsIt() {
        val album = openAlbum()
        waitFor { albumFiles(album).size == 2 }
        tap(album, albumFiles(album).first())
        val player = next(album, UcamPlayerAct::class.java)
        val view = player.findViewById<YQVideoPlayer>(R.id.video_view)
        assertTrue(waitFor { view.fullscreenButton.hasOnClickListeners() })
        fun picture() = Rect().also { player.findViewById<View>(R.id.surface_container).getGlobalVisibleRect(it) }
        fun fullscreen() = player.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
        view.fullscreenButton.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+land")
        pages.last().configurationChange(app.resources.configuration)
        val window = player.window.decorView
        assertTrue(waitFor { picture() == Rect(0, 0, window.width, window.height) && fullscreen() })
        player.onBackPressed()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        pages.last().configurationChange(app.resources.configuration)
        val toolbar = Rect().also { player.findViewById<View>(R.id.toolbar).getGlobalVisibleRect(it) }
        assertTrue(waitFor { picture().top >= toolbar.bottom && !fullscreen() })
        assertFalse(player.isFinishing)
    }

    /** Crop on a phone clip of 15 s or less is refused with a toast, and the clip plays on. */
    @Test
    fun cropOnAShortPhoneClipIsRefusedAndItPlaysOn() {
        val clip = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam").apply { mkdirs() }, "2026_0101_120000_001.MP4")
        clip.writeBytes(ByteArray(1024) { it.toByte() })
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val home = openHome()
        home.findViewById<View>(R.id.ll_album).performClick()
        val album = next(home, MediaInfoAct::class.java)
        assertTrue(waitFor { albumFiles(album).size == 1 })
        tap(album, albumFiles(album).first())
        val player = next(album, UcamPlayerAct::class.java)
        val view = player.findViewById<YQVideoPlayer>(R.id.video_view)
        assertTrue(waitFor { view.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        player.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_crop, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.video_time_less_15s), ShadowToast.getTextOfLatestToast())
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, view.currentState)
        assertTrue(GSYVideoManager.instance().isPlaying)
        assertFalse(player.isFinishing)
    }
}
