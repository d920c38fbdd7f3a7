package com.lornenex.pro.dvr.app

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.module.DeviceFileInfo
import com.lornenex.pro.dvr.app.ui.media.AlbumFileOperationActionFrag
import com.lornenex.pro.dvr.app.ui.media.AlbumListAdapter
import com.lornenex.pro.dvr.app.ui.media.MediaInfoAct
import com.lornenex.pro.dvr.app.ui.media.MediaInfoFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The album (from the live view) lists the dashcam's videos; a delete removes one; its edit words and row checkboxes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class AlbumTest : OldAppStart() {
    @Test
    fun listsTheDashcamFilesAndADeleteRemovesOne() {
        val album = openAlbum()
        assertTrue(waitFor { albumFiles(album).size == 2 })
        assertEquals(setOf("2026_0101_120000_001.MP4", "2026_0101_120100_002.MP4"), albumFiles(album).map { it.name }.toSet())

        // The edit words. With nothing selected, Delete asks; "Leave edit mode" leaves it.
        val edit = album.findViewById<TextView>(R.id.tv_media_edit)
        val selectAll = album.findViewById<TextView>(R.id.album_selectall_toggle)
        fun editing(on: Boolean) = waitFor { albumFiles(album).all { it.isEnableSelector == on } }
        assertEquals(album.getString(R.string.album_edit), edit.text.toString())
        edit.performClick()
        assertTrue(editing(true))
        album.findViewById<View>(R.id.album_delete_selected).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_cancel).performClick()
        assertTrue(editing(false))
        assertEquals(album.getString(R.string.album_edit), edit.text.toString())
        // Select all, Edit off, Edit on: nothing is selected, and the button offers to select all.
        edit.performClick()
        assertTrue(editing(true))
        selectAll.performClick()
        assertTrue(waitFor { albumFiles(album).all { it.isSelected } })
        edit.performClick()
        assertTrue(editing(false))
        edit.performClick()
        assertTrue(editing(true))
        assertEquals(album.getString(R.string.album_edit_select_all), selectAll.text.toString())
        val first = albumFiles(album).first()
        tap(album, first)
        assertTrue(waitFor { first.isSelected })
        // Each row's checkbox shows, one picture when selected, another when not.
        fun box(file: DeviceFileInfo) = albumList(album)!!.let { it.findViewHolderForAdapterPosition((it.adapter as AlbumListAdapter).getItems().indexOf(file)) }
            ?.itemView?.findViewById<ImageView>(R.id.album_checkbox)
        assertTrue(waitFor { albumFiles(album).all { box(it)?.run { isShown && width > 0 && isSelected == it.isSelected } == true } })
        assertNotEquals(box(first)!!.drawable.current.constantState, box(albumFiles(album).last())!!.drawable.current.constantState)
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

    /**
     * A two-card dashcam's album opens through the card chooser; two videos copied, then moved, land on the second card.
     * The progress bar follows the dashcam's 8015 notices to 100, the moved videos leave the album; the select-all button has its word.
     */
    @Test
    fun copiesAndMovesTwoVideosToTheSecondCard() {
        camera.setTwoCards(true)
        bindEventService()
        val live = openLiveView()
        click(live, R.id.btn_remote_media)
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radio_group) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick() // the first card, checked
        val album = next(live, MediaInfoAct::class.java)
        assertTrue(waitFor { albumFiles(album).size == 2 })
        album.findViewById<View>(R.id.tv_media_edit).performClick()
        assertEquals(album.getString(R.string.album_edit_select_all), album.findViewById<TextView>(R.id.album_selectall_toggle).text.toString())
        val videos = albumFiles(album)
        assertTrue(waitFor { videos.all { it.isEnableSelector } })
        videos.forEach { tap(album, it) }
        assertTrue(waitFor { videos.all { it.isSelected } })
        val names = videos.map { it.name }.toSet()
        val page = fragment(album, MediaInfoFrag::class.java)!!
        val heard = mutableListOf<Pair<String?, String?>>() // each 8015 at 100: its file, and the file the dialog names then
        (app as MyApplication).viewModel.commonInfo.observeForever { info ->
            if (info?.cmd == "8015" && info.value == "100") heard.add(info.string to ShadowDialog.getShownDialogs()
                .firstNotNullOfOrNull { d -> d.takeIf { it.isShowing }?.findViewById<TextView>(R.id.file_name) }?.text?.toString())
        }
        fun operate(row: Int) {
            fun action() = page.childFragmentManager.fragments.filterIsInstance<AlbumFileOperationActionFrag>().firstOrNull { it.isAdded }
                ?.view?.findViewById<RecyclerView>(R.id.recycler_action_list)?.findViewHolderForAdapterPosition(row)
            assertTrue(waitFor {
                if (page.childFragmentManager.fragments.none { it is AlbumFileOperationActionFrag && it.isAdded }) {
                    ShadowDialog.getLatestDialog()?.dismiss() // the ask to leave editing, until the list has told the page
                    album.findViewById<View>(R.id.album_more_action).performClick()
                }
                action() != null
            })
            action()!!.itemView.performClick()
        }
        operate(0) // Copy
        assertTrue(waitFor { camera.secondCardFiles().toSet() == names && heard.size == 2 })
        assertEquals(names, heard.map { it.first }.toSet())
        assertEquals("each file's 100 under its own name", heard.map { it.first }, heard.map { it.second })
        assertTrue(camera.files().containsAll(names))
        var barFull = false
        fun barSeen(): Boolean {
            barFull = barFull || ShadowDialog.getShownDialogs().any { it.findViewById<ProgressBar>(R.id.file_progressBar)?.progress == 100 }
            return false
        }
        operate(1) // Move
        assertTrue(waitFor { barSeen() || camera.files().none { it in names } })
        assertEquals(names, camera.secondCardFiles().toSet())
        waitFor(2000) { barSeen() } // the dashcam's last answer, the album's finish step
        assertTrue("the progress bar reached 100", barFull)
        assertEquals(emptyList<String>(), albumFiles(album).map { it.name })
        assertEquals(heard.map { it.first }, heard.map { it.second })
    }
}
