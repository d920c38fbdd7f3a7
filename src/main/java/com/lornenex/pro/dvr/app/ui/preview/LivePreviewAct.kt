/*
 * Hosts the live preview screen. It registers with ActivityTracker, inflates the shared container
 * layout, loads LivePreviewFrag as the root fragment and opts out of keep-alive.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

/**
 * 直播预览
 */
class LivePreviewAct : BaseKeepAliveActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // A fragment already present, such as one restored with the activity state, is not added a
        // second time.
        if (findFragment(LivePreviewFrag::class.java) == null) {
            loadRootFragment(R.id.fl_content, LivePreviewFrag())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getKeepAliveValue() = 0

    override fun shouldKeepAlive(): Boolean {
        return false
    }
}
