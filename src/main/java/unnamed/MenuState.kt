package unnamed

/**
 * What the live preview may do on a device: enabled is whether taking photos is allowed; flags
 * bit 2 asks to load the settings menu first (initialized), bit 4 to start recording
 * automatically, bit 8 to check the SD card when recording stops.
 */
class MenuState(val enabled: Boolean, val flags: Int) {
    val initialized: Boolean get() = flags and 2 != 0
    val autoRecord: Boolean get() = flags and 4 != 0
    val checkSdOnStop: Boolean get() = flags and 8 != 0
}
