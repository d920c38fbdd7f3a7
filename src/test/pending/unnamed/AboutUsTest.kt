package unnamed

import android.content.Intent
import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.feature.about.pages.AboutUsActivity
import com.lornenex.ucam.feature.about.pages.AppPermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J9: about us opens the policy page and app permissions; the title's long press shares the log zip. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @Test
    fun rowsOpenPagesAndLongPressSharesTheLog() {
        TaskRunner2(openAboutTab().requireContext().applicationContext, 27.toByte()).execute()
        NavigationActionHandler(openAboutTab(), 0.toByte()).invoke()
        idleMain()
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java, nextStarted()).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AboutUsFragment>().single()

        ItemAction(fragment, 0).invoke()
        idleMain()
        assertEquals(BaseWebActivity::class.java.name, nextStarted()!!.component!!.className)
        ItemAction(fragment, 3).invoke()
        idleMain()
        assertEquals(AppPermissionActivity::class.java.name, nextStarted()!!.component!!.className)

        fragment.binding.tvTitle.performLongClick()
        var chooser: Intent? = null
        assertTrue(idleUntil { chooser = shadowOf(activity).nextStartedActivity; chooser != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val share = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.calvimex.dvrpv.fileprovider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }
}
