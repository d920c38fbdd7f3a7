package unnamed

/**
 * A page's orientation rule: DEFAULT keeps the manifest's orientation, ROTATABLE follows the
 * sensor, NO_ROTATION locks the current orientation.
 */
enum class PlayerConfig {
    DEFAULT,
    ROTATABLE,
    NO_ROTATION
}
