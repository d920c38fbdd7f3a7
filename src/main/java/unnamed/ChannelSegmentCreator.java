/*
 * A singleton two-argument function reference that builds a new channel segment from a numeric id
 * and the previous segment.
 */
package unnamed;

public final class ChannelSegmentCreator extends FunctionReference implements SuspendBlock {
    public static final ChannelSegmentCreator INSTANCE = new ChannelSegmentCreator(2, ChannelSegmentKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public ChannelSegmentCreator(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long j = ((Number) obj).longValue();
        ChannelSegment channelSegment = (ChannelSegment) obj2;
        int i = ChannelSegmentKt.SEGMENT_SIZE;
        // The given segment is both linked as the previous one and asked for the channel the new
        // segment belongs to.
        return new ChannelSegment(j, channelSegment, channelSegment.getChannel(), 0);
    }
}
