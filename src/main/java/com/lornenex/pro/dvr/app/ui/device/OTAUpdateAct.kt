package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

class OTAUpdateAct : BaseKeepAliveActivity() {

    override fun getKeepAliveValue(): Int {
        return 255
    }

    /**
     * Keep-alive is turned off for this screen.
     */
    override fun shouldKeepAlive(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // The root fragment is loaded only on a fresh start; a restored one is reused.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_content, OTAUpdateFrag())
        }
    }

}
