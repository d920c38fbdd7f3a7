package unnamed;

/**
 * The media source a PlaybackState plays (named by PlaybackState.getMediaSource).
 */
public interface PlaybackSource {
}
