/*
 * Keeps one firmware identity as Gson JSON under the single key fw_version in the
 * "fw_version_info" preferences. Each save overwrites the previous value, so only the last
 * identity saved remains.
 */
package com.lornenex.app.lib.device.external

import android.content.Context
import com.google.gson.Gson
import com.lornenex.app.lib.device.module.FWVersionInfo
import com.lordenor.lib.net.AbNetDelegate

/** Keeps the identity in the app's preferences as JSON. */
class FWVersionInfoStoreImpl(builder: AbNetDelegate.Builder) : FWVersionInfoStore {
    private val prefs = builder.mContext.applicationContext.getSharedPreferences("fw_version_info", Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun saveFwVersion(info: FWVersionInfo) {
        prefs.edit().putString(KEY, gson.toJson(info)).commit()
    }

    /**
     * If nothing has been saved yet, this returns a fresh FWVersionInfo rather than null.
     */
    override fun cachedFwVersion(): FWVersionInfo =
        prefs.getString(KEY, null)?.let { gson.fromJson(it, FWVersionInfo::class.java) } ?: FWVersionInfo()

    private companion object {
        const val KEY = "fw_version"
    }
}
