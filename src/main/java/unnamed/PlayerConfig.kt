package unnamed

/**
 * A page's orientation rule: DEFAULT keeps the manifest's orientation, ROTATABLE follows the
 * sensor, NO_ROTATION keeps the page in portrait.
 */
enum class PlayerConfig {
    DEFAULT,
    ROTATABLE,
    NO_ROTATION
}
