package com.lornenex.pro.dvr.app

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A notification the dashcam pushes on its event socket reaches the app's view model and the page on show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DeviceEventStreamTest : OldAppStart() {
    @Test
    fun pushedNotificationReachesTheApp() {
        bindEventService()
        val album = openAlbum()
        val got = mutableListOf<String>()
        (app as MyApplication).viewModel.commonInfo.observeForever { got += "${it?.cmd}/${it?.status}" }

        waitFor { camera.tcpClientCount() > 0 }
        // The app may still be setting up the socket it listens on: the dashcam pushes again until it is heard.
        waitFor { camera.pushNotify(3020, 9); "3020/9" in got }

        assertTrue(got.toString(), "3020/9" in got)
        // The album handled it (an SD card back) and reset the value it read.
        assertTrue(got.toString(), waitFor { got.last() == "null/null" })
        assertFalse(album.isFinishing)
    }
}
