package com.lornenex.pro.dvr.app

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Issue 13 job 2: the album (from the live view) lists the dashcam's videos; a delete removes one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AlbumTest : OldAppStart() {
    @Test
    fun listsTheDashcamFilesAndADeleteRemovesOne() {
        val album = openAlbum()
        assertTrue(waitFor { albumFiles(album).size == 2 })
        assertEquals(setOf("2026_0101_120000_001.MP4", "2026_0101_120100_002.MP4"), albumFiles(album).map { it.name }.toSet())

        album.findViewById<View>(R.id.tv_media_edit).performClick()
        val first = albumFiles(album).first()
        assertTrue(waitFor { first.isEnableSelector })
        tap(album, first)
        assertTrue(waitFor { first.isSelected })
        // Until the list has told the page that a file is picked, the button asks to leave editing instead.
        val deleteHint = album.getString(R.string.alert_delete_confirm_hint)
        fun deleteAsked() = ShadowDialog.getLatestDialog()?.let { it.isShowing && shows(it.window!!.decorView, deleteHint) } == true
        assertTrue(waitFor {
            if (!deleteAsked()) {
                ShadowDialog.getLatestDialog()?.dismiss()
                album.findViewById<View>(R.id.album_delete_selected).performClick()
            }
            deleteAsked()
        })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()

        assertTrue(waitFor { first.name !in camera.files() })
        assertTrue(waitFor { albumFiles(album).map { it.name } == camera.files().filter { it.endsWith(".MP4") } })
    }
}
