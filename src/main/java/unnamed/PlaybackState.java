// Kept out of the build (pom.xml build.excluded): a renamed copy of a media3 player interface
// that only kept-out library parts use.
package unnamed;

public interface PlaybackState extends PlaybackBase {
    PlaybackSource getMediaSource();

    boolean isBuffering();

    boolean isPlaying();

    boolean isReady();
}
