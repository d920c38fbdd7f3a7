/*
 * Shows a web page in a WebContentFrag built from the "title" and "url" intent extras, after
 * registering the activity with ActivityTracker.
 */
package com.lornenex.pro.dvr.app.ui.web

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import me.yokeyword.fragmentation.SupportActivity
import tracker.ActivityTracker

/**
 * Description:web内容展示页
 */
class WebContentAct : SupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_content)
        ActivityTracker.getInstance().add(this)
        val title = intent.getStringExtra("title")
        val url = intent.getStringExtra("url")
        // A missing title ends the activity before any fragment is loaded. Only the title is
        // checked here; url is asserted non-null below.
        if (title == null) {
            finish()
            return
        }
        // Runs only on first creation, because after recreation the restored fragment is reused
        // and would otherwise be loaded twice.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_content, WebContentFrag.newInstance(url!!, title))
        }
    }
}
