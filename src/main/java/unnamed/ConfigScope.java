/*
 * Marker interface extending PlaybackBase, with no members of its own.
 */
package unnamed;

public interface ConfigScope extends PlaybackBase {
}
