/*
 * Shows a web page in a fragment under a toolbar, with the page address and title passed in
 * through the fragment's arguments. The factory puts both into a Bundle, onCreate reads them back,
 * initToolbar binds the views and shares the progress bar with the web view, and onLazyInitView
 * loads the address.
 */
package com.lornenex.pro.dvr.app.ui.web

import android.os.Bundle
import android.widget.ProgressBar
import com.gyf.immersionbar.ImmersionBar
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseFragment
import com.lornenex.pro.dvr.app.widget.MyWebView
import com.lordenor.lib.widget.AppToolbar

class WebContentFrag : BaseFragment() {

    private lateinit var toolbar: AppToolbar
    private lateinit var webView: MyWebView
    private lateinit var progressBar: ProgressBar
    /**
     * Null until onCreate reads it, and still null if no url argument was supplied.
     */
    private var url: String? = null
    private var title = ""

    override fun getLayoutResId(): Int = R.layout.frag_ad_details_info

    override fun initToolbar() {
        ImmersionBar.with(this)
            .statusBarView(R.id.status_bar)
            .statusBarDarkFont(false, 0.3f)
            .init()
        toolbar = findViewById(R.id.toolbar) as AppToolbar
        webView = findViewById(R.id.web_view) as MyWebView
        progressBar = findViewById(R.id.progressBar) as ProgressBar
        toolbar.toolbarTitle.text = title
        toolbar.setNavigationOnClickListener {
            // Back navigation closes the whole host activity, not just this fragment.
            _mActivity.finish()
        }
        webView.progressBar = progressBar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        url = arguments?.getString(ARG_URL)
        // Falls back to an empty title when there are no arguments or no title entry, so title is
        // never null.
        title = arguments?.getString(ARG_TITLE, "") ?: ""
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        // The non-null assertion throws if the fragment was created without a url argument, for
        // example not through newInstance.
        webView.loadUrl(url!!)
    }


    companion object {

        const val ARG_URL = "url"
        const val ARG_TITLE = "title"

        /**
         * Use this instead of the constructor so both values reach onCreate through the arguments
         * Bundle.
         */
        fun newInstance(url: String, title: String): WebContentFrag {
            val args = Bundle().apply {
                putString(ARG_URL, url)
                putString(ARG_TITLE, title)
            }
            return WebContentFrag().apply {
                arguments = args
            }
        }
    }
}
