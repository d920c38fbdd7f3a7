package com.lornenex.pro.dvr.app

import androidx.viewpager2.widget.ViewPager2
import com.lornenex.pro.dvr.app.ui.preview.PhotoPreviewAct
import com.lornenex.pro.dvr.app.ui.preview.PhotoPreviewFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dashcam photo tapped in the album's photo tab opens in the photo viewer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class PhotoViewerTest : OldAppStart() {
    @Test
    fun aDashcamPhotoOpens() {
        val album = openAlbum()
        album.findViewById<ViewPager2>(R.id.view_pager_media).currentItem = 1
        assertTrue(waitFor { albumFiles(album).size == 1 })
        val photo = albumFiles(album).single()
        assertEquals("2026_0101_120200_003.JPG", photo.name)
        tap(album, photo)
        val viewer = next(album, PhotoPreviewAct::class.java)
        assertTrue(waitFor { fragment(viewer, PhotoPreviewFrag::class.java) != null })
        assertFalse(viewer.isFinishing)
    }
}
