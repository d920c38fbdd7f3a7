/*
 * A media3 sample stream with no data: it is always ready, never reports an error, skips zero
 * samples and answers every read with end of stream.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.source.SampleStream;

public final class EmptySampleStream implements SampleStream {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void maybeThrowError() {
    }

    @Override
    public final int readData(FormatHolder lazyRegistry, DecoderInputBuffer counterBase, int readFlags) {
        // Always reports the end of the stream
        counterBase.setFlags(4);
        // -4 is the media3 result for a buffer read, so the caller inspects the buffer and finds
        // the end-of-stream flag.
        return -4;
    }

    @Override
    public final int skipData(long positionUs) {
        return 0;
    }
}
