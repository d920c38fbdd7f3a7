package unnamed

/** The phone cannot start a connection now (e.g. WiFi is switched off). */
class DeviceBusyException(message: String? = null) : DeviceConnectException(message)
