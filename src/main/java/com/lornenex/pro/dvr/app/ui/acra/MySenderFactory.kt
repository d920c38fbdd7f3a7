/*
 * Registers a crash-report sender factory through AutoService so ACRA can find it; each create
 * call returns a new CrashReportSender built from the configuration.
 */
package com.lornenex.pro.dvr.app.ui.acra

import android.content.Context
import com.google.auto.service.AutoService
import org.acra.config.CoreConfiguration
import org.acra.sender.ReportSender
import org.acra.sender.ReportSenderFactory
import sender.CrashReportSender

@AutoService(ReportSenderFactory::class)
class MySenderFactory : ReportSenderFactory {
    /**
     * Keeps the interface's default enable decision unchanged.
     */
    override fun enabled(config: CoreConfiguration): Boolean {
        return super.enabled(config)
    }

    override fun create(context: Context, config: CoreConfiguration): ReportSender {
        return CrashReportSender(config)
    }
}
