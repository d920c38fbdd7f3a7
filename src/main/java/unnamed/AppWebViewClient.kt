package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps http(s), file and about pages in the WebView and hands other schemes (tel:, mailto:,
 * market:, ...) to the system; pageFinished runs when a page finished loading.
 */
class AppWebViewClient(private val pageFinished: Runnable) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        return when (uri.scheme?.lowercase()) {
            "http", "https", "file", "about", "data", "javascript" -> false
            else -> {
                runCatching {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }.onFailure { Logger2.log(5, "AppWebViewClient", "no app for $uri") }
                true
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        Logger2.log(3, "AppWebViewClient", "page started " + (url?.let { Uri.parse(it).host } ?: ""))
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        pageFinished.run()
    }
}
