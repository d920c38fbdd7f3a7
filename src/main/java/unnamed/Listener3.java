package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Reads one value of its target; written from its one caller: kind 1 gives a SegmentTimeline's
 * scrolled x (scrollOffsetPx), which its scroll controller (Dispatcher) scrolls from; a
 * ScreenshotTimeline's scrollX likewise.
 */
public final class Listener3 implements Function0 {
    public final Object target;
    public final byte kind;

    public Listener3(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return target instanceof ScreenshotTimeline ? ((ScreenshotTimeline) target).scrollX : ((SegmentTimeline) target).scrollOffsetPx;
    }
}
