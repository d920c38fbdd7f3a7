/*
 * Comparator over Comparable values: order 0 gives ascending a.compareTo(b), and any other order
 * swaps the arguments for descending. The two shared instances are each other's reversed().
 * Arguments that are not Comparable throw ClassCastException.
 */
package unnamed;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {
    public final byte order;

    public NaturalOrder(byte order) {
        this.order = order;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (order) {
            case 0:
                Comparable ascLeft = (Comparable) a;
                Comparable ascRight = (Comparable) b;
                return ascLeft.compareTo(ascRight);
            default:
                Comparable descRight = (Comparable) b;
                Comparable descLeft = (Comparable) a;
                return descRight.compareTo(descLeft);
        }
    }

    @Override
    public Comparator reversed() {
        switch (order) {
            case 0:
                return REVERSE_ORDER;
            default:
                return NATURAL_ORDER;
        }
    }

    public static final NaturalOrder NATURAL_ORDER = new NaturalOrder((byte) 0);
    public static final NaturalOrder REVERSE_ORDER = new NaturalOrder((byte) 1);
}
