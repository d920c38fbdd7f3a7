package unnamed

/** Which seek bar of the player a seek comes from. */
enum class VideoSeekSource { Portrait, Landscape, Fold }
