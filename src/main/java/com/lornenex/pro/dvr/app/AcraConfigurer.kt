/*
 * Supplies crash-report settings as a function object, so it can be passed wherever a (g_2) ->
 * Unit callback is expected, and invoke just delegates to initAcra.
 */
package com.lornenex.pro.dvr.app

import appconfig.BuildConfig

import c6.y_2

import h9.g_2

import org.acra.ReportField
import org.acra.data.StringFormat

object AcraConfigurer : (g_2) -> Unit {
    override fun invoke(builder: g_2) {
        initAcra(builder)
    }

    fun initAcra(builder: g_2) {
        val field = ReportField.USER_CRASH_DATE
        builder.N(BuildConfig::class.java)

        builder.a0(StringFormat.KEY_VALUE_LIST)

        // Six ACRA report fields are handed over, including the stack trace, logcat and custom
        // data.
        builder.Z(y_2.M(
            ReportField.APP_VERSION_NAME,
            ReportField.ANDROID_VERSION,
            ReportField.PHONE_MODEL,
            ReportField.CUSTOM_DATA,
            ReportField.STACK_TRACE,
            ReportField.LOGCAT))

    }
}
