/*
 * Hosts the video preview fragment in a keep-alive activity whose keep-alive behaviour depends on
 * the "remote_info" intent extra. onCreate registers the activity with ActivityTracker, then
 * reuses a restored UcamPlayerFrag or creates one and loads it into fl_content. onKeepAliveResumed
 * asks that fragment's presenter to refresh.
 */
package com.lornenex.pro.dvr.app.ui.preview

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

/**
 * 视频预览
 */
class UcamPlayerAct : BaseKeepAliveActivity() {
    private var playerFrag: UcamPlayerFrag? = null
    override fun getKeepAliveValue(): Int {
        // If "remote_info" is true this returns 1; if it is false or missing it returns -1.
        return if (intent.getBooleanExtra("remote_info", false)) {
            1
        } else {
            -1
        }
    }

    override fun onKeepAliveResumed() {
        // playerFrag holds the fragment this instance created or the one restored after
        // recreation.
        playerFrag?.presenter?.refresh()
    }

    override fun shouldKeepAlive(): Boolean {
        return intent.getBooleanExtra("remote_info", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // After recreation the fragment manager already holds the fragment, so looking it up first
        // avoids loading a second copy.
        playerFrag = findFragment(UcamPlayerFrag::class.java)
        if (playerFrag == null) {
            val frag = UcamPlayerFrag().also { playerFrag = it }
            loadRootFragment(R.id.fl_content, frag)
        }
    }
}
