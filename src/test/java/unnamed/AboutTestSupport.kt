package unnamed

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvimex.dvrpv.R
import com.calvimex.dvrpv.ui.main.MainActivity
import com.calvimex.dvrpv.ui.startpage.StartPageActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.time.Duration
import org.junit.After
import org.junit.Before
import com.lornenex.diaglog.core.DiagLog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import com.lornenex.ucam.feature.about.R as AboutR

/** Base of the about-tab tests: starts pages as the app does and destroys them after each test. */
abstract class AboutTestBase {
    private val built = mutableListOf<ActivityController<*>>()

    fun <T : Activity> launch(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).setup().also { built += it }.get()

    /** The page the app started last, built as Android would build it; its fragment of type F. */
    inline fun <reified F : Fragment> openStarted(type: Class<out Activity>): F {
        val intent = nextStarted()!!
        assertStarted(type, intent)
        val activity = launch(type, intent) as androidx.fragment.app.FragmentActivity
        idleMain()
        return activity.supportFragmentManager.fragments.filterIsInstance<F>().single()
    }

    fun assertStarted(type: Class<out Activity>, intent: Intent?) =
        org.junit.Assert.assertEquals(type.name, intent?.component?.className)

    /** Each test is a fresh install: stores and once-per-process flags held in static fields are reset. */
    @Before
    fun freshProcess() {
        // Robolectric installs no content providers: what the AARs' providers do at install
        // (utilcode's Utils.init, TheRouter's application context) is done here.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication())
        com.therouter.setContext(RuntimeEnvironment.getApplication())
        ConfigConstants.get().clear(true)
        AppState.agreedInitDone = false
        DiagLogBootstrap.initialized = false
    }

    @After
    fun destroyActivities() {
        DiagLog.shutdown()
        built.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        built.clear()
    }

    /** App start: the start page, the user agrees, MainActivity opens; then the about tab. */
    fun openAboutTab(): AboutFragment {
        launch(StartPageActivity::class.java, null)
        idleFor(2)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(2)
        val main = launch(MainActivity::class.java, nextStarted())
        main.findViewById<BottomNavigationView>(R.id.main_bottom_nav).selectedItemId = R.id.tab_about
        idleMain()
        return main.supportFragmentManager.findFragmentById(R.id.main_tab_container) as AboutFragment
    }
}

/** Clicks the row titled by the string titleRes in a page's list of rows. */
fun clickRow(page: Fragment, titleRes: Int, list: Int = AboutR.id.rv_rows) {
    val rows = page.requireView().findViewById<RecyclerView>(list)
    rows.measure(0, 0)
    rows.layout(0, 0, 1000, 5000)
    val title = page.getString(titleRes)
    val row = (0 until rows.childCount).map { rows.getChildAt(it) }
        .single { it.findViewById<TextView>(AboutR.id.tv_title).text == title }
    row.findViewById<View>(AboutR.id.row_content).performClick()
    idleMain()
}

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** The next activity started anywhere in the app (router navigation starts from the application). */
fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Runs the main looper until done() holds or the time is up (IO work finishing in between). */
fun idleUntil(timeoutMs: Long = 20_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        idleMain()
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}
