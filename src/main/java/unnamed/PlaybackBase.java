package unnamed;

/**
 * Base of the player state interfaces (named by PlaybackState and ConfigScope, which extend it).
 */
public interface PlaybackBase {
}
