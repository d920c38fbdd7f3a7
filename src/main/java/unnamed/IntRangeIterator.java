/*
 * Iterates integers from start toward end by step, counting up for a positive step and down
 * otherwise, and rejects removal.
 */
package unnamed;

import java.util.Iterator;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IntRangeIterator implements Iterator, KMappedMarker {

    public final int step;
    public int next;
    public final int end;
    public boolean hasNextFlag;

    public IntRangeIterator(int start, int end, int step) {
        this.step = step;
        this.end = end;
        // An empty range, such as start 5, end 1, step 1, sets hasNextFlag to false and parks next
        // at end.
        boolean inbound = step > 0 ? start <= end : start >= end;
        this.hasNextFlag = inbound;
        this.next = !inbound ? end : start;
    }

    @Override
    public final boolean hasNext() {
        return this.hasNextFlag;
    }

    public final int nextInt() {
        int next = this.next;
        // The value equal to end is the last one, so it clears hasNextFlag instead of advancing.
        // With start 1, end 5, step 2 the calls return 1, 3 and 5, and then hasNext is false.
        if (next == this.end) {
            if (!this.hasNextFlag) {
                Assertions.noSuchElement();
                return 0;
            }
            this.hasNextFlag = false;
        }
        else {
            this.next = step + next;
        }

        return next;
    }

    @Override
    public final Object next() {
        return this.nextInt();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
