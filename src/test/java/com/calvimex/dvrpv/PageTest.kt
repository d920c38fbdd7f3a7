package com.calvimex.dvrpv

import android.net.DhcpInfo
import android.os.Looper
import com.lornenex.ucam.device.database.entity.FolderInfoEntity
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController
import stubs.dashcam.DashcamStandIn
import unnamed.ConnectManagerImpl
import unnamed.FileManagerFactory
import unnamed.WifiConnector
import java.io.File
import java.time.Duration
import java.util.concurrent.atomic.AtomicReference

/** What the player, photo / clip and map tests share: the pages they built, destroyed after each test, and the wait on the main looper. */
abstract class PageTest {
    protected val built = ArrayList<ActivityController<*>>()
    protected val app get() = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
    }

    protected fun waitFor(what: String, cond: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (cond()) return
            Thread.sleep(30)
        }
        throw AssertionError("timed out: $what")
    }

    /**
     * A dashcam stand-in holding [card]'s files, connected and its list synced into the app by the family's file manager
     * (the card's VIDEO folder, 201); [cgi]: a 192.168.0.1 WiFi gateway makes it the CGI family.
     */
    protected fun syncedDashcam(card: File, cgi: Boolean = false): DashcamStandIn {
        val camera = DashcamStandIn(card).start(0, 0)
        System.setProperty("dvr.device.host", camera.address())
        System.setProperty("dvr.device.tcpPort", camera.tcpPort().toString())
        shadowOf(WifiConnector.getInstance().wifiManager).setDhcpInfo(DhcpInfo().apply { gateway = if (cgi) (1 shl 24) or (168 shl 8) or 192 else 0 })
        val synced = AtomicReference<Result<Any?>>()
        Thread { synced.set(runCatching { runBlocking { ConnectManagerImpl.getInstance().connectToDevice("DASHCAM-STANDIN", ""); FileManagerFactory.instance.updateFolder(FolderInfoEntity(201)) } }) }.start()
        waitFor("synced") { synced.get() != null }
        return camera
    }
}
