/*
 * Sets up the application: crash reporting is configured in attachBaseContext, and onCreate then
 * initialises the utilities, the app initializer and the native device manager before analytics.
 * Analytics is always pre-initialised with logging off, while consent and full initialisation need
 * the stored "uminit" value to equal "1".
 */
package com.lornenex.pro.dvr.app

import android.content.Context

import androidx.multidex.MultiDexApplication

import analytics.AnalyticsHelper

import appinit.AppInitializer

import com.lornenex.app.lib.device.manager.DeviceNativeManager
import com.lordenor.lib.utils.BaseUtils

import l9.a_2

import preferences.PreferenceHelper

class MyAppApplication : MultiDexApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs in attachBaseContext, which comes before onCreate, so the crash setup exists
        // before any initialisation below.
        a_2.a(this, AcraConfigurer)
    }

    override fun onCreate() {
        super.onCreate()

        BaseUtils.init(this)
        AppInitializer.INSTANCE.init(this, false)

        DeviceNativeManager.initManager(this)

        AnalyticsHelper.setLogEnabled(false)
        AnalyticsHelper.preInit(this, "YOUR_UMENG_APP_KEY", "ucam-xiaomi")
        // Full analytics init only runs once the stored consent flag is set
        if (PreferenceHelper(this, "umeng").getString("uminit", "") == "1") {
            // Consent is granted first, so init runs only after it.
            AnalyticsHelper.grantConsent()
            AnalyticsHelper.init(this, "YOUR_UMENG_APP_KEY", "ucam-xiaomi", 1, "")
        }
    }
}
