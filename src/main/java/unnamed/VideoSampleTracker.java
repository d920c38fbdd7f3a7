/*
 * Tracks one video stream's pending sample and writes its metadata to a TrackOutput. scanForHeader
 * reads a flag byte that may fall in a later buffer, and emitSample reports the sample that ends
 * at a given position.
 */
package unnamed;

import androidx.media3.extractor.TrackOutput;

public final class VideoSampleTracker {
    public final TrackOutput output;
    public boolean awaitingSlice;
    public boolean seenKeyFrame;
    public boolean isDisposable;
    public int pendingStart;
    public long lastPositionUs;
    public long frameTimeUs;
    public int nalType;

    public VideoSampleTracker(TrackOutput sampleOutput) {
        this.output = sampleOutput;
    }

    public final void scanForHeader(int offset, int limit, byte[] data) {
        if (awaitingSlice) {
            // pendingStart counts bytes already scanned, which lets the byte be found across
            // buffers. For example, a call with offset 0 and limit 1 misses the byte and sets
            // pendingStart to 1; the next call with offset 0 then reads data[0].
            int headerIndex = offset + 1 - pendingStart;
            if (headerIndex < limit) {
                isDisposable = ((data[headerIndex] & 0xc0) >> 6) == 0;
                awaitingSlice = false;
                return;
            }
            pendingStart += limit - offset;
        }
    }

    public final void emitSample(int offset, long position, boolean hasOutputFormat) {
        MathUtils3.checkState(frameTimeUs != -9223372036854775807L);
        if (nalType == 182 && hasOutputFormat && seenKeyFrame) {
            // The sample size is the distance from lastPositionUs to position, and flags are 1
            // when isDisposable and 0 otherwise.
            output.sampleMetadata(frameTimeUs, isDisposable ? 1 : 0, (int) (position - lastPositionUs), offset, null);
        }
        if (nalType != 179) {
            lastPositionUs = position;
        }
    }
}
