package com.lornenex.pro.dvr.app

import com.lornenex.nativecore.media.live.view.YQLiveVideoView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The live view starts on the dashcam's stream; a photo adds a file; recording toggles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class LivePreviewTest : OldAppStart() {
    @Test
    fun liveViewStartsAndAPhotoAddsAFile() {
        val live = openLiveView()
        val video = live.findViewById<YQLiveVideoView>(R.id.live_video)
        assertTrue(waitFor { video.dataSource?.startsWith("rtsp://127.0.0.1") == true })
        val before = camera.files().size
        click(live, R.id.btn_taking_picture)
        assertTrue(waitFor { camera.files().size == before + 1 })
    }

    @Test
    fun aCardPutBackLetsThePageTakeAPhotoAgain() {
        bindEventService()
        val live = openLiveView()
        assertTrue(waitFor { live.findViewById<YQLiveVideoView>(R.id.live_video).dataSource != null })
        assertTrue(waitFor { camera.pushNotify(3020, 9); ShadowToast.getTextOfLatestToast() == live.getString(R.string.sd_insert) })
        camera.pushNotify(3020, 10)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == live.getString(R.string.sd_remove) })
        camera.pushNotify(3020, 9)
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == live.getString(R.string.sd_insert) })
        val before = camera.files().size
        click(live, R.id.btn_taking_picture)
        assertTrue(waitFor { camera.files().size == before + 1 })
    }

    @Test
    fun recordingToggles() {
        // The dashcam's record notifications reach the page through the event service.
        bindEventService()
        val live = openLiveView()
        assertTrue(waitFor { live.findViewById<YQLiveVideoView>(R.id.live_video).dataSource != null })
        // The page reads the record state (2016, then 8073) on start and again once the stream is prepared
        // (LivePreviewPresenter.startSession); that answer landing after the first toggle would undo it on the page.
        waitFor { camera.commands().count { it == "8073" } == 2 }
        click(live, R.id.dvr_rec_toggle)
        assertTrue(waitFor { camera.recording() && live.findViewById<android.view.View>(R.id.dvr_rec_toggle).isSelected })
        // The record mark keeps a mark's size, so the stop control stays on screen.
        val mark = live.findViewById<android.widget.ImageView>(R.id.iv_record_state)
        assertTrue(waitFor { mark.drawable != null && !mark.isLayoutRequested })
        // The recording time shows beside the mark from the first recording's start.
        val time = live.findViewById<android.widget.TextView>(R.id.dvr_camera_status)
        assertTrue(time.isShown && time.text.startsWith("00:0") && time.left >= mark.right)
        val stop = live.findViewById<android.view.View>(R.id.dvr_rec_toggle)
        val seen = android.graphics.Rect()
        assertTrue(stop.getGlobalVisibleRect(seen) && seen.height() == stop.height)
        click(live, R.id.dvr_rec_toggle)
        assertTrue(waitFor { !camera.recording() && !live.findViewById<android.view.View>(R.id.dvr_rec_toggle).isSelected })
    }

    @Test
    fun turnedToLandscapeTheLiveViewStaysAndShowsItsFullScreenControls() {
        val live = openLiveView()
        // The phone turns; the page takes the change itself (its configChanges).
        RuntimeEnvironment.setQualifiers("+land")
        pages.last().configurationChange(app.resources.configuration)
        assertTrue(waitFor { pages.last().get() === live && live.findViewById<android.view.View>(R.id.ll_control_video_full_screen_view).isShown })
    }
}
