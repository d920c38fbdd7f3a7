package unnamed

/**
 * Page-side listener of the device session: connection state, recording, SD card, photo allowed;
 * the command-id family's notices (SwitchTask kind 13) also report the stream mode, the dashcam
 * going offline and being ready.
 */
interface StatusListener {
    fun onConnectionStateChanged(state: ConnectionState) {}

    fun onRecordStatusChanged(recording: Boolean) {}

    fun onSdStatusChanged(status: String) {}

    fun onPhotoCaptureAllowedChanged(allowed: Boolean) {}

    fun setStreamMode(start: Boolean, emergency: Boolean) {}

    fun onOffline() {}

    fun onReady() {}
}
