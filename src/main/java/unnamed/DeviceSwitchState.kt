package unnamed

/** A device switch (joining another dashcam's WiFi) armed by the connect flow until it ends. */
object DeviceSwitchState {
    @Volatile
    var armed: Boolean = false

    fun clearState(reason: String) {
        armed = false
        Logger2.log(3, "DeviceSwitchState", "clear reason=$reason")
    }
}
