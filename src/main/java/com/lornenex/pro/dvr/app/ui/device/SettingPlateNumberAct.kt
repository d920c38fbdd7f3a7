/*
 * Hosts the plate number setting fragment in the shared content layout; keep-alive is turned off
 * and the resume hook does nothing.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker

class SettingPlateNumberAct : BaseKeepAliveActivity() {

    var frag: SettingPlateNumberFrag? = null

    override fun shouldKeepAlive(): Boolean {
        return false
    }

    override fun getKeepAliveValue(): Int {
        return 2
    }

    override fun onKeepAliveResumed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)
        // A fragment restored by the framework is reused, and in that case frag stays null.
        if (findFragment(SettingPlateNumberFrag::class.java) == null) {
            frag = SettingPlateNumberFrag()
            loadRootFragment(R.id.fl_content, frag!!)
        }
    }

    companion object {
        const val TAG = "SettingPlateNumberAct"
    }
}
