/*
 * Goes from the about tab to the about-us page and checks its rows and its title's long press. The
 * privacy policy row must start BaseWebActivity on the local privacy page, and the permissions row
 * must start AppPermissionActivity. A long press on the title must start a chooser around a share
 * intent. That intent carries a .zip content URI from the app's file provider.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.feature.about.pages.AboutUsActivity
import com.lornenex.ucam.feature.about.pages.AppPermissionActivity
import com.lornenex.ucam.ui.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J9 + J21: about us opens the policy page and app permissions; the title's long press shares the log zip. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest : AboutTestBase() {
    @Test
    fun rowsOpenPagesAndLongPressSharesTheLog() {
        clickRow(openAboutTab(), R.string.about_us)
        // openStarted takes the intent that the about-us row click left queued, launches that
        // activity and returns its single AboutUsFragment.
        val aboutUs = openStarted<AboutUsFragment>(AboutUsActivity::class.java)

        clickRow(aboutUs, R.string.about_privacy_policy)
        val policy = nextStarted()
        assertStarted(BaseWebActivity::class.java, policy)
        assertEquals("file:///android_asset/web/privacy.html", policy!!.getStringExtra("url"))
        clickRow(aboutUs, R.string.about_app_permissions)
        assertStarted(AppPermissionActivity::class.java, nextStarted())

        aboutUs.binding.tvTitle.performLongClick()
        var chooser: Intent? = null
        // The chooser starts only once the zip is ready, so the test polls, keeping the first
        // intent found in chooser.
        assertTrue(idleUntil { chooser = nextStarted(); chooser != null })
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        // The chooser wraps the share intent in EXTRA_INTENT; the zip travels as the share
        // intent's EXTRA_STREAM.
        val share = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val zip = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The URI's authority must be the app's file provider, so the zip is shared as a content
        // URI rather than a file path.
        assertEquals("com.calvimex.dvrpv.fileprovider", zip.authority)
        assertTrue(zip.path!!.endsWith(".zip"))
    }
}
