package com.lornenex.app.lib.device.factory

/** The device factory as BaseBindingFragment reads it: just the message channel. */
class DeviceFactory2 private constructor() {
    private val msgViewModel = DeviceMsgChannel()

    fun getMsgViewModel(): DeviceMsgChannel = msgViewModel

    companion object {
        private val INSTANCE by lazy { DeviceFactory2() }

        @JvmStatic
        fun getInstance(): DeviceFactory2 = INSTANCE
    }
}
