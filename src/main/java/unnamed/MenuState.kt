package unnamed

/**
 * What the live preview may do on a device: enabled is whether taking photos is allowed; flags
 * bit 2 asks to load the settings menu first (initialized).
 */
class MenuState(val enabled: Boolean, val flags: Int) {
    val initialized: Boolean get() = flags and 2 != 0
}
