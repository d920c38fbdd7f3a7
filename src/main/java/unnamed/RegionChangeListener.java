/*
 * Callback that receives four edge values plus a width and returns a boolean.
 */
package unnamed;

public interface RegionChangeListener {
    boolean onRegionChanged(int left, int top, int right, int bottom, int width);
}
