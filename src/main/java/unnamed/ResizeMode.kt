package unnamed

/** Output size of extracted frames: any size, exactly the requested size, or capped at a maximum. */
enum class ResizeMode { LOOSE, STRICT, MAX }
