/*
 * Adapts one Extractor to a per-chunk sink. It is the ExtractorOutput the extractor writes to,
 * keeps one ChunkTrackOutput per track id, and routes each track to a SampleOutput from the
 * TrackOutputProvider given to the latest init call. init binds the extractor to this object on
 * the first call and only reseeks and rebinds on later calls. Tracks can be created only until
 * endTracks collects every track's format into outputFormats.
 */
package unnamed;

import android.util.SparseArray;

public final class ChunkExtractorOutput implements ExtractorOutput {
    public static final DualPipeProvider FACTORY = new DualPipeProvider();
    public final androidx.media3.common.b primaryFormat;
    public boolean initialized;
    public androidx.media3.common.b[] outputFormats;
    public long positionUs;
    public SeekMap seekMap;
    public final Extractor extractorInput;
    public final int trackType;
    /**
     * Keyed by the extractor's track id and holding ChunkTrackOutput values; track fills it lazily
     * on the first request for each id.
     */
    public final SparseArray trackOutputs = new SparseArray();
    public TrackOutputProvider trackOutputProvider;

    public ChunkExtractorOutput(Extractor extractor, int trackType, androidx.media3.common.b primaryFormat) {
        this.extractorInput = extractor;
        this.trackType = trackType;
        this.primaryFormat = primaryFormat;
    }

    @Override 
    public final SampleOutput track(int id, int type) {
        ChunkTrackOutput init = (ChunkTrackOutput) this.trackOutputs.get(id);
        if (init == null) {
            // Creating a new track after endTracks has filled outputFormats fails this state
            // check.
            MathUtils3.checkState(this.outputFormats == null);
            // Only a track whose type equals trackType is seeded with primaryFormat; any other
            // track starts with no format.
            init = new ChunkTrackOutput(id, type, type == this.trackType ? this.primaryFormat : null);
            TrackOutputProvider provider = this.trackOutputProvider;
            long positionUs = this.positionUs;
            // Without a provider, samples go to the track's discarding output
            if (provider == null) {
                init.output = init.discardOutput;
            } else {
                init.positionUs = positionUs;
                SampleOutput output = init.output = provider.track(type);
                androidx.media3.common.b format = init.format;
                // A format that is already known is forwarded to the newly bound output right
                // away.
                if (format != null) {
                    output.format(format);
                }
            }
            this.trackOutputs.put(id, init);
        }
        return init;
    }

    @Override 
    public final void setSeekMap(SeekMap seekMap) {
        this.seekMap = seekMap;
    }

    /**
     * Returns the seek map itself when it is a ChunkIndex, or the one unwrapped from a
     * ChunkSeekMapWrapper; any other seek map, or none set yet, gives null.
     */
    public final ChunkIndex getChunkIndex() {
        SeekMap seekMap = this.seekMap;
        if (seekMap instanceof ChunkIndex) {
            return (ChunkIndex) seekMap;
        }
        if (seekMap instanceof ChunkSeekMapWrapper) {
            return ((ChunkSeekMapWrapper) seekMap).chunkIndex;
        }
        return null;
    }

    /**
     * On the first call the extractor is bound to this output and seeks only when seekTimeUs is
     * not the unset value -9223372036854775807. Later calls reseek and point every existing track
     * at the new provider instead.
     */
    public final void init(TrackOutputProvider trackOutputProvider, long seekTimeUs, long positionUs) {
        this.trackOutputProvider = trackOutputProvider;
        this.positionUs = positionUs;
        if (!this.initialized) {
            this.extractorInput.init(this);
            if (seekTimeUs != -9223372036854775807L) {
                this.extractorInput.seek(0L, seekTimeUs);
            }
            this.initialized = true;
            return;
        }
        Extractor extractor = this.extractorInput;
        // On reuse an unset seek time means the start: a second call init(p, -9223372036854775807,
        // 5000) seeks to (0, 0) and stamps each track with positionUs 5000.
        if (seekTimeUs == -9223372036854775807L) {
            seekTimeUs = 0;
        }
        extractor.seek(0L, seekTimeUs);
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            ChunkTrackOutput trackOutput = (ChunkTrackOutput) this.trackOutputs.valueAt(i);
            // A null provider sends this track's samples to its discarding output, the same as in
            // track.
            if (trackOutputProvider == null) {
                trackOutput.output = trackOutput.discardOutput;
            } else {
                trackOutput.positionUs = positionUs;
                SampleOutput output = trackOutput.output = trackOutputProvider.track(trackOutput.type);
                androidx.media3.common.b format = trackOutput.format;
                if (format != null) {
                    output.format(format);
                }
            }
        }
    }

    @Override 
    public final void endTracks() {
        androidx.media3.common.b[] formats = new androidx.media3.common.b[this.trackOutputs.size()];
        for (int i = 0; i < this.trackOutputs.size(); i++) {
            androidx.media3.common.b format = ((ChunkTrackOutput) this.trackOutputs.valueAt(i)).format;
            // getClass throws NullPointerException on a null format, so endTracks requires every
            // track to have received a format first.
            format.getClass();
            formats[i] = format;
        }
        this.outputFormats = formats;
    }
}
