/*
 * Turns ACRA error reporting back on whenever this receiver gets a broadcast, whatever the intent
 * holds.
 */
package com.lornenex.pro.dvr.app.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.acra.ACRA

class CrashReporterReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        ACRA.errorReporter.setEnabled(true)
    }
}
