package unnamed

/** The device answered the handshake with an error. */
class DeviceException(message: String? = null) : DeviceConnectException(message)
