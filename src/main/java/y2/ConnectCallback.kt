package y2

/** Told when the user is back from joining the dashcam's WiFi. */
interface ConnectCallback {
    fun onConnect()
}
