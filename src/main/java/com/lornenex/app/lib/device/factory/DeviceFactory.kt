package com.lornenex.app.lib.device.factory

/** The device factory as BaseBindingActivity reads it: just the message channel. */
class DeviceFactory private constructor() {
    val msgViewModel = DeviceMsgChannel()

    companion object {
        private val INSTANCE by lazy { DeviceFactory() }

        @JvmStatic
        fun getInstance(): DeviceFactory = INSTANCE
    }
}
