/*
 * Shows the user protocol page in a WebView loaded from an app asset whose file name comes from a
 * string resource. The view is found in initToolbar and loaded in onLazyInitView, and it is
 * paused, resumed and destroyed along with the fragment.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.os.Bundle
import android.view.View
import android.webkit.WebView

import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseFragment

class UserProtocolFrag : BaseFragment() {

    lateinit var webView: WebView

    override fun initToolbar() {
        super.initToolbar()
        webView = findViewById(R.id.webview) as WebView
    }

    override fun getLayoutResId(): Int {
        return R.layout.frag_user_protocol
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        webView.loadUrl("file:///android_asset/" + webView.resources.getString(R.string.user_protocol_content))
    }

    override fun onPause() {
        super.onPause()
        // The isInitialized check skips lifecycle calls that arrive before initToolbar has bound
        // the view.
        if (this::webView.isInitialized) {
            webView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (this::webView.isInitialized) {
            webView.onResume()
        }
    }
}
