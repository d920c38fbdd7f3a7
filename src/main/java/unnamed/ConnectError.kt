package unnamed

/** Connect failure shown as a dialog on the connect page; the order is the dialog's ordinal. */
enum class ConnectError {
    WIFI_DISABLED,
    CONNECT_FAIL,
    DEVICE_UNRESPONSIVE,
}
