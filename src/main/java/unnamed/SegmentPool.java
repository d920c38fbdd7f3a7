/*
 * Keeps pools of reusable segments in buckets, one linked chain per AtomicReference. A bucket is
 * picked by masking the thread id with POOL_COUNT - 1. EMPTY_SEGMENT is swapped into a bucket
 * while a thread edits it, acting as a lock. A thread that finds it there skips recycling or
 * allocates a fresh segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final PoolSegment EMPTY_SEGMENT;
    public static final int POOL_COUNT;
    public static final AtomicReference<PoolSegment>[] pools;

    public static final void recycle(PoolSegment segment) {
        // Only a segment linked to no neighbour may be recycled, and shared segments are dropped.
        if (segment.next == null && segment.prev == null) {
            if (!segment.shared) {
                AtomicReference<PoolSegment> atomicReference = pools[(int) (Thread.currentThread().getId() & (POOL_COUNT - 1L))];
                PoolSegment empty = EMPTY_SEGMENT;
                PoolSegment first = atomicReference.getAndSet(empty);
                if (first != empty) {
                    // The head's limit holds the chain's byte total, 8192 per segment. An empty
                    // bucket gives 8192, and after eight segments the total of 65536 stops further
                    // recycling.
                    int firstLimit = first != null ? first.limit : 0;
                    // The pool of this bucket is full; put the old chain back.
                    if (firstLimit >= 65536) {
                        atomicReference.set(first);
                        return;
                    }
                    segment.next = first;
                    segment.pos = 0;
                    segment.limit = firstLimit + 8192;
                    atomicReference.set(segment);
                    return;
                }
            }
            return;
        }
        ErrorDispatcher.throwIllegalArgumentMessage("Failed requirement.");
    }

    public static final PoolSegment take() {
        AtomicReference<PoolSegment> atomicReference = pools[(int) (Thread.currentThread().getId() & (POOL_COUNT - 1L))];
        PoolSegment empty = EMPTY_SEGMENT;
        PoolSegment result = atomicReference.getAndSet(empty);
        if (result != empty) {
            // A null head means the bucket was empty, so the bucket is put back to null and a new
            // segment is made.
            if (result == null) {
                atomicReference.set(null);
                return new PoolSegment();
            }
            atomicReference.set(result.next);
            result.next = null;
            // limit is cleared because on the head it held the chain total, not a data length.
            result.limit = 0;
            return result;
        }
        return new PoolSegment();
    }

    static {
        EMPTY_SEGMENT = new PoolSegment(new byte[0], 0, 0, false);
        // The bucket count is the highest power of two not above twice the processor count minus
        // one. With 4 processors, 7 gives 4, so the mask selects buckets 0 to 3.
        int highestOneBit = Integer.highestOneBit((Runtime.getRuntime().availableProcessors() * 2) - 1);
        POOL_COUNT = highestOneBit;
        AtomicReference<PoolSegment>[] atomicReferenceArr = new AtomicReference[highestOneBit];
        for (int i2 = 0; i2 < highestOneBit; i2++) {
            atomicReferenceArr[i2] = new AtomicReference<>();
        }
        pools = atomicReferenceArr;
    }
}
