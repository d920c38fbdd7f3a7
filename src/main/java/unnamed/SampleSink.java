package unnamed;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorOutput;

/**
 * Callback contract taking a time range, seek positions, an ExtractorOutput with a track type, and
 * sample chunks with their time and size.
 */
public interface SampleSink {
    void setRange(long startTime, long endTime);

    void seekTo(long presentationTimeUs);

    void onFormat(ExtractorOutput output, int trackType);

    void writeSample(ParsableByteArray chunk, long presentationTimeUs, int sampleSize, boolean rotated) throws DataException;
}
