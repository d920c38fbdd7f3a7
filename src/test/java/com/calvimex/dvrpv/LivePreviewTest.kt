package com.calvimex.dvrpv

import android.widget.ImageView
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.dashcam.DashcamStandIn
import unnamed.ConnectionState
import unnamed.DevicePlatformFactory
import unnamed.PreviewFragment
import unnamed.TipDialog
import unnamed.SetManagerFragment
import unnamed.SettingDetailFragment
import com.lornenex.ucam.feature.settings.R as SetR
import com.lornenex.ucam.ui.R as UiR
import com.lornenex.ucam.feature.settings.pages.SetManagerActivity
import com.lornenex.ucam.feature.settings.pages.SettingDetailActivity

/** The live preview page, reached as the app reaches it: connect tab, connect, enter the dashcam. */
@RunWith(RobolectricTestRunner::class)
class LivePreviewTest : DashcamAppTest() {

    private fun preview(): PreviewFragment {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        connect(page)
        return openPreview(page)
    }

    /** The page once its picture is on screen. The host draws no GL: the renderer's first-drawn report is run as its GL thread runs it. */
    private fun onScreen(page: PreviewFragment = preview()): PreviewFragment {
        waitFor("frames to reach the view") { glView(page)?.run { frameBufferY != null && renderer.firstFrameTaskSet } == true }
        glView(page)!!.renderer.apply { firstFrameTaskSet = false }.firstFrameTask!!.run()
        waitFor("the buttons to come on") { page.binding.portraitControls.portraitBtnPhoto.isEnabled }
        return page
    }

    private fun glView(page: PreviewFragment): YqLiveGLSurfaceView? {
        fun find(v: android.view.View): YqLiveGLSurfaceView? = v as? YqLiveGLSurfaceView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(page.binding.previewSurface)
    }

    private fun idle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        waitFor("$ms ms") { System.currentTimeMillis() > end }
    }

    @Test
    fun theResolutionLabelShowsTheResolutionSetOnTheSettingsPage() {
        // The label reads the CGI family's cached resolution (HisiDeviceControl.getBaseUrl), which its settings page loads.
        joinWifi("R1_VANGOGO_01", "192.168.0.1")
        val tab = connectTab()
        connect(tab)
        val page = openPreview(tab)
        val preview = built.last()
        val label = page.binding.portraitStatus.portraitTvResolution as android.widget.TextView
        // Away to the settings page (picking an option there), then back: the preview prepares again.
        fun settings(option: Int?) {
            preview.pause().stop()
            val list = (start(SetManagerActivity::class.java, null).supportFragmentManager.fragments.first() as SetManagerFragment).binding.container
            waitFor("the settings list") { list.childCount > 0 }
            if (option != null) {
                (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(SetR.id.tv_name)?.text?.toString() == app.getString(UiR.string.setting_resolution) }.performClick()
                val rows = (start(SettingDetailActivity::class.java, shadowOf(app).nextStartedActivity).supportFragmentManager.fragments.first() as SettingDetailFragment).binding.rows
                fun options() = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<android.view.View>(SetR.id.iv_selected) != null }
                waitFor("the options") { options().size > option }
                options()[option].performClick()
                waitFor("the option set") { camera.settings()["resolution"] == option.toString() }
            }
            preview.restart().resume()
        }
        settings(null)
        waitFor("1080P") { label.isShown && label.text.toString() == "1080P" }
        settings(1)
        waitFor("720P") { label.isShown && label.text.toString() == "720P" }
    }

    @Test
    fun theLiveVideoStartsAndRecordingStartsWithIt() {
        val page = preview()
        waitFor("frames to reach the view") { glView(page)?.frameBufferY != null }
        assertFalse(page.binding.previewStreamError.isShown)
        // The SD card is fine, so recording starts on entering; the REC dot shows it.
        waitFor("recording") { camera.recording() && page.binding.portraitStatus.portraitRecDot.isShown }
    }

    @Test
    fun aFullCardShowsAsFull() {
        camera.setSdState(DashcamStandIn.SD_FULL)
        val page = preview()
        val full = page.requireContext().getColor(com.lornenex.ucam.feature.preview.R.color.preview_sd_full)
        val sd = page.binding.portraitStatus.portraitIvSd as ImageView
        waitFor("the SD icon in the full colour") { sd.colorFilter == android.graphics.PorterDuffColorFilter(full, android.graphics.PorterDuff.Mode.SRC_ATOP) }
        assertFalse(camera.recording())
    }

    @Test
    fun aStreamThatFailsBringsTheDialogAndIRestartedDisconnects() {
        camera.setLiveReachable(false)
        val page = preview()
        waitFor("the failure dialog after the retries", 30000) { (ShadowDialog.getLatestDialog() as? TipDialog)?.isShowing == true }
        assertTrue(page.binding.previewStreamError.isShown)
        (ShadowDialog.getLatestDialog() as TipDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The session's state and socket go first; the connect info is reset after them (ConnectManagerImpl.disConnect).
        waitFor("the disconnect") { DevicePlatformFactory.session().getSession() != ConnectionState.CONNECTED && camera.tcpClientCount() == 0 &&
            unnamed.ConnectManagerImpl.getInstance().getConnectInfo().connectStatus == 0 }
        assertEquals(0, unnamed.ConnectManagerImpl.getInstance().getConnectInfo().connectStatus)
    }

    @Test
    fun aPhotoAddsAFileOnTheDashcam() {
        val page = onScreen()
        val before = camera.files().size
        page.binding.portraitControls.portraitBtnPhoto.performClick()
        waitFor("a new file on the dashcam") { camera.files().size > before }
    }

    @Test
    fun recordStopsAndStartsAndLeavingWhileRecordingAsksFirst() {
        val page = onScreen()
        val record = page.binding.portraitControls.portraitBtnRecord
        // The page learns the dashcam's record state after the dashcam (command answer, pushed notice).
        waitFor("the auto-started recording") { camera.recording() && page.viewModel.recording.value == true && page.viewModel.recordLoading.value == false }
        record.performClick()
        waitFor("the recording to stop on the dashcam and the page") { !camera.recording() && page.viewModel.recording.value == false }
        idle(1500) // the record button's click lock
        record.performClick()
        waitFor("the recording to start") { camera.recording() && page.viewModel.recording.value == true }
        shadowOf(app).clearNextStartedActivities()
        (page.binding.portraitTitle.portraitIvSettings as android.view.View).performClick()
        waitFor("the confirm dialog") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the settings page") { shadowOf(app).nextStartedActivity?.component?.className?.endsWith("SetManagerActivity") == true }
    }

    @Test
    fun theNoReminderTickAndTheGuidesAreKeptAcrossLeaving() {
        val page = onScreen()
        waitFor("the auto-started recording") { camera.recording() && page.viewModel.recording.value == true }
        (page.binding.portraitTitle.portraitIvGuides as android.view.View).performClick()
        waitFor("the guide lines") { page.binding.guidesOverlay.isShown }
        shadowOf(app).clearNextStartedActivities()
        val settings = page.binding.portraitTitle.portraitIvSettings as android.view.View
        settings.performClick()
        waitFor("the confirm dialog") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<android.view.ViewGroup>(android.R.id.custom).getChildAt(0).performClick() // don't remind me again
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the settings page") { shadowOf(app).nextStartedActivity?.component?.className?.endsWith("SetManagerActivity") == true }
        // Back from the settings page: the preview stops and starts again and prepares its live view anew.
        built.last().pause().stop().restart().resume()
        onScreen(page)
        assertTrue(page.binding.guidesOverlay.isShown)
        waitFor("the recording") { page.viewModel.recording.value == true }
        val asked = ShadowDialog.getShownDialogs().size
        settings.performClick()
        waitFor("the settings page without asking") { shadowOf(app).nextStartedActivity?.component?.className?.endsWith("SetManagerActivity") == true }
        assertEquals(asked, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun theMicMutesAndUnmutes() {
        val page = onScreen()
        val mic = page.binding.portraitTitle.portraitIvMic as android.view.View
        val on = camera.mic()
        mic.performClick()
        waitFor("the mic to switch") { camera.mic() != on && page.viewModel.micEnabled.value != on }
        idle(500) // the click lock
        mic.performClick()
        waitFor("the mic to switch back") { camera.mic() == on }
    }

    @Test
    fun theCameraSwitchesToTheRear() {
        val page = onScreen()
        (page.binding.portraitTitle.portraitIvSwitchCamera as android.view.View).performClick()
        // The rear camera has its own live link: the picture restarts on it.
        waitFor("the rear camera's stream") { camera.camera() == 1 && page.player?.dataSource?.endsWith("/livestream/2") == true }
    }
}
