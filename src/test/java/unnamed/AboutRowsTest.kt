/*
 * Opens the about tab through the start page and MainActivity, using AboutTestBase, and works its
 * rows. The first test waits for a version starting with "V", clicks each row in turn, and checks
 * which activity the application was asked to start. The FAQ row is expected to open the web page
 * with a local question page. The second test plants a cache file, clicks clear cache, and expects
 * a confirm dialog that leaves the file until it is accepted. After acceptance the file must be
 * deleted and a success toast shown.
 */
package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.feature.about.pages.AboutUsActivity
import com.lornenex.ucam.feature.about.pages.AppLanguageActivity
import com.lornenex.ucam.feature.about.pages.FeedbackActivity
import com.lornenex.ucam.ui.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J8: the about tab shows the version; its rows open their pages; clear cache asks first and says when it is done. */
@RunWith(RobolectricTestRunner::class)
class AboutRowsTest : AboutTestBase() {
    @Test
    fun versionIsShownAndEachRowOpensItsPage() {
        val tab = openAboutTab()
        // The version is published later through the view model, so the main looper is run until
        // it appears.
        assertTrue(idleUntil { tab.viewModel.version.value!!.startsWith("V") })
        val pages = mapOf(R.string.about_us to AboutUsActivity::class.java, R.string.about_feedback to FeedbackActivity::class.java,
            R.string.about_app_language to AppLanguageActivity::class.java)
        for ((title, page) in pages) {
            clickRow(tab, title)
            // Each click must start exactly the page paired with its title; nextStarted takes that
            // intent off the application's queue, so pages are checked one at a time.
            assertStarted(page, nextStarted())
        }
        // FAQ: the web page on the local question page.
        clickRow(tab, R.string.about_faq)
        val faq = nextStarted()
        assertStarted(BaseWebActivity::class.java, faq)
        // Either the zh or the en question page is accepted, since the path varies with the
        // language.
        assertTrue(faq!!.getStringExtra("url")!!.matches(Regex("file:///android_asset/web/(zh|en)/question.htm")))
    }

    @Test
    fun clearCacheEmptiesTheCacheAfterTheConfirm() {
        val tab = openAboutTab()
        // A 4096-byte file in the cache directory serves as proof of whether the cache was
        // emptied.
        val junk = File(tab.requireContext().cacheDir, "junk.bin").apply { writeBytes(ByteArray(4096)) }
        clickRow(tab, R.string.about_clear_cache)
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        // The file still being there while the dialog shows proves that nothing is cleared before
        // the confirm.
        assertTrue(junk.exists())
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The deletion ends off the main looper, so the test polls until the file is gone.
        assertTrue(idleUntil { !junk.exists() })
        // The page says it is done.
        val cleared = tab.getString(com.lornenex.ucam.feature.about.R.string.about_clear_cache_success)
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == cleared })
    }
}
