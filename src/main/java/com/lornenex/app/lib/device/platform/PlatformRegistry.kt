package com.lornenex.app.lib.device.platform

/** The family of the dashcam the phone is connected to, once it is known. */
object PlatformRegistry {
    @Volatile
    private var info: PlatformInfo? = null

    @JvmStatic
    fun register(platform: PlatformInfo?) {
        info = platform
    }

    @JvmStatic
    fun current(): PlatformInfo? = info

    @JvmStatic
    fun isHisiPlatform(): Boolean = info?.name() == "hisi"
}
