/*
 * Stores a default DeviceAction class and installs it in DeviceFactory. selectByPlatform then
 * installs HisiR1DeviceActionImpl when the current platform is named "hisi", and the stored
 * default otherwise.
 */
package com.lornenex.app.lib.device.manager

import com.lornenex.app.lib.device.factory.DeviceAction
import com.lornenex.app.lib.device.hisi.HisiR1DeviceActionImpl
import com.lornenex.app.lib.device.platform.PlatformRegistry

/**
 * 按当前平台选择设备管理器（DeviceFactory）。
 */
object UcamDeviceManagerRouter {
    @Volatile
    private var defaultImplClass: Class<out DeviceAction>? = null

    fun initDefault(defaultClass: Class<out DeviceAction>) {
        defaultImplClass = defaultClass
        DeviceFactory.setDeviceManager(defaultClass)
    }

    fun selectByPlatform() {
        // Until initDefault has run, this returns without changing DeviceFactory.
        val base = defaultImplClass ?: return
        val platform = PlatformRegistry.current()?.name()
        val selected = if (platform == "hisi") {
            HisiR1DeviceActionImpl::class.java
        } else {
            base
        }
        DeviceFactory.setDeviceManager(selected)
    }
}
