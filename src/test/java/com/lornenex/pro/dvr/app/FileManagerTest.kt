package com.lornenex.pro.dvr.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.lornenex.app.lib.device.bean.FileInfo
import com.lornenex.app.lib.device.bean.FolderInfo
import com.lornenex.app.lib.device.service.DownloadFileService
import com.lornenex.app.lib.media.view.VideoCutViewBar
import com.lornenex.pro.dvr.app.ui.dialog.FileDownloadDialogFrag
import com.lornenex.pro.dvr.app.ui.dialog.LoadingDialogFrag
import com.lornenex.pro.dvr.app.ui.file.FileManagerAct
import com.lornenex.pro.dvr.app.ui.file.adapter.FileListAdapter
import com.lornenex.pro.dvr.app.ui.preview.VideoEditAct
import com.lornenex.pro.dvr.app.ui.preview.VideoViewAct
import com.liulishuo.okdownload.core.Util
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The file manager, opened on the dashcam's folder, lists its videos; a tap opens the player on one; its download and crop screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class FileManagerTest : OldAppStart() {
    @Test
    fun showsTheDashcamVideos() {
        bindDownloadService()
        openLiveView()
        val intent = Intent(app, FileManagerAct::class.java)
            .putExtra(FileManagerAct.KEY_FOLDER_INFO, FolderInfo(20L, -1L, null, 2))
        val manager = Robolectric.buildActivity(FileManagerAct::class.java, intent).setup().get()
        try {
            assertTrue(waitFor { files(manager).isNotEmpty() })
            assertEquals(setOf("2026_0101_120000_001.MP4", "2026_0101_120100_002.MP4"), files(manager).toSet())

            // A tap on a video opens the player screen on that file; a dashcam file offers share, which fetches it, then shares it.
            val name = files(manager).first()
            val player = open(manager, name)
            try {
                assertTrue(waitFor { player.findViewById<TextView>(R.id.title)?.text?.toString() == name })
                val toolbar = player.findViewById<Toolbar>(R.id.toolbar)
                assertEquals(listOf(R.id.menu_share), menu(toolbar))
                toolbar.menu.performIdentifierAction(R.id.menu_share, 0)
                val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), name)
                assertTrue(waitFor { copy.length() == File(card, name).length() &&
                    player.supportFragmentManager.findFragmentByTag(FileDownloadDialogFrag::class.java.name) == null })
                // The same tap shares the copy (FileShareUtils asks the scanner for its media-store address).
                assertTrue(waitFor { copy.path in ShadowMediaScannerConnection.getSavedPaths() })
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
        val video = File(card, "2026_0101_120000_001.MP4")
        selectInDashcamFolder(video.name).findViewById<View>(R.id.btn_file_download).performClick()

        // The app's main thread runs up to the download's start, then stands still until the copy is whole.
        val copy = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam"), video.name)
        val end = System.currentTimeMillis() + 30000
        while (!copy.parentFile!!.isDirectory && System.currentTimeMillis() < end) {
            val main = shadowOf(Looper.getMainLooper())
            if (main.isIdle) Thread.sleep(10) else main.runOneTask()
        }
        val dialog = ShadowDialog.getLatestDialog()
        val progress = dialog.findViewById<TextView>(R.id.download_progress_text)
        while (!(copy.isFile && copy.readBytes().contentEquals(video.readBytes())) && System.currentTimeMillis() < end) Thread.sleep(20)

        val size = Util.humanReadableBytes(video.length(), true)
        assertTrue(progress.text.toString(), waitFor { progress.text.startsWith("$size/") })
        // The download's end closes the dialog (within this test, not the next one's main looper).
        assertTrue(waitFor { !dialog.isShowing })
    }

    /** From the live view, the file manager's dashcam folder in edit mode with the files [names] selected. */
    private fun selectInDashcamFolder(vararg names: String): FileManagerAct {
        bindDownloadService()
        openLiveView()
        val intent = Intent(app, FileManagerAct::class.java).putExtra(FileManagerAct.KEY_FOLDER_INFO, FolderInfo(20L, -1L, null, 2))
        val manager = Robolectric.buildActivity(FileManagerAct::class.java, intent).setup().get()
        assertTrue(waitFor { files(manager).isNotEmpty() })
        val list = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list)
        manager.findViewById<View>(R.id.tv_media_edit).performClick()
        for (name in names) {
            val position = (list.adapter as FileListAdapter).getData().indexOfFirst { it.fileName == name }
            assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_media_thumbnail).performClick()
        }
        return manager
    }

    /** After the file manager's download, the edit mode it leaves keeps no row checked. */
    @Test
    fun noRowStaysSelectedAfterTheDownload() {
        val name = "2026_0101_120000_001.MP4"
        val manager = selectInDashcamFolder(name)
        val adapter = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list).adapter as FileListAdapter
        // A busy phone: the toolbar takes its time to read "Edit" again, while the refreshed rows come in.
        manager.findViewById<TextView>(R.id.tv_media_edit).doAfterTextChanged { Thread.sleep(300) }
        manager.findViewById<View>(R.id.btn_file_download).performClick()

        // The downloaded row comes back showing its phone copy.
        assertTrue(waitFor(30000) { adapter.getData().any { it.fileName == name && !it.localPath.isNullOrEmpty() } })
        assertEquals(emptyList<String>(), adapter.getData().filter { it.isSelected() || it.isEditMode() }.map { it.fileName })
        manager.finish()
    }

    /** A delete of a selection holding a locked dashcam file ends with the locked-file message and no loading left. */
    @Test
    fun deletingALockedDashcamFileSaysSoAndEndsTheLoading() {
        val name = "2026_0101_120000_001.MP4"
        URL("http://${camera.address()}/?custom=1&cmd=8011&str=A:%5CNovatek%5CMovie%5C$name").readText() // the dashcam locks it
        val manager = selectInDashcamFolder(name)
        manager.findViewById<View>(R.id.btn_file_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.alert_delete_failure_locked) })
        val list = manager.currentFileList!!
        assertTrue(waitFor { list.childFragmentManager.findFragmentByTag(LoadingDialogFrag::class.java.name) == null })
        manager.finish()
    }

    /** A delete of a locked and an unlocked dashcam file together is refused before any delete is sent. */
    @Test
    fun deletingALockedAndAnUnlockedFileTogetherSendsNothing() {
        val unlocked = "2026_0101_120000_001.MP4" // first in the list
        val locked = "2026_0101_120100_002.MP4"
        URL("http://${camera.address()}/?custom=1&cmd=8011&str=A:%5CNovatek%5CMovie%5C$locked").readText()
        val manager = selectInDashcamFolder(locked, unlocked)
        manager.findViewById<View>(R.id.btn_file_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()

        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.alert_delete_failure_locked) })
        assertEquals(emptyList<String>(), camera.commands().filter { it.startsWith("4003") })
        assertTrue(unlocked in camera.files())
        manager.finish()
    }

    /** One file checked, then all, then that file unchecked: the confirmed delete takes only the other file. */
    @Test
    fun aFileUncheckedAfterSelectAllIsNotDeleted() {
        val kept = "2026_0101_120000_001.MP4"
        val gone = "2026_0101_120100_002.MP4"
        val manager = selectInDashcamFolder(kept)
        manager.findViewById<View>(R.id.btn_file_selector).performClick()
        val list = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list)
        val position = (list.adapter as FileListAdapter).getData().indexOfFirst { it.fileName == kept }
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_media_thumbnail).performClick()
        manager.findViewById<View>(R.id.btn_file_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.alert_sure).performClick()

        assertTrue(waitFor { gone !in camera.files() && files(manager) == listOf(kept) })
        assertTrue(kept in camera.files())
        manager.finish()
    }

    /**
     * A phone copy longer than 15 s, from the file manager's phone folder: its page offers share,
     * crop and save; crop opens the crop screen, which plays from the start chosen on its strip.
     */
    @Test
    fun cropOpensTheCropScreenAtTheChosenStart() {
        openHome()
        val video = File(File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "dashcam").apply { mkdirs() }, "2026_0101_120000_001.MP4")
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=5", "-t", "30",
            "-c:v", "mpeg4", "-g", "5", "-f", "mp4", video.path).inheritIO().start()
        assertEquals(0, ff.waitFor())
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(30_000, 0))
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val intent = Intent(app, FileManagerAct::class.java).putExtra(FileManagerAct.KEY_FOLDER_INFO, FolderInfo(10L, -1L, null, 2))
        val manager = Robolectric.buildActivity(FileManagerAct::class.java, intent).setup().get()
        assertTrue(waitFor { files(manager) == listOf(video.name) })
        val page = open(manager, video.name)
        val toolbar = page.findViewById<Toolbar>(R.id.toolbar)
        assertEquals(listOf(R.id.menu_share, R.id.menu_crop, R.id.menu_save), menu(toolbar))
        assertTrue(waitFor { page.videoView.getMCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING })

        toolbar.menu.performIdentifierAction(R.id.menu_crop, 0)
        val edit = next(page, VideoEditAct::class.java)
        val player = edit.findViewById<GSYVideoView>(R.id.video_view_trimmer)
        assertTrue(waitFor { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        // A finger drags the strip's 15 s window a third of the way along (10 s in).
        val strip = edit.findViewById<VideoCutViewBar>(R.id.video_crop_view_bar)
        val touch = { action: Int, x: Float -> strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0)) }
        assertTrue(waitFor { touch(MotionEvent.ACTION_DOWN, 1f) })
        touch(MotionEvent.ACTION_MOVE, 1f + strip.width / 3f)
        touch(MotionEvent.ACTION_UP, 1f + strip.width / 3f)
        assertTrue(waitFor { player.currentState == GSYVideoView.CURRENT_STATE_PLAYING })
        assertTrue("at ${player.currentPositionWhenPlaying}", player.currentPositionWhenPlaying in 9_900L..11_000L)
        edit.finish()
        page.finish()
        manager.finish()
    }

    /** The download service, as Android would hand it to the download dialog's bind, and 1 MB free on the phone. */
    private fun bindDownloadService() {
        ShadowStatFs.registerStats(app.getExternalFilesDir(null), 1 shl 20, 1 shl 20, 1 shl 20)
        ShadowStatFs.registerStats("/", 1 shl 20, 1 shl 20, 1 shl 20)
        val bind = Intent("android.intent.action.download.service").setPackage(app.packageName)
        val service = Robolectric.setupService(DownloadFileService::class.java)
        shadowOf(app as Application).setComponentNameAndServiceForBindServiceForIntent(
            bind, ComponentName(app, DownloadFileService::class.java), service.onBind(bind))
    }

    /** The video page of the file the list's row [name] opens. */
    private fun open(manager: FileManagerAct, name: String): VideoViewAct {
        val list = manager.currentFileList!!.view!!.findViewById<RecyclerView>(R.id.recycler_file_list)
        val position = (list.adapter as FileListAdapter).getData().indexOfFirst { it.fileName == name }
        assertTrue(waitFor { list.findViewHolderForAdapterPosition(position) != null })
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_media_thumbnail).performClick()
        return next(manager, VideoViewAct::class.java)
    }

    /** The ids of the toolbar's menu items. */
    private fun menu(toolbar: Toolbar) = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it).itemId }

    /** The file names on the tab on show. */
    private fun files(manager: FileManagerAct): List<String> {
        val list = manager.currentFileList?.view?.findViewById<RecyclerView>(R.id.recycler_file_list) ?: return emptyList()
        val adapter = list.adapter as? FileListAdapter ?: return emptyList()
        return adapter.getData().filterIsInstance<FileInfo>().filter { it.itemType == 2 }.mapNotNull { it.fileName }
    }
}
