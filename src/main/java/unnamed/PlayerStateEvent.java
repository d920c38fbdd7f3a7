/*
 * Delivers one player event to a listener. Kind 0 calls onPlayerStateChanged, and any other kind
 * calls onPlayWhenReadyChanged, each with the same event time, playWhenReady flag and playback
 * state. The listener must be an x7.
 */
package unnamed;

public final class PlayerStateEvent implements mu2 {
    public final byte kind;
    public final v7 eventTime;
    public final boolean playWhenReady;
    public final int playbackState;

    public PlayerStateEvent(v7 eventTime, boolean playWhenReady, int playbackState, byte kind) {
        this.kind = kind;
        this.eventTime = eventTime;
        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
    }

    @Override
    public void a(Object listener) {
        byte mode = kind;
        int state = playbackState;
        boolean playWhenReady = this.playWhenReady;
        v7 eventTime = this.eventTime;
        x7 destination = (x7) listener;
        if (mode == 0) {
            destination.onPlayerStateChanged(eventTime, playWhenReady, state);
            return;
        }
        destination.onPlayWhenReadyChanged(eventTime, playWhenReady, state);
    }
}
