package com.lornenex.pro.dvr.app

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.ui.file.FileManagerAct
import com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter
import com.lornenex.pro.dvr.app.ui.preview.VideoViewAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 13 job 6 (map-old §1.21): the file manager, opened on the dashcam's folder, lists its videos; a tap opens the player on one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class FileManagerTest : OldAppStart() {
    @Test
    fun showsTheDashcamVideos() {
        openLiveView()
        val intent = Intent(app, FileManagerAct::class.java)
            .putExtra(FileManagerAct.KEY_FOLDER_INFO, FolderInfo(20L, -1L, null, 2))
        val manager = Robolectric.buildActivity(FileManagerAct::class.java, intent).setup().get()
        try {
            assertTrue(waitFor { files(manager).isNotEmpty() })
            assertEquals(setOf("2026_0101_120000_001.MP4", "2026_0101_120100_002.MP4"), files(manager).toSet())

            // A tap on a video opens the player screen on that file.
            val list = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list)
            val position = (list.adapter as FileListAdapter).getData().indexOfFirst { it.itemType == 2 }
            val name = (list.adapter as FileListAdapter).getData()[position].fileName
            assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<android.view.View>(R.id.iv_media_thumbnail).performClick()
            val player = next(manager, VideoViewAct::class.java)
            try {
                assertTrue(waitFor { player.findViewById<TextView>(R.id.title)?.text?.toString() == name })
            } finally {
                player.finish()
            }
        } finally {
            manager.finish()
        }
    }

    /** The file names on the tab on show. */
    private fun files(manager: FileManagerAct): List<String> {
        val list = manager.currentFileList?.view?.findViewById<RecyclerView>(R.id.recycler_file_list) ?: return emptyList()
        val adapter = list.adapter as? FileListAdapter ?: return emptyList()
        return adapter.getData().filterIsInstance<FileInfo>().filter { it.itemType == 2 }.mapNotNull { it.fileName }
    }
}
