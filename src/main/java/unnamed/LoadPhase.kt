package unnamed

/** Photo page loading: a quick preview first, then the full image. */
enum class LoadPhase { PREVIEW, FULL }
