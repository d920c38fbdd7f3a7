package unnamed

/** Where a video is played; the kernel strategy and its logs name the scene. */
enum class PlaybackScene {
    PLAYBACK,
}
