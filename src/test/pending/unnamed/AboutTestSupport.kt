package unnamed

import android.content.Intent
import android.os.Looper
import com.calvimex.dvrpv.R
import com.calvimex.dvrpv.ui.main.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens MainActivity's about tab and hands back its AboutFragment. */
fun openAboutTab(): AboutFragment {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    activity.switchTab(R.id.tab_about)
    idleMain()
    return activity.supportFragmentManager.findFragmentByTag("main_tab_" + R.id.tab_about) as AboutFragment
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** The next activity started anywhere in the app (router navigation starts from the application). */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Runs the main looper until done() holds or the time is up (IO work finishing in between). */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        idleMain()
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}
