package unnamed;

import androidx.media3.common.util.Util;

import java.math.RoundingMode;

/**
 * media3's Util under the name the extractor copies use, with the members TimestampAdjuster calls
 * (written from its caller).
 */
public final class AudioUtil {
    /** A static string of Util's that callers read and drop (a class-initialising read kept by the decompiler). */
    public static final String label = Util.DEVICE_DEBUG_INFO;

    private AudioUtil() {
    }

    public static long scaleValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }
}
