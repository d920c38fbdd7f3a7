/*
 * A player event that passes one boolean flag change to a player listener: kind 0 reports the
 * shuffle mode flag, and any other kind the skip-silence flag.
 */
package unnamed;

public final class PlayerFlagListener implements androidx.media3.common.util.ListenerSet.Event {
    public final byte kind;
    public final boolean enabled;

    public PlayerFlagListener(byte kind, boolean enabled) {
        this.kind = kind;
        this.enabled = enabled;
    }

    @Override
    public final void invoke(Object obj) {
        // The cast assumes the listener set passes only Player.Listener objects.
        androidx.media3.common.Player.Listener listener = (androidx.media3.common.Player.Listener) obj;
        byte kind = this.kind;
        boolean enabled = this.enabled;
        switch (kind) {
            case 0:
                listener.onShuffleModeEnabledChanged(enabled);
                return;
            default:
                listener.onSkipSilenceEnabledChanged(enabled);
                return;
        }
    }
}
