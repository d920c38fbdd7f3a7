/*
 * WebView that loads links inside itself and drives an optional progress bar through its chrome
 * client.
 */
package com.lornenex.pro.dvr.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

/**
 * WebView that opens links in itself and shows the loading progress on the given bar.
 */
class MyWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    var progressBar: ProgressBar? = null

    init {
        // A plain WebViewClient keeps clicked links loading in this view instead of handing them
        // to another app.
        webViewClient = WebViewClient()
        webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                progressBar?.let {
                    it.progress = newProgress
                    // At 100 the bar hides; any lower value shows it. When progressBar is null,
                    // progress is ignored.
                    it.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                }
            }
        }
    }
}
