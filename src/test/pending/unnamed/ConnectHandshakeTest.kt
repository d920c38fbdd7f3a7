package unnamed

import android.content.Context
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.dashcam.DashcamStandIn

/**
 * J4: the connect tab's handshake with a command-id family dashcam (the stand-in on 127.0.0.1,
 * reached through the host and TCP-port settings) marks the dashcam connected with the model it
 * reports, and a CGI-family one (WiFi gateway 192.168.0.1) too, each stored in the history; J7: the
 * notification socket notices the dashcam going away.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectHandshakeTest {
    private lateinit var camera: DashcamStandIn

    @Before
    fun startCamera() {
        camera = DashcamStandIn(Files.createTempDirectory("dashcam").toFile()).start(0, 0)
        camera.setModel("X1", "V1.0")
        System.setProperty(CgiConfig.HOST_PROPERTY, camera.address())
        System.setProperty(NovatekSocketControl.TCP_PORT_PROPERTY, camera.tcpPort().toString())
    }

    @After
    fun stopCamera() {
        camera.stop()
        System.clearProperty(CgiConfig.HOST_PROPERTY)
        System.clearProperty(NovatekSocketControl.TCP_PORT_PROPERTY)
    }

    @Test
    fun handshakeMarksTheDashcamConnected() = runBlocking {
        val info = ConnectManagerImpl.getInstance().connectToDevice("CARDV_X1", "")
        assertEquals(1, info.connectStatus)
        assertEquals("X1", info.model)
        assertNotNull(AppDatabase.getInstance().findBySsid("CARDV_X1"))
    }

    @Test
    fun cgiFamilyHandshakeIsStored() = runBlocking {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        // 192.168.0.1 as the little-endian int DhcpInfo carries.
        shadowOf(wifi).setDhcpInfo(DhcpInfo().apply { gateway = (1 shl 24) or (168 shl 8) or 192 })
        val info = ConnectManagerImpl.getInstance().connectToDevice("CARDV_H1", "")
        assertEquals(1, info.connectStatus)
        assertEquals("hisi", DevicePlatformFactory.platform)
        assertNotNull(AppDatabase.getInstance().findBySsid("CARDV_H1"))
    }

    @Test
    fun losingTheDashcamIsNoticed() = runBlocking {
        ConnectManagerImpl.getInstance().connectToDevice("CARDV_X1", "")
        assertEquals(ConnectionState.CONNECTED, DevicePlatformFactory.session().getSession())
        camera.stop()
        val deadline = System.currentTimeMillis() + 5000
        while (DevicePlatformFactory.session().getSession() == ConnectionState.CONNECTED && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertEquals(ConnectionState.LOST, DevicePlatformFactory.session().getSession())
    }
}
