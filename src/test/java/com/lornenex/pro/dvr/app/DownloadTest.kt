package com.lornenex.pro.dvr.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ProgressBar
import com.lornenex.app.lib.device.service.DownloadFileService
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/**
 * Issue 13 job 3: a dashcam video picked in the album and downloaded lands, byte for byte, in the phone's album folder.
 * Issue 24 item 6: the download dialog's bar follows the download.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DownloadTest : OldAppStart() {
    @Test
    fun aDownloadLandsTheBytesOnThePhone() {
        // The download dialog binds the service by its action; Robolectric hands it the service's binder.
        val bind = Intent("android.intent.action.download.service").setPackage(app.packageName)
        val service = Robolectric.setupService(DownloadFileService::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, DownloadFileService::class.java), service.onBind(bind))

        // okdownload pre-allocates the file and checks the free space first (Robolectric reports none).
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)

        val album = openAlbum()
        assertTrue(waitFor { albumFiles(album).size == 2 })
        album.findViewById<View>(R.id.tv_media_edit).performClick()
        val video = albumFiles(album).first()
        assertTrue(waitFor { video.isEnableSelector })
        tap(album, video)
        assertTrue(waitFor { video.isSelected })
        album.findViewById<View>(R.id.album_select_download).performClick()

        val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), video.name!!)
        val original = File(card, video.name!!).readBytes()
        // Until the list has told the page that a file is picked, the button asks to leave editing instead.
        val nothingPicked = album.getString(R.string.alert_select_nothing_hint)
        var bar: ProgressBar? = null
        assertTrue(waitFor(30000) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, nothingPicked) }?.let {
                it.dismiss()
                album.findViewById<View>(R.id.album_select_download).performClick()
            }
            bar = bar ?: ShadowDialog.getLatestDialog()?.findViewById(R.id.download_progressBar)
            copy.isFile && copy.length() == original.size.toLong()
        })
        assertArrayEquals(original, copy.readBytes())
        assertTrue(waitFor { (bar?.progress ?: 0) > 0 })
    }
}
