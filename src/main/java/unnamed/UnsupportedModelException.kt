package unnamed

/** The device did not answer in time or could not be reached during the handshake. */
class UnsupportedModelException(message: String? = null) : DeviceConnectException(message)
