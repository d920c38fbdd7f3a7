/*
 * Hosts the device settings list in a keep-alive activity. onCreate loads or reuses a
 * SettingListFrag and keeps it in settingFrag, so that onKeepAliveResumed can ask its presenter to
 * refresh the list.
 */
package com.lornenex.pro.dvr.app.ui.device

import android.os.Bundle
import com.lornenex.pro.dvr.app.R
import com.lornenex.pro.dvr.app.base.BaseKeepAliveActivity
import tracker.ActivityTracker
import g3.SettingListPresenter

class DeviceSettingAct : BaseKeepAliveActivity() {
    private var settingFrag: SettingListFrag? = null

    override fun shouldKeepAlive(): Boolean {
        return true
    }

    override fun getKeepAliveValue(): Int {
        return 2
    }

    /**
     * A fragment restored after recreation is also stored in settingFrag, so it is refreshed
     * in that case too.
     */
    override fun onKeepAliveResumed() {
        // A null settingFrag or a null presenter skips the refresh.
        settingFrag?.let {
            (it.presenter as SettingListPresenter?)?.refreshSettingList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityTracker.getInstance().add(this)
        setContentView(R.layout.act_content)

        // Reusing an attached SettingListFrag, as after recreation, keeps a second copy from being
        // loaded into fl_content.
        val restoredFrag = findFragment(SettingListFrag::class.java)
        if (restoredFrag == null) {
            this.settingFrag = SettingListFrag()
            loadRootFragment(R.id.fl_content, settingFrag!!)
        } else {
            this.settingFrag = restoredFrag
        }
    }
}
