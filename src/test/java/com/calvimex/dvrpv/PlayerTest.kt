package com.calvimex.dvrpv

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.provider.MediaStore
import com.lornenex.ucam.ui.R as UiR
import org.robolectric.shadows.ShadowToast
import com.lornenex.ucam.device.database.DeviceDatabase
import com.lornenex.ucam.device.database.entity.DeviceFileEntity
import com.lornenex.ucam.feature.player.pages.PlayerLocalEditActivity
import com.lornenex.ucam.feature.player.pages.PlayerScreenshotActivity
import com.lornenex.ucam.feature.player.pages.PlayerVideoActivity
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.dashcam.DashcamStandIn
import java.io.File
import java.time.Duration

/** The player pages. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest : PageTest() {
    /** The kernel (android.media.MediaPlayer) knows [source] as a 10 s video. */
    private fun playable(source: DataSource) = ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(10_000, 0))

    private fun <T : PlayerVideoActivity> open(type: Class<T>, extras: Intent.() -> Unit): T {
        val c = Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup()
        built.add(c)
        return c.get()
    }

    /** The video page of [card], a file on the dashcam's card. */
    private fun openOnCard(card: DeviceFileEntity) = open(PlayerVideoActivity::class.java) {
        putExtra("fileId", card.recordId); putExtra("fileName", card.name); putExtra("playUrl", card.remoteHttpUrl); putExtra("isRemote", true)
    }

    private fun playing(page: PlayerVideoActivity) = page.videoPlayback.currentState == GSYVideoView.CURRENT_STATE_PLAYING

    @Test
    fun aDashcamVideoPlaysFromItsUrl() {
        val media = kotlin.io.path.createTempDirectory("media").toFile()
        File(media, "20260101_A.MP4").writeBytes(ByteArray(3000))
        val camera = DashcamStandIn(media).start(0, 0)
        val url = "http://${camera.address()}/Novatek/Movie/20260101_A.MP4"
        playable(DataSource.toDataSource(url))
        // The extras FileListPane hands to the player page for a file on the card.
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", "A"); putExtra("fileName", "20260101_A.MP4"); putExtra("playUrl", url)
            putExtra("isRemote", true); putExtra("singleFileMode", false)
        }
        waitFor("playing") { playing(page) }
        assertEquals("20260101_A.MP4", page.videoControls.titleText.text.toString())
        // The play / pause button (PlayerVideoClickListener code 5) pauses and resumes; close leaves.
        page.videoControls.playNextController.btnChangePlay.performClick()
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, page.videoPlayback.currentState)
        page.videoControls.playNextController.btnChangePlay.performClick()
        assertTrue(playing(page))
        page.videoControls.playerClose.performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun theFullscreenButtonTurnsThePageToItsLandscapeRowAndBack() {
        val (_, page) = playingDownloaded()
        page.videoControls.shellController.btnFullscreenSet.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.requestedOrientation)
        turn("+land")
        assertTrue(page.videoControls.landExitFullscreen.isShown && !page.videoControls.playerClose.isShown)
        page.videoControls.landExitFullscreen.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, page.requestedOrientation)
        turn("+port")
        assertTrue(page.videoControls.playerClose.isShown && !page.videoControls.landOverlay.isShown)
    }

    @Test
    fun oneTapOnTheVideoBringsBackTheLandscapeRowsAfterTheyHid() {
        val (_, page) = playingDownloaded()
        page.videoControls.shellController.btnFullscreenSet.performClick()
        turn("+land")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertFalse(page.videoControls.landExitFullscreen.isShown)
        tapVideo(page)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.videoControls.landExitFullscreen.isShown)
    }

    /** A finger on the middle of the video, through the window: [action] of a touch that went down at uptime [down]. */
    private fun touchVideo(page: PlayerVideoActivity, down: Long, action: Int) {
        val video = page.videoControls.videoPlayer
        val at = IntArray(2).also { video.getLocationInWindow(it) }
        val (x, y) = at[0] + video.width / 2f to at[1] + video.height / 2f
        page.window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /** A finger down and up on the middle of the video. */
    private fun tapVideo(page: PlayerVideoActivity) {
        val t = SystemClock.uptimeMillis()
        touchVideo(page, t, MotionEvent.ACTION_DOWN)
        touchVideo(page, t, MotionEvent.ACTION_UP)
    }

    @Test
    fun aLongPressOnTheVideoPlaysAt2xAndItsReleaseWithoutASlideReturnsTo1x() {
        val (_, page) = playingDownloaded()
        val down = SystemClock.uptimeMillis()
        touchVideo(page, down, MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(2f, page.videoPlayback.speed)
        assertTrue(page.videoControls.speedOverlay.isShown)
        touchVideo(page, down, MotionEvent.ACTION_UP)
        assertEquals(1f, page.videoPlayback.speed)
        assertFalse(page.videoControls.speedOverlay.isShown)
    }

    @Test
    fun afterNextADoubleTapOnTheVideoZooms() {
        val files = downloaded(listOf("20260102_B.MP4", "20260101_A.MP4")) { 3000L - it }
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", files[0].recordId); putExtra("fileName", files[0].name); putExtra("localPath", files[0].localPrivatePath)
        }
        waitFor("playlist") { page.videoPlaylist.playlistReady && playing(page) }
        page.videoControls.playNextController.btnChangeNext.performClick()
        waitFor("next plays") { page.viewModel.currentIndex == 1 && playing(page) }
        tapVideo(page)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        tapVideo(page)
        assertTrue(page.videoPlayback.transform.isZoomed)
    }

    /** The system turns the page as it asked; the page takes the change itself (its configChanges). */
    private fun turn(qualifiers: String) {
        RuntimeEnvironment.setQualifiers(qualifiers)
        built.last().configurationChange(app.resources.configuration)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun downloadedVideosFormAPlaylistWithNextAndPrevious() {
        val files = downloaded(listOf("20260103_C.MP4", "20260102_B.MP4", "20260101_A.MP4")) { 3000L - it }
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", "20260102_B.MP4"); putExtra("fileName", "20260102_B.MP4")
            putExtra("localPath", files[1].localPrivatePath)
        }
        waitFor("playlist") { page.videoPlaylist.playlistReady && playing(page) }
        assertEquals("2 / 3", page.videoControls.indexText.text.toString())
        page.videoControls.playNextController.btnChangeNext.performClick()
        waitFor("next plays") { page.viewModel.currentIndex == 2 && playing(page) }
        assertEquals("20260101_A.MP4", page.videoControls.titleText.text.toString())
        page.videoControls.shellController.btnClipSet.performClick() // the clip page gets the file playing
        assertEquals(files[2].localPrivatePath, shadowOf(app).nextStartedActivity.getStringExtra("localPath"))
        page.videoControls.playNextController.btnChangeNext.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, page.viewModel.currentIndex)
        page.videoControls.playNextController.btnChangePre.performClick()
        page.videoControls.playNextController.btnChangePre.performClick()
        waitFor("first plays") { page.viewModel.currentIndex == 0 && playing(page) }
    }

    @Test
    fun aVideoPausedBeforeTheClipOrCapturePageIsPausedThereAfterBack() {
        val (file, page) = playingDownloaded()
        // The clip page probes the file and plays it as file://.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(file.localPrivatePath), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        playable(DataSource.toDataSource("file://" + file.localPrivatePath))
        val video = built.last()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.videoControls.playNextController.btnChangePlay.performClick()
        val at = page.videoPlayback.currentPositionWhenPlaying
        page.videoControls.shellController.btnClipSet.performClick()
        video.pause().stop()
        val clip = Robolectric.buildActivity(PlayerLocalEditActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        built.add(clip)
        waitFor("the clip page plays") { clip.get().viewBinding.player.currentState == GSYVideoView.CURRENT_STATE_PLAYING }
        clip.pause() // back: the clip page goes, the video page comes back
        video.restart().resume()
        clip.stop().destroy()
        waitFor("the video page's player again") { page.videoPlayback.currentState != GSYVideoView.CURRENT_STATE_NORMAL }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, page.videoPlayback.currentState)
        assertEquals(at, page.videoPlayback.currentPositionWhenPlaying)
        page.videoControls.shellController.btnScreenshot.performClick() // and back from the capture page
        video.pause().stop()
        val grab = Robolectric.buildActivity(PlayerScreenshotActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        built.add(grab)
        grab.pause()
        video.restart().resume()
        grab.stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(GSYVideoView.CURRENT_STATE_PAUSE, page.videoPlayback.currentState)
        assertEquals(at, page.videoPlayback.currentPositionWhenPlaying)
        page.videoControls.playNextController.btnChangePlay.performClick() // played again, the mark is spent
        video.pause().resume()
        assertTrue(playing(page))
    }

    /** A downloaded video, and its page playing it. */
    private fun playingDownloaded(): Pair<DeviceFileEntity, PlayerVideoActivity> {
        val file = downloaded(listOf("20260101_A.MP4")) { 3000L }.single()
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", file.recordId); putExtra("fileName", file.name); putExtra("localPath", file.localPrivatePath)
        }
        waitFor("playing") { playing(page) }
        return file to page
    }

    /** Downloaded copies of [names] in one folder, listed as the file list stores them, [at] their capture times. */
    private fun downloaded(names: List<String>, at: (Int) -> Long): List<DeviceFileEntity> {
        val dir = File(app.filesDir, "download").apply { mkdirs() }
        val files = names.mapIndexed { i, name ->
            val f = File(dir, name).apply { writeBytes(ByteArray(1000)) }
            playable(DataSource.toDataSource(f.path))
            DeviceFileEntity(name, "A:\\DCIM\\$name", name, 1000, at(i), null, 32, null, null, f.path,
                isVideo = true, syncedAtMillis = 0)
        }
        runBlocking { DeviceDatabase.getInstance(app).deviceFileDao().insertCameraFiles(files) }
        return files
    }

    @Test
    fun theRearLensOfTheSameMomentIsOneClickAway() {
        val files = downloaded(listOf("20260101_120000_F.MP4", "20260101_120000_R.MP4")) { 3000L }
        files.forEach {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(it.localPrivatePath), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        }
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", files[0].recordId); putExtra("fileName", files[0].name); putExtra("localPath", files[0].localPrivatePath)
        }
        val channel = page.videoControls.channelButton
        waitFor("channel button") { playing(page) && channel.visibility == android.view.View.VISIBLE }
        channel.performClick()
        waitFor("rear plays") { page.videoControls.titleText.text.toString() == files[1].name && playing(page) }
    }

    @Test
    fun theSyncButtonPutsADownloadedVideoInTheAlbumAndKeepsTheDownload() {
        val (file, page) = playingDownloaded()
        page.videoControls.primaryBar.actionButton.performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == page.getString(UiR.string.file_save_as_succes) }
        val row = shadowOf(app.contentResolver).insertStatements.single { it.uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI }
        assertEquals(file.name, row.contentValues.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertTrue(File(file.localPrivatePath!!).isFile)
    }

    @Test
    fun deleteTakesAPhoneFileOffThePhoneAndACardFileOffTheDashcam() {
        // A video only the phone holds (the card no longer lists it): gone from the phone and its list.
        val dao = DeviceDatabase.getInstance(app).deviceFileDao()
        val phone = downloaded(listOf("20260101_A.MP4")) { 3000L }.single().copy(remoteFPath = null)
        runBlocking { dao.insertCameraFiles(listOf(phone)) }
        val page = open(PlayerVideoActivity::class.java) {
            putExtra("fileId", phone.recordId); putExtra("fileName", phone.name); putExtra("localPath", phone.localPrivatePath)
        }
        page.videoControls.shellController.btnDeleteSet.performClick()
        waitFor("phone file deleted") { page.isFinishing }
        assertFalse(File(phone.localPrivatePath!!).exists())
        assertTrue(runBlocking { dao.selectPhone() }.none { it.recordId == phone.recordId })
        // A video on the card, listed after the app's handshake; the landscape row's delete: the dashcam loses it.
        val camera = syncedDashcam(kotlin.io.path.createTempDirectory("card").toFile().apply { File(this, "20260102_B.MP4").writeBytes(ByteArray(3000)) })
        val card = runBlocking { dao.selectDevice() }.single()
        val onCard = openOnCard(card)
        onCard.videoControls.landscapeActions.delete.performClick()
        waitFor("card file deleted") { onCard.isFinishing }
        assertFalse(card.name in camera.files())
    }

    @Test
    fun onTheCgiFamilyTwoCardVideosDeletedOneAfterTheOtherBothLeaveTheDashcam() {
        val card = kotlin.io.path.createTempDirectory("cgi").toFile()
        listOf("20260201_E.MP4", "20260202_F.MP4").forEach { File(card, it).writeBytes(ByteArray(2000)) }
        val camera = syncedDashcam(card, cgi = true)
        // Each time the video page of the first video the card list holds; its delete closes the page.
        repeat(2) {
            val page = openOnCard(runBlocking { DeviceDatabase.getInstance(app).deviceFileDao().selectDevice() }.first())
            page.videoControls.shellController.btnDeleteSet.performClick()
            waitFor("card file deleted") { page.isFinishing }
        }
        assertEquals(emptyList<String>(), camera.files())
    }
}
