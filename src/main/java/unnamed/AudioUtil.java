package unnamed;

import androidx.media3.common.util.Util;

import android.os.Looper;

import java.io.Closeable;
import java.math.RoundingMode;
import java.util.List;

/**
 * media3's Util under the name the extractor copies use, with the members TimestampAdjuster,
 * IndexedSeekMap and SpeedSegment call (written from their callers), and those that the left-out
 * copies (BitReader, TrimmingAudioProcessor, ConcatenatedTimeline, OggPageSeeker, MediaLoader,
 * HlsSampleStream, PlaylistPathwayLoader, VideoFrameReleaseController) call where Util has them.
 */
public final class AudioUtil {
    /** A static string of Util's that callers read and drop (a class-initialising read kept by the decompiler). */
    public static final String label = Util.DEVICE_DEBUG_INFO;

    /** The same kind of read-and-dropped string (SpeedSegment's toString, a formatInvariant inlined). */
    public static final String INFO = Util.DEVICE_DEBUG_INFO;

    /** The same kind of read-and-dropped string (BitReader's readBitsToLong, DeferredTaskRunnable). */
    public static final String TAG = Util.DEVICE_DEBUG_INFO;

    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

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

    public static int constrain(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static boolean isLinearPcm(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    /** The sample rate comes first here (Util.sampleCountToDurationUs takes the count first). */
    public static long framesToDurationUs(int sampleRate, long frameCount) {
        return Util.sampleCountToDurationUs(frameCount, sampleRate);
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }

    public static <T> void removeRange(List<T> list, int fromIndex, int toIndex) {
        Util.removeRange(list, fromIndex, toIndex);
    }

    public static Looper getLooper() {
        return Util.getCurrentOrMainLooper();
    }
}
