package unnamed

/** Family picked from the gateway and SSID, with its sub-model and the reason for the log. */
data class PlatformDetection(val platform: String, val model: String?, val reason: String)
