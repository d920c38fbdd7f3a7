package unnamed

/** Connecting to the dashcam failed; base of the connect-layer errors. */
open class DeviceConnectException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
