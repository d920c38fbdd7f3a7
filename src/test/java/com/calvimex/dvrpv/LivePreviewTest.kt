package com.calvimex.dvrpv

import android.widget.ImageView
import com.lornenex.nativecore.media.live.view.YqLiveGLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stubs.dashcam.DashcamStandIn
import unnamed.ConnectionState
import unnamed.DevicePlatformFactory
import unnamed.PreviewFragment
import unnamed.TipDialog

/** The live preview page (issue 8), reached as the app reaches it: connect tab, connect, enter the dashcam. */
@RunWith(RobolectricTestRunner::class)
class LivePreviewTest : DashcamAppTest() {

    private fun preview(): PreviewFragment {
        joinWifi("CARDV_X1", "192.168.1.254")
        val page = connectTab()
        connect(page)
        return openPreview(page)
    }


    private fun glView(page: PreviewFragment): YqLiveGLSurfaceView? {
        fun find(v: android.view.View): YqLiveGLSurfaceView? = v as? YqLiveGLSurfaceView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(page.binding.previewSurface)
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
        waitFor("the disconnect") { DevicePlatformFactory.session().getSession() != ConnectionState.CONNECTED && camera.tcpClientCount() == 0 }
        assertEquals(0, unnamed.ConnectManagerImpl.getInstance().getConnectInfo().connectStatus)
    }
}
