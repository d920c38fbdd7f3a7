package unnamed

/**
 * What the video player page shows, as PlayerVideoClickListener reads it: the screen and whether
 * it is in landscape (PlayerVideoActivity.getUiState builds it from the page's view model).
 */
class PlayerVideoUiState(@JvmField val screen: Screen) {
    class Screen(@JvmField val orientation: Orientation)

    class Orientation(@JvmField val landscape: Boolean)
}
