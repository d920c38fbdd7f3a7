package com.lornenex.app.lib.device.config

/**
 * Where the dashcam is. The system properties "dashcam.novatek.url" and "dashcam.hisi.url" point
 * the app at another address (the stand-in on 127.0.0.1 in tests and runs); without them the
 * dashcam's own access-point addresses are used.
 */
object DeviceConstants {
    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("dashcam.novatek.url", "http://" + com.lornenex.app.lib.novatek.api.CmdConfig.DEFAULT_IP)

    @JvmStatic
    val HISI_URL: String
        get() = System.getProperty("dashcam.hisi.url", "http://192.168.0.1")
}
