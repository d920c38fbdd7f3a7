/*
 * Maps stream timestamps onto a base timeline with one offset that is fixed by the first adjusted
 * timestamp. Every method is synchronized on this instance, and adjustTimestamp calls notifyAll so
 * that threads blocked in awaitOffset wake once the offset exists. The two pts methods first
 * choose which 2^33 wrap of a pts value fits next to the last input, then pass the scaled value to
 * adjustTimestamp.
 */
package unnamed;

import java.math.RoundingMode;

public final class TimestampAdjuster {
    /**
     * Long.MAX_VALUE means pass-through. Long.MAX_VALUE - 1 means the base is read from the
     * calling thread's threadTimestamp.
     */
    public long baseTimestamp;
    public long timestampOffset;

    public final ThreadLocal threadTimestamp = new ThreadLocal<>();
    /**
     * Holds the last unadjusted input, not the adjusted output; the wrap methods compare against
     * it.
     */
    public long lastTimestamp;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public final synchronized long adjustTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Only the first timestamp sets the offset. For example, base 1000 and first input 400
        // give offset 600 and return 1000; a later input of 500 returns 1100.
        if (!isOffsetSet()) {
            long base = this.baseTimestamp;
            if (base == 9223372036854775806L) {
                Long l = (Long) this.threadTimestamp.get();
                // Throws when this thread never stored a value through awaitOffset with
                // shouldBeUnset true.
                l.getClass();
                base = l.longValue();
            }
            this.timestampOffset = base - timestampUs;
            notifyAll();
        }
        this.lastTimestamp = timestampUs;
        return timestampOffset + timestampUs;
    }

    public final synchronized long adjustPtsNearestWrap(long pts) {
        long closestPts;
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = this.lastTimestamp;
        if (last != -9223372036854775807L) {
            String label = AudioUtil.label;
            long lastPts = AudioUtil.scaleValue(last, 90000L, 1000000L, RoundingMode.DOWN);
            // Pick the 2^33 wrap of pts that lies nearest to the last timestamp.
            long wrapCount = (lastPts + 4294967296L) / 8589934592L;
            long previousWrapDelta = (pts + ((wrapCount - 1) * 8589934592L)) - lastPts;
            long currentWrapDelta = (pts + (wrapCount * 8589934592L)) - lastPts;
            if (Math.abs(previousWrapDelta) < Math.abs(currentWrapDelta)) {
                currentWrapDelta = previousWrapDelta;
            }
            closestPts = currentWrapDelta + lastPts;
        } else {
            closestPts = pts;
        }
        String label = AudioUtil.label;
        return adjustTimestamp(AudioUtil.scaleValue(closestPts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long adjustPtsNotBefore(long pts) {
        long wrappedPts;
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        long last = this.lastTimestamp;
        if (last != -9223372036854775807L) {
            String label = AudioUtil.label;
            long lastPts = AudioUtil.scaleValue(last, 90000L, 1000000L, RoundingMode.DOWN);
            // Pick the first 2^33 wrap of pts that is not before the last timestamp.
            long wrapCount = lastPts / 8589934592L;
            long currentWrapDelta = (pts + (wrapCount * 8589934592L)) - lastPts;
            long nextWrapDelta = (pts + ((wrapCount + 1) * 8589934592L)) - lastPts;
            wrappedPts = (currentWrapDelta >= 0 ? currentWrapDelta : nextWrapDelta) + lastPts;
        } else {
            wrappedPts = pts;
        }
        String label = AudioUtil.label;
        return adjustTimestamp(AudioUtil.scaleValue(wrappedPts, 1000000L, 90000L, RoundingMode.DOWN));
    }

    public final synchronized long getBaseTimestamp() {
        long base;
        base = this.baseTimestamp;
        // Both special base values are reported as the unset sentinel, so callers only see real
        // base times.
        if (base == Long.MAX_VALUE || base == 9223372036854775806L) {
            base = -9223372036854775807L;
        }
        return base;
    }

    public final synchronized boolean isOffsetSet() {
        return this.timestampOffset != -9223372036854775807L;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        this.baseTimestamp = firstSampleTimestampUs;
        // A Long.MAX_VALUE base fixes the offset at 0, so every timestamp passes through
        // unchanged.
        this.timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        this.lastTimestamp = -9223372036854775807L;
    }

    /**
     * Valid only in thread-local base mode, where the base is Long.MAX_VALUE - 1; the state check
     * fails otherwise. It returns at once when the offset is already set. With shouldBeUnset true
     * it stores this thread's base for adjustTimestamp to read; otherwise it blocks until another
     * thread's adjustTimestamp sets the offset.
     */
    public final synchronized void awaitOffset(long firstSampleTimestampToAdjustUs, boolean shouldBeUnset) throws InterruptedException {
        MathUtils3.checkState(this.baseTimestamp == 9223372036854775806L);
        if (isOffsetSet()) {
            return;
        }
        if (shouldBeUnset) {
            this.threadTimestamp.set(firstSampleTimestampToAdjustUs);
        } else {
            // The loop re-checks after each wake-up, because wait() can also return before the
            // offset is set.
            while (!isOffsetSet()) {
                wait();
            }
        }
    }
}
