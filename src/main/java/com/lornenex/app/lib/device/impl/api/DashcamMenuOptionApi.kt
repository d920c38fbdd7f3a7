package com.lornenex.app.lib.device.impl.api

import com.lornenex.app.lib.device.module.DashcamMenuOptionDataPackage

/** The options the dashcam offers for each setting. */
interface DashcamMenuOptionApi {
    fun saveOptions(pkg: DashcamMenuOptionDataPackage)
    fun saveOptionPackage(pkg: DashcamMenuOptionDataPackage)
}
