package com.lornenex.pro.dvr.app

import android.content.ComponentName
import android.content.Intent
import com.lornenex.app.lib.device.service.DeviceMessageService
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 12, job 5: a notification the dashcam pushes on its event socket reaches the app's view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DeviceEventStreamTest {
    @Test
    fun pushedNotificationReachesTheApp() {
        val cam = OldAppDashcam.start()
        val app = RuntimeEnvironment.getApplication() as MyApplication
        val intent = Intent("android.intent.action.SocketService").setPackage(app.packageName)
        val service = Robolectric.buildService(DeviceMessageService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, DeviceMessageService::class.java), service.onBind(intent))
        val got = mutableListOf<String>()
        app.viewModel.commonInfo.observeForever { got += "${it?.cmd}/${it?.status}" }

        app.connectMessageManager()
        OldAppDashcam.waitFor { cam.tcpClientCount() > 0 }
        // The app may still be setting up the socket it listens on: the dashcam pushes again until it is heard.
        OldAppDashcam.waitFor { cam.pushNotify(3020, 9); got.isNotEmpty() }

        assertTrue(got.toString(), "3020/9" in got)
        cam.stop()
    }
}
