package com.lornenex.pro.dvr.app

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.os.Looper
import com.lornenex.pro.dvr.app.ui.SplashAct
import com.lornenex.pro.dvr.app.ui.device.DeviceInfoAct
import org.acra.ACRA
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.crash.CrashReportServerStandIn
import util.PrivacyPrefs

/**
 * ACRA, set up by MyApplication, builds the report and MySenderFactory's sender posts it to
 * the stand-in behind crash.report.url. The report is handed in with handleException(e, false): an uncaught
 * crash would make ACRA end the process (the test JVM).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class CrashReportTest : OldAppStart() {
    lateinit var server: CrashReportServerStandIn

    @Before
    fun startServer() {
        server = CrashReportServerStandIn(0)
        System.setProperty("crash.report.url", server.url())
    }

    @After
    fun stopServer() {
        server.close()
        System.clearProperty("crash.report.url")
    }

    private val scheduler get() = app.getSystemService(JobScheduler::class.java)

    /** Runs the job ACRA scheduled (its JobSenderService) as the system would. */
    private fun runScheduledJob() {
        assertTrue(waitFor { scheduler.allPendingJobs.isNotEmpty() })
        val job = scheduler.allPendingJobs.single()
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.setupService(Class.forName(job.service.className) as Class<JobService>)
        service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))
    }

    @Test
    fun aCrashReportReachesTheServer() {
        PrivacyPrefs.setAgreed(app, true)
        next(Robolectric.buildActivity(SplashAct::class.java).setup().get(), DeviceInfoAct::class.java)
        ACRA.errorReporter.handleException(IllegalStateException("dashcam crash"), false)
        runScheduledJob()

        assertTrue(waitFor { server.reports().isNotEmpty() })
        val report = server.reports().single()
        assertTrue(report["STACK_TRACE"]!!.contains("IllegalStateException: dashcam crash"))
        assertEquals(android.os.Build.MODEL, report["PHONE_MODEL"])
    }

    @Test
    fun theHomeScreenSwitchesReportingBackOn() {
        ACRA.errorReporter.setEnabled(false)
        ACRA.errorReporter.handleException(IllegalStateException("while off"), false)
        assertTrue(scheduler.allPendingJobs.isEmpty())

        Robolectric.buildActivity(DeviceInfoAct::class.java).setup().newIntent(Intent())
        shadowOf(Looper.getMainLooper()).idle()
        ACRA.errorReporter.handleException(IllegalStateException("back on"), false)
        runScheduledJob()
        assertTrue(waitFor { server.reports().isNotEmpty() })
        assertTrue(server.reports().single()["STACK_TRACE"]!!.contains("back on"))
    }
}
