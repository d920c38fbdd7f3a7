package com.lornenex.pro.dvr.app

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.pro.dvr.app.ui.file.FileManagerAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Issue 13 job 6 (map-old §1.21): the file manager, opened on the dashcam's folder, lists its videos. */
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
        } finally {
            manager.finish()
        }
    }

    /** The file names on the tab on show. */
    private fun files(manager: FileManagerAct): List<String> {
        val list = manager.currentFileList?.view?.findViewById<RecyclerView>(R.id.recycler_file_list) ?: return emptyList()
        val adapter = list.adapter as? com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter ?: return emptyList()
        return adapter.getData().filterIsInstance<FileInfo>().filter { it.itemType == 2 }.mapNotNull { it.fileName }
    }
}
