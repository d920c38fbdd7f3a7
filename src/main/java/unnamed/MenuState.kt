package unnamed

/**
 * What the live preview may do on a device: enabled is whether taking photos is allowed; flags
 * bit 2 asks to load the settings menu first (initialized); bit 8 asks to check the SD card when
 * recording stops (the third flag after loadMenu and autoRecord, as HisiDeviceControl logs them).
 */
class MenuState(val enabled: Boolean, val flags: Int) {
    val initialized: Boolean get() = flags and 2 != 0
    val checkSdOnStop: Boolean get() = flags and 8 != 0
}
