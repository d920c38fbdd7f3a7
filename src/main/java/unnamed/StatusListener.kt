package unnamed

/** Page-side listener of the device session: connection state, recording, SD card, photo allowed. */
interface StatusListener {
    fun onConnectionStateChanged(state: ConnectionState) {}

    fun onRecordStatusChanged(recording: Boolean) {}

    fun onSdStatusChanged(status: String) {}

    fun onPhotoCaptureAllowedChanged(allowed: Boolean) {}
}
