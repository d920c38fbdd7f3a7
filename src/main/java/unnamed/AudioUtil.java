package unnamed;

import androidx.media3.common.util.Util;

import java.math.RoundingMode;

/**
 * media3's Util under the name the extractor copies use, with the members TimestampAdjuster,
 * IndexedSeekMap and SpeedSegment call (written from their callers).
 */
public final class AudioUtil {
    /** A static string of Util's that callers read and drop (a class-initialising read kept by the decompiler). */
    public static final String label = Util.DEVICE_DEBUG_INFO;

    /** The same kind of read-and-dropped string (SpeedSegment's toString, a formatInvariant inlined). */
    public static final String INFO = Util.DEVICE_DEBUG_INFO;

    private AudioUtil() {
    }

    public static long scaleValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    /**
     * Util.binarySearchFloor with stayInBounds set: an index below the first element gives 0, so
     * callers may index the array with the result (IndexedSeekMap reads array[index + 1] too).
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        return Util.binarySearchFloor(array, value, inclusive, true);
    }
}
