package com.lornenex.app.lib.device.impl.api

import com.lornenex.app.lib.device.module.DashcamMenuInfo

/** The dashcam's menu items. */
interface DashcamMenuInfoApi {
    fun saveMenuList(list: List<DashcamMenuInfo>)
}
