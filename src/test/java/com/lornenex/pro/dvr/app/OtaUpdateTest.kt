package com.lornenex.pro.dvr.app

import com.lornenex.pro.dvr.app.ui.device.OTAUpdateAct
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress

/** Issue 14, job 5: the update screen downloads the firmware, uploads it to the dashcam and restarts it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class OtaUpdateTest {
    @Test
    fun firmwareReachesTheDashcam() {
        val cam = OldAppDashcam.start()
        val firmware = ByteArray(70000) { (it % 251).toByte() }
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/FW96670A.bin") { ex -> ex.sendResponseHeaders(200, firmware.size.toLong()); ex.responseBody.use { it.write(firmware) } }
        server.start()
        System.setProperty("dashcam.ota.url", "http://127.0.0.1:${server.address.port}/FW96670A.bin")

        Robolectric.buildActivity(OTAUpdateAct::class.java).setup()
        OldAppDashcam.waitFor(30000) { cam.otaBytes() != null && !cam.recording() }

        assertEquals("FW96670A.bin", cam.otaName())
        assertEquals(firmware.size, cam.otaBytes()?.size)
        server.stop(0)
        cam.stop()
    }
}
