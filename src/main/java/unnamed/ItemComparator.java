package unnamed;

import java.util.Comparator;

/** Comparator whose mode picks the ordering; mode 5 orders clip segments by start time (ClipControlClickListener). */
public final class ItemComparator implements Comparator {
    public final byte mode;

    public ItemComparator(byte mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        return Long.compare(((Segment) first).startMs, ((Segment) second).startMs);
    }
}
