package unnamed;

public interface PlaybackState extends PlaybackBase {
    PlaybackSource getMediaSource();

    boolean isBuffering();

    boolean isPlaying();

    boolean isReady();
}
