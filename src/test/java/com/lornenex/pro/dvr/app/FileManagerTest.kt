package com.lornenex.pro.dvr.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.pro.dvr.app.ui.file.FileManagerAct
import com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter
import com.lornenex.pro.dvr.app.ui.preview.VideoEditAct
import com.lornenex.pro.dvr.app.ui.preview.VideoViewAct
import com.liulishuo.okdownload.core.Util
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.util.DataSource

/** Issue 13 job 6 (map-old §1.21): the file manager, opened on the dashcam's folder, lists its videos; a tap opens the player on one; its download and crop screens. */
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

    /** The download dialog counts each byte once, whenever the app's main thread gets to the download's events. */
    @Test
    fun theDownloadDialogShowsTheFileSize() {
        val bind = Intent("android.intent.action.download.service").setPackage(app.packageName)
        val service = Robolectric.setupService(DownloadFileService::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, DownloadFileService::class.java), service.onBind(bind))
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        openLiveView()
        val intent = Intent(app, FileManagerAct::class.java).putExtra(FileManagerAct.KEY_FOLDER_INFO, FolderInfo(20L, -1L, null, 2))
        val manager = Robolectric.buildActivity(FileManagerAct::class.java, intent).setup().get()
        assertTrue(waitFor { files(manager).isNotEmpty() })
        val list = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list)
        val video = File(card, "2026_0101_120000_001.MP4")
        val position = (list.adapter as FileListAdapter).getData().indexOfFirst { it.fileName == video.name }
        manager.findViewById<View>(R.id.tv_media_edit).performClick()
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_media_thumbnail).performClick()
        manager.findViewById<View>(R.id.btn_file_download).performClick()

        // The app's main thread runs up to the download's start, then stands still until the copy is whole.
        val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), video.name)
        val end = System.currentTimeMillis() + 30000
        while (!copy.parentFile!!.isDirectory && System.currentTimeMillis() < end) {
            val main = shadowOf(Looper.getMainLooper())
            if (main.isIdle) Thread.sleep(10) else main.runOneTask()
        }
        val progress = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.download_progress_text)
        while (!(copy.isFile && copy.readBytes().contentEquals(video.readBytes())) && System.currentTimeMillis() < end) Thread.sleep(20)

        val size = Util.humanReadableBytes(video.length(), true)
        assertTrue(progress.text.toString(), waitFor { progress.text.startsWith("$size/") })
    }

    /** The crop screen the video page opens (its "file_info") plays the phone video. */
    @Test
    fun theCropScreenPlays() {
        val video = File(card, "2026_0101_120000_001.MP4")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(20_000, 0))
        val file = FileInfo().apply { fileName = video.name; filePath = video.path; localPath = video.path; mediaType = 1 }
        val intent = Intent(app, VideoEditAct::class.java).putExtra("file_info", file)
        val edit = Robolectric.buildActivity(VideoEditAct::class.java, intent).setup().get()
        val player = edit.findViewById<GSYVideoView>(R.id.video_view_trimmer)

        assertTrue(waitFor { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        edit.finish()
    }

    /** The file names on the tab on show. */
    private fun files(manager: FileManagerAct): List<String> {
        val list = manager.currentFileList?.view?.findViewById<RecyclerView>(R.id.recycler_file_list) ?: return emptyList()
        val adapter = list.adapter as? FileListAdapter ?: return emptyList()
        return adapter.getData().filterIsInstance<FileInfo>().filter { it.itemType == 2 }.mapNotNull { it.fileName }
    }
}
