/*
 * Shows the about screen by registering with the tracker, setting a container layout and loading
 * AboutFrag into it on a fresh start.
 */
package com.lornenex.pro.dvr.app.ui.about

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseSupportActivity
import tracker.ActivityTracker

class AboutAct : BaseSupportActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // The fragment is loaded only on a fresh start; when the activity is recreated with saved
        // state, it is not loaded again.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_content, AboutFrag())
        }
    }
}
