/*
 * Holds two shared DefaultMarker instances, primary and secondary, each created once when the
 * class loads.
 */
package unnamed;

public final class DefaultInstances implements DefaultMarker {
    public static final DefaultInstances primary = new DefaultInstances();
    public static final DefaultInstances secondary = new DefaultInstances();
}
