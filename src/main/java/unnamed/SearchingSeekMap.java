/*
 * Answers every seek by converting the requested time through the PositionMapper and then
 * searching for a byte offset between dataStart and dataEnd, bounded by minBytes and maxBytes. It
 * always reports itself seekable and returns the duration given at construction.
 */
package unnamed;

public final class SearchingSeekMap implements SeekMap {
    public final PositionMapper source;
    public final long durationUs;
    public final long dataStart;
    public final long dataEnd;
    public final long minBytes;
    public final long maxBytes;

    public SearchingSeekMap(PositionMapper source, long durationUs, long dataStart,
                            long dataEnd, long minBytes, long maxBytes) {
        this.source = source;
        this.durationUs = durationUs;
        this.dataStart = dataStart;
        this.dataEnd = dataEnd;
        this.minBytes = minBytes;
        this.maxBytes = maxBytes;
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        long timeUs2 = this.source.positionAt(timeUs);
        long result = PositionSearch.search(timeUs2, 0L,
                this.dataStart, this.dataEnd, this.minBytes, this.maxBytes);
        // The point pairs the caller's original time, not the mapped value, with the found offset.
        // It fills both sides of the pair, so no second candidate is offered.
        SeekPoint seekPoint = new SeekPoint(timeUs, result);
        return new SeekPoints(seekPoint, seekPoint);
    }
}
