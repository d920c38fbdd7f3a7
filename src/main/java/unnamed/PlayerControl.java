// Kept out of the build (pom.xml build.excluded): a renamed copy of the media3 Player interface
// that only kept-out library parts use.
package unnamed;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Player contract covering playback state, window navigation, seeking, buffering, track selection,
 * video output and listeners. Every method is abstract, so behaviour, threading and units are left
 * to the implementation.
 */
public interface PlayerControl {
    int getCurrentWindowIndex();

    int getPlaybackState();

    boolean isRendererEnabled(int index);

    void setRepeatMode(int repeatMode);

    /**
     * Listeners are added and dropped through this matching add and remove pair.
     */
    void addListener(PlayerEventListener listener);

    /**
     * Each surface or texture view set here has its own clear call that takes the same view.
     */
    void setVideoSurfaceView(SurfaceView surfaceView);

    int getNextWindowIndex();

    int getRendererCount();

    TrackSelectionSet getCurrentTrackSelections();

    Looper getApplicationLooper();

    boolean getPlayWhenReady();

    TrackParameters getTrackParameters();

    long getBufferedPosition();

    void play();

    void stop();

    void setVideoTextureView(TextureView textureView);

    void release();

    TrackSelectorState getTrackSelector();

    long getDuration();

    void prepare();

    int getVideoScalingMode();

    /**
     * Playback parameters and track parameters each come as a set and get pair.
     */
    void setPlaybackParameters(PlaybackSettings parameters);

    boolean isLoading();

    PlaybackSettings getPlaybackParameters();

    long getContentBufferedPosition();

    /**
     * Moves to a given window and position, whereas seekTo takes only a position.
     */
    void seekToWindow(int windowIndex, long positionMs);

    long getCurrentPosition();

    boolean isCurrentWindowSeekable();

    VideoFormat getVideoFormat();

    boolean isPlaying();

    void setPlayWhenReady(boolean playWhenReady);

    void removeListener(PlayerEventListener listener);

    long getContentDuration();

    int getRepeatMode();

    void clearVideoTextureView(TextureView textureView);

    VideoComponent getVideoComponent();

    void retry();

    void pause();

    int getPreviousWindowIndex();

    void clearVideoSurfaceView(SurfaceView surfaceView);

    void setTrackParameters(TrackParameters parameters);

    void seekTo(long positionMs);

    void stopPlayback();

    PlayerError getPlaybackError();

    long getContentPosition();

    long getTotalBufferedDuration();

    TrackGroupSet getCurrentTrackGroups();

    PlaybackDeviceInfo getDeviceInfo();

    void rewind();
}
