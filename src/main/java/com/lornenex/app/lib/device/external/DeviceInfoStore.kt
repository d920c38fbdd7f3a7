package com.lornenex.app.lib.device.external

import com.lornenex.app.lib.device.module.DeviceInfo

/** The dashcams' own descriptions (chip, customer, MAC...), one per SSID. */
interface DeviceInfoStore {
    fun findDeviceInfo(ssid: String?): DeviceInfo?
    fun saveDeviceInfo(info: DeviceInfo)
}
