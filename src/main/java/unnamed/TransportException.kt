package unnamed

/** A request to the device failed on the network or HTTP level. */
class TransportException(message: String? = null, cause: Throwable? = null) : DeviceConnectException(message, cause)
