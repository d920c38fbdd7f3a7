package com.calvimex.dvrpv

import android.os.Looper
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController
import stubs.dashcam.DashcamStandIn
import unnamed.ConnectManagerImpl
import unnamed.DeviceFileCatalogSync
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

    /** A dashcam stand-in holding [card]'s files, connected and its list synced into the app. */
    protected fun syncedDashcam(card: File): DashcamStandIn {
        val camera = DashcamStandIn(card).start(0, 0)
        System.setProperty("dvr.device.host", camera.address())
        System.setProperty("dvr.device.tcpPort", camera.tcpPort().toString())
        val synced = AtomicReference<Result<Any>>()
        Thread { synced.set(runCatching { runBlocking { ConnectManagerImpl.getInstance().connectToDevice("DASHCAM-STANDIN", ""); DeviceFileCatalogSync.startOrJoinSync(app) } }) }.start()
        waitFor("synced") { synced.get() != null }
        return camera
    }
}
