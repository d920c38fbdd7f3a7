package com.lornenex.app.lib.device.impl

import com.lornenex.app.lib.device.impl.api.DashcamMenuInfoApi
import com.lornenex.app.lib.device.module.DashcamMenuInfo
import com.lordenor.lib.net.AbNetDelegate

/** The menu items of the connected dashcam, kept for the process. */
class DashcamMenuInfoImpl(builder: AbNetDelegate.Builder) : DashcamMenuInfoApi {
    override fun saveMenuList(list: List<DashcamMenuInfo>) {
        menus = list
    }

    companion object {
        @Volatile
        var menus: List<DashcamMenuInfo> = emptyList()
    }
}
