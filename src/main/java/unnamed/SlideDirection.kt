package unnamed

/** Slide gestures of the 2x playback tip: slide up / down and the release states. */
enum class SlideDirection { UP, DOWN, RELEASE_LOCK, RELEASE_RESTORE }
