/*
 * Hosts the video player fragment. The boolean remote_info extra decides keep-alive, and a
 * keep-alive resume refreshes the player's presenter.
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
    /**
     * This is set only when this activity creates the fragment. If a fragment already existed it
     * stays null, and the resume refresh does nothing.
     */
    private var playerFrag: UcamPlayerFrag? = null
    override fun getKeepAliveValue(): Int {
        // Returns 1 when the extra is true and -1 when it is false or absent.
        return if (intent.getBooleanExtra("remote_info", false)) {
            1
        } else {
            -1
        }
    }

    override fun onKeepAliveResumed() {
        playerFrag?.presenter?.refresh()
    }

    override fun shouldKeepAlive(): Boolean {
        return intent.getBooleanExtra("remote_info", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        if (findFragment(UcamPlayerFrag::class.java) == null) {
            val frag = UcamPlayerFrag().also { playerFrag = it }
            loadRootFragment(R.id.fl_content, frag)
        }
    }
}
