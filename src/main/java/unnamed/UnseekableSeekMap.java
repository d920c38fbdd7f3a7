/*
 * Reports itself seekable, maps every seek time to byte position zero, and gives an unset
 * duration.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class UnseekableSeekMap implements SeekMap {
    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPoints getSeekPoints(long timeUs) {
        SeekPoint seekPoint = new SeekPoint(timeUs, 0L);
        // Both seek points are identical, so any seek restarts reading at the stream's start.
        return new SeekPoints(seekPoint, seekPoint);
    }

    @Override
    public final long getDurationUs() {
        // This is media3's TIME_UNSET value (Long.MIN_VALUE + 1), meaning the duration is unknown.
        return -9223372036854775807L;
    }
}
