package unnamed

/** The phone's WiFi is in a state in which the connection cannot be made (e.g. switched off). */
class WifiStateException(message: String? = null) : DeviceConnectException(message)
