package unnamed;

import java.util.Comparator;

/**
 * Orders the Coordinate samples of a WeightedMedianTracker: kind 19 by arrival order (x), any
 * other kind by value (weight).
 */
public final class SampleComparator implements Comparator {
    public final byte kind;

    public SampleComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        Coordinate a = (Coordinate) first;
        Coordinate b = (Coordinate) second;
        if (this.kind == 19) {
            return a.x - b.x;
        }
        return Float.compare(a.weight, b.weight);
    }
}
