package com.lornenex.app.lib.device.manager

import android.content.Context
import com.lornenex.app.lib.novatek.control.impl.cmd.NovatekDeviceControlImpl

/** Sets up the device layer at app start: the command-id family is the default dashcam family. */
object DeviceNativeManager {
    @JvmStatic
    fun initManager(context: Context) {
        UcamDeviceManagerRouter.initDefault(NovatekDeviceControlImpl::class.java)
    }
}
