/*
 * Stores each connect record as Gson JSON in the "device_connect_info" preferences under "ssid:"
 * plus its SSID, and records that SSID under last_ssid. Every insert, add, update and save goes
 * through write, so the last record is whichever one was written most recently. Lookups that find
 * nothing return a fresh DeviceConnectInfo, except lastConnectInfo and getConnectInfo, which
 * return null.
 */
package com.lornenex.app.lib.device.external

import android.content.Context
import com.google.gson.Gson
import com.lornenex.app.lib.device.module.DeviceConnectInfo
import com.lordenor.lib.net.AbNetDelegate
import io.reactivex.rxjava3.core.Observable

/** Keeps the records in the app's preferences, one JSON entry per SSID. */
class DeviceConnectInfoStoreImpl(builder: AbNetDelegate.Builder) : DeviceConnectInfoStore {
    private val prefs = builder.mContext.applicationContext.getSharedPreferences("device_connect_info", Context.MODE_PRIVATE)
    private val gson = Gson()

    private fun read(ssid: String?): DeviceConnectInfo? =
        if (ssid == null) null else prefs.getString("ssid:$ssid", null)?.let { gson.fromJson(it, DeviceConnectInfo::class.java) }

    private fun write(info: DeviceConnectInfo) {
        // A record without an SSID has no key, so it is dropped silently and last_ssid stays as it
        // was.
        val ssid = info.ssid ?: return
        // commit writes synchronously, so a read made right after this call sees the record.
        prefs.edit().putString("ssid:$ssid", gson.toJson(info)).putString(KEY_LAST, ssid).commit()
    }

    override fun observeConnectInfo(): Observable<DeviceConnectInfo> = Observable.fromCallable { currentConnectInfo() }

    override fun observeConnectInfoBySsid(ssid: String?): Observable<DeviceConnectInfo> =
        Observable.fromCallable { findConnectInfo(ssid) }

    override fun lastConnectInfo(): DeviceConnectInfo? = read(prefs.getString(KEY_LAST, null))

    override fun getConnectInfo(): DeviceConnectInfo? = lastConnectInfo()

    override fun currentConnectInfo(): DeviceConnectInfo = lastConnectInfo() ?: DeviceConnectInfo()

    override fun findConnectInfo(ssid: String?): DeviceConnectInfo = read(ssid) ?: DeviceConnectInfo()

    override fun insertConnectInfo(info: DeviceConnectInfo) = write(info)

    override fun addConnectInfo(info: DeviceConnectInfo) = write(info)

    override fun updateConnectInfo(info: DeviceConnectInfo) = write(info)

    override fun updateConnectInfoAsync(info: DeviceConnectInfo): Observable<DeviceConnectInfo> =
        Observable.fromCallable { write(info); info }

    /**
     * The write happens when this method is called, before anyone subscribes.
     * updateConnectInfoAsync is different: its write waits until the Observable is subscribed.
     */
    override fun saveConnectInfo(info: DeviceConnectInfo): Observable<DeviceConnectInfo> {
        write(info)
        return Observable.just(info)
    }

    private companion object {
        const val KEY_LAST = "last_ssid"
    }
}
