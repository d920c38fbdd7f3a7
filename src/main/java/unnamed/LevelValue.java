/*
 * Holds a mutable integer level. The shared LOW (1) and HIGH (3) instances are created when the
 * class loads.
 */
package unnamed;

public final class LevelValue {
    public static final LevelValue LOW;
    public static final LevelValue HIGH;
    public int level;

    static {
        LevelValue low = new LevelValue();
        low.level = 1;
        LOW = low;
        LevelValue high = new LevelValue();
        high.level = 3;
        HIGH = high;
    }
}
