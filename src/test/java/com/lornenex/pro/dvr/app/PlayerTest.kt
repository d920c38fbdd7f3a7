package com.lornenex.pro.dvr.app

import com.lornenex.app.lib.player.view.YQVideoPlayer
import com.lornenex.pro.dvr.app.ui.preview.UcamPlayerAct
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 13 job 4: a dashcam video tapped in the album opens in the player. */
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
}
