package unnamed

import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.feature.about.pages.AboutUsActivity
import com.lornenex.ucam.feature.about.pages.AppLanguageActivity
import com.lornenex.ucam.feature.about.pages.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J8: the about tab's rows (NavigationActionHandler 0..3) open their pages. */
@RunWith(RobolectricTestRunner::class)
class AboutRowsTest {
    @Test
    fun eachRowOpensItsPage() {
        val fragment = openAboutTab()
        val expected = mapOf(0 to AboutUsActivity::class.java, 2 to FeedbackActivity::class.java, 3 to AppLanguageActivity::class.java)
        for ((row, page) in expected) {
            NavigationActionHandler(fragment, row.toByte()).invoke()
            idleMain()
            assertEquals(page.name, nextStarted()!!.component!!.className)
        }
        // FAQ: the web page on the local question page.
        NavigationActionHandler(fragment, 1.toByte()).invoke()
        idleMain()
        val faq = nextStarted()!!
        assertEquals(BaseWebActivity::class.java.name, faq.component!!.className)
        assertTrue(faq.getStringExtra("url")!!.matches(Regex("file:///android_asset/web/(zh|en)/question.htm")))
    }
}
