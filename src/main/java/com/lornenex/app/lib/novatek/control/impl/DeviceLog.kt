package com.lornenex.app.lib.novatek.control.impl

import com.lordenor.lib.utils.BaseUtils
import logging.LogManager

/**
 * NovatekImpl.reportError: the device error report. DeviceActionImpl.reportError (left out) read
 * the stored command log (UserActionInfo rows: a record toggle, 2001, sent without a notification)
 * and handed it to AbNetDelegate.reportLog, whose sink is the app's LogManager. That store is in no
 * built class, so the report goes to the same sink without it.
 */
class DeviceLog {
    fun e() {
        LogManager.getInstance(BaseUtils.getContext()).report("E", this, "device error report: a command was sent without a notification")
    }
}
