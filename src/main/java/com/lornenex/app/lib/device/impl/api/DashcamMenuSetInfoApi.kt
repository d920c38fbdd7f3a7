package com.lornenex.app.lib.device.impl.api

import com.lornenex.app.lib.device.module.DashcamMenuValueInfo

/** The current value of each of the dashcam's settings. */
interface DashcamMenuSetInfoApi {
    fun saveSetting(cmd: String, value: String)
    fun saveStatus(info: DashcamMenuValueInfo)
    fun saveMenuValues(info: DashcamMenuValueInfo)
}
