/*
 * Saves each dashcam description as Gson JSON in the "device_info" preferences, keyed by the bare
 * SSID taken from ssId.
 */
package com.lornenex.app.lib.device.external

import android.content.Context
import com.google.gson.Gson
import com.lornenex.app.lib.device.module.DeviceInfo
import com.lordenor.lib.net.AbNetDelegate

/** Keeps the descriptions in the app's preferences, one JSON entry per SSID. */
class DeviceInfoStoreImpl(builder: AbNetDelegate.Builder) : DeviceInfoStore {
    private val prefs = builder.mContext.applicationContext.getSharedPreferences("device_info", Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun findDeviceInfo(ssid: String?): DeviceInfo? =
        if (ssid == null) null else prefs.getString(ssid, null)?.let { gson.fromJson(it, DeviceInfo::class.java) }

    override fun saveDeviceInfo(info: DeviceInfo) {
        // A description with no ssId has no key and is not saved. commit writes before returning,
        // so a findDeviceInfo call with that SSID sees it at once.
        val ssid = info.ssId ?: return
        prefs.edit().putString(ssid, gson.toJson(info)).commit()
    }
}
