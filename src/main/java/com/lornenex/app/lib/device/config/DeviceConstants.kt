package com.lornenex.app.lib.device.config

/**
 * Where the dashcam is. The system properties "dashcam.novatek.url", "dashcam.novatek.socket.port"
 * (its event socket) and "dashcam.hisi.url" point the app at another address (the stand-in on 127.0.0.1 in tests and runs); without them the
 * dashcam's own access-point addresses are used.
 */
object DeviceConstants {
    @JvmStatic
    val BASE_URL: String
        get() = System.getProperty("dashcam.novatek.url", "http://" + com.lornenex.app.lib.novatek.api.CmdConfig.DEFAULT_IP)

    @JvmStatic
    val HISI_URL: String
        get() = System.getProperty("dashcam.hisi.url", "http://192.168.0.1")

    /** The command-id family's event socket: the host of BASE_URL, port 3333 unless set. */
    @JvmStatic
    val SOCKET_HOST: String
        get() = java.net.URI(BASE_URL).host

    @JvmStatic
    val SOCKET_PORT: Int
        get() = System.getProperty("dashcam.novatek.socket.port", "3333").toInt()
}
