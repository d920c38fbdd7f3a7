package com.lornenex.app.lib.device.platform

/** The family of the connected dashcam ("hisi" for the CGI family) and its model. */
class PlatformInfo(private val platform: String, val model: String) {
    fun name(): String = platform
}
