/*
 * A singleton two-argument function reference that builds a semaphore segment from a numeric id
 * and the previous segment, linking the new segment to it.
 */
package unnamed;

public final class SemaphoreSegmentCreator extends FunctionReference implements SuspendBlock {
    public static final SemaphoreSegmentCreator INSTANCE = new SemaphoreSegmentCreator(2, ConcurrencyConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SemaphoreSegmentCreator(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long j = ((Number) obj).longValue();
        SemaphoreSegment previous = (SemaphoreSegment) obj2;
        int i = ConcurrencyConstants.SEGMENT_SIZE;
        // Every segment built here gets 0 as its last constructor argument.
        return new SemaphoreSegment(j, previous, 0);
    }
}
