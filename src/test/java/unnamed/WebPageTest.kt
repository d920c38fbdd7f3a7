package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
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
import org.robolectric.fakes.BaseCursor

/** J18: the FAQ row opens the web page on its local asset; the web_view_close event closes it. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest : AboutTestBase() {
    @Test
    fun faqPageLoadsItsAssetAndClosesOnEvent() {
        clickRow(openAboutTab(), R.string.about_faq)
        val intent = nextStarted()!!
        val url = intent.getStringExtra("url")!!
        RuntimeEnvironment.getApplication().assets.open(url.removePrefix("file:///android_asset/")).close()

        val page = launch(BaseWebActivity::class.java, intent)
        idleMain()
        assertEquals(url, shadowOf(page.viewBinding.webview).lastLoadedUrl)
        EventBus.getDefault().post(SendMessage("web_view_close"))
        idleMain()
        assertTrue(page.isFinishing)
    }

    @Test
    fun twoPickedFilesOfOneNameUploadTheFirstOnesData() {
        clickRow(openAboutTab(), R.string.about_faq)
        val page = launch(BaseWebActivity::class.java, nextStarted())
        idleMain()
        val webView = page.viewBinding.webview
        var picked: Array<Uri>? = null
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf<String>()
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, ValueCallback { picked = it }, params)
        val resolver = shadowOf(page.contentResolver)
        val first = Uri.parse("content://picker.test/1")
        val second = Uri.parse("content://picker.test/2")
        for ((uri, data) in listOf(first to "first", second to "second")) {
            resolver.setCursor(uri, object : BaseCursor() {
                override fun moveToFirst() = true
                override fun isNull(columnIndex: Int) = false
                override fun getString(columnIndex: Int) = "photo.jpg"
                override fun close() {}
            })
            resolver.registerInputStream(uri, data.byteInputStream())
        }
        val result = Intent().apply { clipData = ClipData.newRawUri(null, first).apply { addItem(ClipData.Item(second)) } }
        shadowOf(page).receiveResult(shadowOf(page).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)

        assertEquals("first", java.io.File(picked!!.single().path!!).readText())
    }
}
