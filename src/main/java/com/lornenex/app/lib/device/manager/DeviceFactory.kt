package com.lornenex.app.lib.device.manager

import com.lornenex.app.lib.device.factory.DeviceAction
import com.lordenor.lib.net.AbNetDelegate
import java.util.WeakHashMap

/**
 * Makes the dashcam control of the family chosen (UcamDeviceManagerRouter), one per network
 * builder; reset drops them so the next call builds them anew.
 */
object DeviceFactory {
    @Volatile
    private var actionClass: Class<out DeviceAction>? = null
    private val instances = WeakHashMap<AbNetDelegate.Builder, DeviceAction>()

    @JvmStatic
    fun setDeviceManager(cls: Class<out DeviceAction>) {
        synchronized(instances) {
            if (actionClass != cls) instances.clear()
            actionClass = cls
        }
    }

    /** Null until a family was chosen. */
    @JvmStatic
    fun getDeviceManager(builder: AbNetDelegate.Builder): DeviceAction? {
        val cls = actionClass ?: return null
        synchronized(instances) {
            return instances.getOrPut(builder) {
                cls.getConstructor(AbNetDelegate.Builder::class.java).newInstance(builder)
            }
        }
    }

    @JvmStatic
    fun resetDeviceManager() {
        synchronized(instances) { instances.clear() }
    }
}
