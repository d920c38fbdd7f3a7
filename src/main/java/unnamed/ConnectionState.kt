package unnamed

/** State of the device session channel. */
enum class ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    LOST,
    ERROR,
}
