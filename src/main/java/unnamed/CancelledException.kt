package unnamed

/** The connect session was cancelled (e.g. by a disconnect); not reported as a failure. */
open class CancelledException(message: String? = null) : DeviceConnectException(message)
