package com.lornenex.app.lib.device.external

import com.lornenex.app.lib.device.module.FWVersionInfo

/** The firmware identity of the dashcam last read. */
interface FWVersionInfoStore {
    fun saveFwVersion(info: FWVersionInfo)
    /** The last saved identity, or an empty one. */
    fun cachedFwVersion(): FWVersionInfo
}
