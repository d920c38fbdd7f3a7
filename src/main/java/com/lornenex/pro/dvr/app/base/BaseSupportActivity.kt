/*
 * Removes each destroyed activity from ActivityTracker once the base activity teardown has run.
 */
package com.lornenex.pro.dvr.app.base

import tracker.ActivityTracker

abstract class BaseSupportActivity : BaseActivity() {
    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.getInstance().remove(this)
    }

}
