package unnamed;

/**
 * Marker interface adding no members beyond those inherited from RootCallback.
 */
public interface BaseCallback extends RootCallback {
}
