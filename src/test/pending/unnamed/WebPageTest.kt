package unnamed

import com.lornenex.core.eventbus.SendMessage
import com.lornenex.core.web.BaseWebActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J18: the FAQ row opens the web page on its local asset; the web_view_close event closes it. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    @Test
    fun faqPageOpensAndClosesOnEvent() {
        NavigationActionHandler(openAboutTab(), 1.toByte()).invoke()
        idleMain()
        val intent = nextStarted()!!
        val url = intent.getStringExtra("url")!!
        // The asset the page loads is in the app.
        val asset = url.removePrefix("file:///android_asset/")
        org.robolectric.RuntimeEnvironment.getApplication().assets.open(asset).close()

        val activity = Robolectric.buildActivity(BaseWebActivity::class.java, intent).setup().get()
        EventBus.getDefault().post(SendMessage("web_view_close"))
        idleMain()
        assertTrue(activity.isFinishing)
    }
}
