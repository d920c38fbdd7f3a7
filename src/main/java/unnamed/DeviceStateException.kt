package unnamed

/** The device is in a state in which it cannot take the connection. */
class DeviceStateException(message: String? = null) : DeviceConnectException(message)
