package unnamed

import com.lornenex.ucam.feature.about.pages.AppPermissionActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J11: the app permissions page (reached from about us) lists its permission rows. */
@RunWith(RobolectricTestRunner::class)
class AppPermissionTest {
    @Test
    fun pageListsThePermissions() {
        NavigationActionHandler(openAboutTab(), 0.toByte()).invoke()
        idleMain()
        val aboutUs = Robolectric.buildActivity(com.lornenex.ucam.feature.about.pages.AboutUsActivity::class.java, nextStarted()).setup().get()
        ItemAction(aboutUs.supportFragmentManager.fragments.filterIsInstance<AboutUsFragment>().single(), 3).invoke()
        idleMain()
        val activity = Robolectric.buildActivity(AppPermissionActivity::class.java, nextStarted()).setup().resume().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AppPermissionFragment>().single()
        idleMain()
        // One row each for storage, location, nearby WiFi, notifications and battery optimisation (some only on newer APIs).
        assertTrue(fragment.requireView().findViewById<android.widget.LinearLayout>(com.lornenex.ucam.feature.about.R.id.permission_card)!!.childCount >= 3)
    }
}
