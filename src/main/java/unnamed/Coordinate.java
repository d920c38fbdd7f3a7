/*
 * Mutable x, y integer position with a float weight, all starting at zero.
 */
package unnamed;

public final class Coordinate {
    public int x;
    public int y;
    public float weight;
}
