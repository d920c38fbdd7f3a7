package unnamed

/** The device's session channel did not reach CONNECTED. */
class ConnectFailedException(message: String? = null) : DeviceConnectException(message)
