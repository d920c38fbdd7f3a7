package com.calvimex.dvrpv

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.lornenex.ucam.feature.player.pages.PlayerDownloadedPhotoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.PlayerPhotoPageFragment
import java.io.File
import java.time.Duration

/** Issue 9: photos, clips and frame grabs. */
@RunWith(RobolectricTestRunner::class)
class PhotoAndClipTest {
    private val built = ArrayList<ActivityController<*>>()
    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun aDownloadedPhotoIsShown() {
        val photo = File(app.filesDir, "20260101_P.JPG")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The extras DownloadTaskAction hands to route feature_player_photo_downloaded for a finished download.
        val intent = Intent(app, PlayerDownloadedPhotoActivity::class.java).putExtra("fileId", "P").putExtra("fileName", photo.name)
            .putExtra("playUrl", photo.path).putExtra("isRemote", false).putExtra("localPath", photo.path).putExtra("singleFileMode", true)
        val page = Robolectric.buildActivity(PlayerDownloadedPhotoActivity::class.java, intent).setup().also { built.add(it) }.get()
        val frag = { page.supportFragmentManager.fragments.filterIsInstance<PlayerPhotoPageFragment>().firstOrNull() }
        waitFor("photo drawn") { frag()?.binding?.ivPhoto?.drawable != null }
        assertEquals("1/1", page.viewBinding.tvIndex.text.toString())
    }
}
