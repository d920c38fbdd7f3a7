/*
 * Clicks the FAQ row on the about tab and takes the intent it started. It checks that the intent's
 * url points to an asset that can be opened. It then launches the web activity with that intent
 * and checks that its WebView loaded exactly that url. Finally it posts the close event on the
 * default EventBus and expects the activity to finish.
 */
package unnamed

import com.lornenex.core.eventbus.SendMessage
import com.lornenex.core.web.BaseWebActivity
import com.lornenex.ucam.ui.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J18: the FAQ row opens the web page on its local asset; the web_view_close event closes it. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : AboutTestBase() {
    @Test
    fun faqPageLoadsItsAssetAndClosesOnEvent() {
        clickRow(openAboutTab(), R.string.about_faq)
        val intent = nextStarted()!!
        val url = intent.getStringExtra("url")!!
        // Opening the asset throws if it does not exist, so this line alone checks that the url
        // names a packaged file.
        RuntimeEnvironment.getApplication().assets.open(url.removePrefix("file:///android_asset/")).close()

        val page = launch(BaseWebActivity::class.java, intent)
        idleMain()
        assertEquals(url, shadowOf(page.viewBinding.webview).lastLoadedUrl)
        EventBus.getDefault().post(SendMessage("web_view_close"))
        idleMain()
        assertTrue(page.isFinishing)
    }

}
