package com.calvimex.dvrpv

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import com.lornenex.ucam.feature.player.pages.PlayerDownloadedPhotoActivity
import com.lornenex.ucam.feature.player.pages.PlayerDownloadedVideoActivity
import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import unnamed.VideoEditResolutionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.feature.player.pages.PlayerOnlineClipActivity
import com.lornenex.ucam.feature.player.pages.PlayerPhotoActivity
import kotlinx.coroutines.runBlocking
import stubs.dashcam.DashcamStandIn
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import unnamed.PlayerPhotoPageFragment
import com.calvimex.dvrpv.ui.main.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lornenex.ucam.feature.filemanager.R as FmR
import unnamed.FileBrowserHelper
import unnamed.FileItemHolder
import unnamed.FileListAdapter
import unnamed.ShellHolder
import java.io.File

/** Photos, clips and frame grabs. */
@RunWith(RobolectricTestRunner::class)
class PhotoAndClipTest : PageTest() {
    @Test
    fun aDownloadedPhotoIsShown() {
        val photo = jpeg(File(app.filesDir, "20260101_P.JPG"))
        // The extras DownloadTaskAction hands to route feature_player_photo_downloaded for a finished download.
        val intent = Intent(app, PlayerDownloadedPhotoActivity::class.java).putExtra("fileId", "P").putExtra("fileName", photo.name)
            .putExtra("playUrl", photo.path).putExtra("isRemote", false).putExtra("localPath", photo.path).putExtra("singleFileMode", true)
        val page = Robolectric.buildActivity(PlayerDownloadedPhotoActivity::class.java, intent).setup().also { built.add(it) }.get()
        val frag = { page.supportFragmentManager.fragments.filterIsInstance<PlayerPhotoPageFragment>().firstOrNull() }
        waitFor("photo drawn") { frag()?.binding?.ivPhoto?.drawable != null }
        assertEquals("1/1", page.viewBinding.tvIndex.text.toString())
    }

    private fun jpeg(file: File) = file.apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun aPhotoOfTheFolderSwipesToTheNext() {
        val dir = File(app.filesDir, "download").apply { mkdirs() }
        val rows = listOf("20260103_P.JPG", "20260102_P.JPG", "20260101_P.JPG").mapIndexed { i, name ->
            DeviceFileEntity(name, "A:\\DCIM\\$name", name, 1000, 3000L - i, null, 32, null, null, jpeg(File(dir, name)).path,
                isVideo = false, syncedAtMillis = 0)
        }
        runBlocking { DeviceDatabase.getInstance(app).deviceFileDao().insertCameraFiles(rows) }
        // The extras FileListPane hands to the photo page for a photo on the phone.
        val intent = Intent(app, PlayerPhotoActivity::class.java).putExtra("fileId", rows[1].recordId).putExtra("fileName", rows[1].name)
            .putExtra("playUrl", rows[1].localPrivatePath).putExtra("isRemote", false).putExtra("localPath", rows[1].localPrivatePath)
        val page = Robolectric.buildActivity(PlayerPhotoActivity::class.java, intent).setup().also { built.add(it) }.get()
        val shown = { id: String -> page.supportFragmentManager.fragments.filterIsInstance<PlayerPhotoPageFragment>()
            .firstOrNull { it.arguments?.getString("file_id") == id }?.binding?.ivPhoto?.drawable != null }
        waitFor("the folder's photos") { page.viewBinding.tvIndex.text.toString() == "2/3" && shown(rows[1].recordId) }
        val pager = page.viewBinding.pager
        pager.beginFakeDrag() // a swipe to the left
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        waitFor("the next photo") { page.viewBinding.tvIndex.text.toString() == "3/3" && shown(rows[2].recordId) }
        assertEquals(rows[2].name, page.viewBinding.tvTitle.text.toString())
    }

    /**
     * A small video made by ffmpeg (a key frame each second and no B-frames, as a dashcam's; each frame one colour, its
     * hue turning 40 degrees a second, so a frame tells its time), opened
     * in the player: as a finished download opens it, or [onCard] as the file list opens a file on
     * the dashcam (stand-in).
     */
    private fun playerOn(seconds: Int, onCard: Boolean = false): PlayerVideoActivity {
        val video = video(seconds, if (onCard) kotlin.io.path.createTempDirectory("media").toFile() else app.filesDir)
        val url = if (onCard) "http://${DashcamStandIn(video.parentFile).start(0, 0).address()}/Novatek/Movie/${video.name}" else video.path
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(seconds * 1000, 0))
        val intent = Intent(app, PlayerDownloadedVideoActivity::class.java).putExtra("fileId", "V").putExtra("fileName", video.name)
            .putExtra("playUrl", url).putExtra("isRemote", onCard).putExtra("localPath", if (onCard) "" else video.path).putExtra("singleFileMode", true)
        return Robolectric.buildActivity(PlayerDownloadedVideoActivity::class.java, intent).setup().also { built.add(it) }.get()
    }

    private fun video(seconds: Int, dir: File) = File(dir, "20260101_V.MP4").also {
        val ff = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=red:size=160x120:rate=10,hue=h=40*t",
            "-t", "$seconds", "-g", "10", "-bf", "0", "-pix_fmt", "yuv420p", it.path).inheritIO().start()
        assertEquals(0, ff.waitFor())
    }

    /** The page a player button starts, built as Android would. */
    private fun <T : android.app.Activity> started(type: Class<T>): T {
        val next = shadowOf(app).nextStartedActivity
        assertEquals(type.name, next.component?.className)
        return Robolectric.buildActivity(type, next).setup().also { built.add(it) }.get()
    }

    /** A finger dragging the timeline's handle at [fromMs] to [toMs]. */
    private fun drag(overlay: android.view.View, durationMs: Long, fromMs: Long, toMs: Long) {
        val inset = maxOf(overlay.paddingLeft.toFloat(), 12f * overlay.resources.displayMetrics.density) // the strip's edge
        val x = { ms: Long -> inset + (overlay.width - 2 * inset) * ms / durationMs }
        listOf(android.view.MotionEvent.ACTION_DOWN to x(fromMs), android.view.MotionEvent.ACTION_MOVE to x(toMs),
            android.view.MotionEvent.ACTION_UP to x(toMs)).forEach { (action, at) ->
            overlay.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at, 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger swiping [list] by [dx] px, holding still before it lifts (no fling). */
    private fun swipe(list: android.view.View, dx: Float) {
        val x = list.width * 0.9f
        listOf(0L to 0f, 50L to dx / 2, 100L to dx, 900L to dx).forEachIndexed { i, (at, by) ->
            val action = if (i == 0) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_MOVE
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, at, action, x + by, list.height / 2f, 0))
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 900, android.view.MotionEvent.ACTION_UP, x + dx, list.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Which of [video]'s frames at [times] [image] is: the nearest in colour (each frame of [playerOn]'s videos is one colour). */
    private fun frameShown(image: Bitmap, video: String, times: List<Long>): Int = times.map { t ->
        val rgb = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "${t / 1000.0}", "-i", video, "-frames:v", "1",
            "-vf", "scale=1:1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().inputStream.readBytes()
        val p = image.getPixel(image.width / 2, image.height / 2)
        listOf(16, 8, 0).withIndex().sumOf { (c, shift) -> Math.abs((p shr shift and 255) - (rgb[c].toInt() and 255)) }
    }.let { it.indexOf(it.min()) }

    /**
     * The strip [list] draws frames of [video]: every slot has one, and each slot shown is the frame at its own time,
     * [count] spread over [durationMs] (the last one the video's last frame, 100 ms before its end at 10 frames a second).
     */
    private fun assertStripOf(list: androidx.recyclerview.widget.RecyclerView, video: String, durationMs: Long, count: Int) {
        val times = List(count) { minOf(durationMs - 100, it * (durationMs / (count - 1))) }
        val drawn = { (0 until list.childCount).map { list.getChildAt(it) }.filter { (it as? android.widget.ImageView)?.drawable != null } }
        waitFor("the strip drawn") { (list.adapter as unnamed.ThumbnailReceiver).isReady() && drawn().size >= 2 }
        val edge = if (list.adapter!!.getItemViewType(0) == 0) 1 else 0 // the blank lead some strips have
        drawn().forEach { slot ->
            val image = ((slot as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap
            assertEquals(list.getChildAdapterPosition(slot) - edge, frameShown(image, video, times))
        }
    }

    /** The user starts on the files tab's phone list; the player goes over it. */
    private fun phoneList(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { built.add(it) }
        main.get().findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_files
        waitFor("the phone list") { pane(main) != null }
        shadowOf(app).clearNextStartedActivities()
        main.pause()
        return main
    }

    private fun shell(main: ActivityController<MainActivity>) = main.get().supportFragmentManager.findFragmentById(R.id.main_tab_container) as ShellHolder

    private fun pane(main: ActivityController<MainActivity>) = FileBrowserHelper.findCurrentPane(shell(main), shell(main).binding)?.takeIf { !it.awaitReveal }

    /** The tile of the file [name] in the files tab's list. */
    private fun tile(main: ActivityController<MainActivity>, name: String) = pane(main)?.requireView()?.findViewById<androidx.recyclerview.widget.RecyclerView>(FmR.id.rv_file_list)
        ?.let { rv -> rv.findViewHolderForAdapterPosition((rv.adapter as FileListAdapter).items.indexOfFirst { it is FileItemHolder && it.params.name == name }) }?.itemView

    /** Taps the files tab's category whose title is [name]. */
    private fun pickCategory(main: ActivityController<MainActivity>, name: Int) {
        val tabs = shell(main).binding.categoryTab
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.text == app.getString(name) }.view.performClick()
    }

    @Test
    fun aClipIsExportedToTheAlbum() {
        val main = phoneList()
        val pane = { pane(main) }
        val names = { (pane()!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(FmR.id.rv_file_list).adapter as FileListAdapter).items.filterIsInstance<FileItemHolder>().map { it.params.name } }
        val player = playerOn(8)
        player.videoControls.shellController.btnClipSet.performClick()
        val edit = started(PlayerLocalEditActivity::class.java)
        val timeline = edit.viewBinding.clipOverlay
        waitFor("the timeline") { edit.timeline?.ready == true && timeline.width > 0 }
        edit.timeline!!.let { assertStripOf(it.thumbsList, it.mediaPath, it.duration, it.thumbSlots) }
        drag(timeline, 8000, 0, 2000)
        drag(timeline, 8000, 8000, 2500)
        assertFalse(edit.viewBinding.btnExport.isEnabled) // half a second: under the 1 s an export needs
        drag(timeline, 8000, 2500, 5000)
        val range = edit.timeline!!.rangeEnd - edit.timeline!!.rangeStart
        assertEquals(edit.getString(com.lornenex.ucam.feature.player.R.string.player_clip_selected_duration, (range / 1000).toInt()),
            edit.viewBinding.tvSelectedDuration.text.toString())
        edit.viewBinding.btnExport.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = edit.supportFragmentManager.findFragmentByTag("VideoEditResolutionDialog") as VideoEditResolutionDialog
        dialog.requireView().findViewById<android.view.View>(com.lornenex.ucam.player.R.id.btnConfirmExport).performClick()
        val album = File(app.getExternalFilesDir(null), "Download/VIDEO/Generate")
        waitFor("exported") { album.listFiles()?.isNotEmpty() == true && shadowOf(app).peekNextStartedActivity() != null }
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", album.listFiles()!!.single().path).start()
        assertEquals(range / 1000.0, probe.inputStream.bufferedReader().readText().trim().toDouble(), 0.3) // the range chosen, not the whole video
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action) // shared when done
        main.resume() // back on the files tab: its phone list shows the clip
        waitFor("the clip listed") { album.listFiles()!!.single().name in names() }
        // The user picks the "Created" category: it lists the clip too.
        val created = { pickCategory(main, com.lornenex.ucam.ui.R.string.folder_name_generate_video) }
        created()
        waitFor("the clip under Created") { pane()?.categoryId == 106 && album.listFiles()!!.single().name in names() }
        // A dashcam is connected and its list synced: the clip keeps its place under Created.
        syncedDashcam(kotlin.io.path.createTempDirectory("card").toFile())
        shell(main).binding.categoryTab.getTabAt(0)!!.view.performClick()
        waitFor("another category") { pane()?.categoryId != 106 }
        created()
        waitFor("the clip under Created after a sync") { pane()?.categoryId == 106 && album.listFiles()!!.single().name in names() }
        // The user opens the clip there and exports a part of it from the local edit page.
        val clip = album.listFiles()!!.single()
        waitFor("the clip's tile") { tile(main, clip.name) != null }
        shadowOf(app).clearNextStartedActivities()
        tile(main, clip.name)!!.performClick()
        main.pause()
        val again = started(PlayerVideoActivity::class.java)
        waitFor("the clip's playlist") { again.videoPlaylist.playlistReady }
        again.videoControls.shellController.btnClipSet.performClick()
        val second = started(PlayerLocalEditActivity::class.java)
        second.viewBinding.btnExport.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (second.supportFragmentManager.findFragmentByTag("VideoEditResolutionDialog") as VideoEditResolutionDialog)
            .requireView().findViewById<android.view.View>(com.lornenex.ucam.player.R.id.btnConfirmExport).performClick()
        waitFor("the clip's clip exported") { album.listFiles()!!.size == 2 && shadowOf(app).peekNextStartedActivity() != null }
    }

    @Test
    fun theLocalEditPagesMirrorTurns() {
        playerOn(4).videoControls.shellController.btnClipSet.performClick()
        val edit = started(PlayerLocalEditActivity::class.java)
        edit.viewBinding.btnMirror.performClick()
        assertTrue(edit.viewModel.mirror)
    }

    @Test
    fun aFrameGrabIsTakenAtTheStripsTime() {
        // A video downloaded from a dashcam that is now out of reach, as the files tab's phone list holds it.
        val video = video(8, File(app.filesDir, "download").apply { mkdirs() })
        val dashcam = DashcamStandIn(kotlin.io.path.createTempDirectory("card").toFile()).start(0, 0).apply { stop() }
        runBlocking { DeviceDatabase.getInstance(app).deviceFileDao().insertCameraFiles(listOf(DeviceFileEntity(video.name, "A:\\Novatek\\Movie\\${video.name}",
            video.name, video.length(), 3000L, null, 32, "http://${dashcam.address()}/Novatek/Movie/${video.name}", null, video.path, isVideo = true, syncedAtMillis = 0))) }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(8000, 0))
        val main = phoneList()
        waitFor("the video's tile") { tile(main, video.name) != null }
        tile(main, video.name)!!.performClick()
        val player = started(PlayerVideoActivity::class.java)
        waitFor("the playlist") { player.videoPlaylist.playlistReady }
        player.videoControls.shellController.btnScreenshot.performClick()
        val grab = started(PlayerScreenshotActivity::class.java)
        val strip = grab.timeline!!
        assertStripOf(strip.recyclerView, strip.videoUrl, strip.durationMs, strip.slotCount)
        swipe(strip.recyclerView, -strip.recyclerView.width * 0.6f)
        val at = strip.lastSeekPos
        assertTrue("dragged to $at ms", at in 1000..6000)
        grab.viewBinding.btnCapture.performClick()
        val saved = File(app.getExternalFilesDir(null), "Download/IMAGE/Photo/IMG_20260101_V_$at.png")
        waitFor("frame saved") { saved.length() > 0 }
        val frame = android.graphics.BitmapFactory.decodeFile(saved.path)
        assertEquals(160 to 120, frame.width to frame.height) // the video's size
        assertEquals(1, frameShown(frame, strip.videoUrl, listOf(0L, at)))
        main.resume() // back on the files tab, the user picks "Photos": the grab's tile shows its snapshot badge
        pickCategory(main, com.lornenex.ucam.ui.R.string.folder_name_image)
        val badge = { tile(main, saved.name)?.findViewById<android.widget.ImageView>(FmR.id.iv_export_badge) }
        waitFor("the grab listed") { pane(main)?.categoryId == 105 && badge() != null }
        assertEquals(android.view.View.VISIBLE, badge()!!.visibility)
        assertEquals(FmR.mipmap.ic_file_tag_snapshot, shadowOf(badge()!!.drawable).createdFromResId)
    }

    @Test
    fun aSegmentShorterThanTheMinimumIsRefused() {
        playerOn(4, onCard = true).videoControls.shellController.btnClipSet.performClick()
        val clip = started(PlayerOnlineClipActivity::class.java)
        clip.viewBinding.tabSegment.performClick()
        clip.viewBinding.btnAddSegment.performClick() // starts a selection at the playhead
        val timeline = clip.segmentTimeline!!
        assertStripOf(timeline.timelineView, timeline.sourceUrl, timeline.durationMs, timeline.thumbCount)
        assertTrue(timeline.selecting)
        timeline.selectedMinMs = 1000L // dragged out to 99 ms: under the 100 ms a segment needs
        timeline.selectedMaxMs = 1099L
        clip.viewBinding.btnAddSegment.performClick()
        assertEquals(0, timeline.segments.size)
        timeline.selectedMaxMs = 1100L
        clip.viewBinding.btnAddSegment.performClick()
        assertEquals(1, timeline.segments.size)
    }

    @Test
    @Config(qualifiers = "w411dp-h914dp") // a phone's screen
    fun aCardVideosClipPageInLandscapeHasItsToolRowOnScreen() {
        val player = playerOn(4, onCard = true)
        player.videoControls.shellController.btnFullscreenSet.performClick()
        RuntimeEnvironment.setQualifiers("+land") // the system turns the video page as it asked; the page takes the turn itself
        built.last().configurationChange(app.resources.configuration)
        player.findViewById<android.view.View>(com.lornenex.ucam.feature.player.R.id.btn_land_clip).performClick()
        val clip = started(PlayerOnlineClipActivity::class.java) // opened in landscape, where it stays
        shadowOf(Looper.getMainLooper()).idle()
        clip.viewBinding.run { listOf(btnMute, btnMirror, btnFrame, btnReset, btnExport) }.forEach {
            val seen = android.graphics.Rect()
            assertTrue(it.getGlobalVisibleRect(seen) && seen.height() == it.height) // whole in the window
        }
    }
}
