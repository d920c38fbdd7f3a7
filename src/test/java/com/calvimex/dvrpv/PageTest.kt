package com.calvimex.dvrpv

import android.os.Looper
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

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
}
