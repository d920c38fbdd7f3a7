package unnamed

/** Link state of the dashcam session as the download page sees it. */
enum class DeviceSessionState {
    Disconnected,
    Connecting,
    Connected,
}
