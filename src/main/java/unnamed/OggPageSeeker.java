/*
 * Locates byte positions in a paged stream for seeking, run as a state machine through read. Each
 * call returns a position for the caller to move to before calling again, -1 when nothing is
 * needed, or a negative granule code when a seek lands. States 0 and 1 scan the final pages for
 * the total granule count, 2 bisects the byte range toward a target set by startSeek, 3 walks
 * pages one by one, and 4 is idle. The total found drives createSeekMap and the clamp in
 * startSeek.
 */
package unnamed;

import java.io.EOFException;

public final class OggPageSeeker implements SeekableExtractor {
    public long firstPayloadPageOffset;
    public long targetGranule;
    public long searchStart;
    public long searchEnd;
    public long startGranule;
    public long endGranule;
    public final t55 streamReader;
    public final long payloadStartPosition;
    public final long payloadEndPosition;
    public byte state;
    public long totalGranules;
    public final un3 pageHeader;

    public OggPageSeeker(t55 streamReader, long payloadStartPosition, long payloadEndPosition, long firstPageSize, long firstPageGranule, boolean isLastPage) {
        yx4.i(payloadStartPosition >= 0 && payloadEndPosition > payloadStartPosition);
        this.streamReader = streamReader;
        this.payloadStartPosition = payloadStartPosition;
        this.payloadEndPosition = payloadEndPosition;
        // A first page covering the whole payload, or marked last, already gives the total, so the
        // end scan is skipped.
        if (firstPageSize == payloadEndPosition - payloadStartPosition || isLastPage) {
            this.totalGranules = firstPageGranule;
            this.state = (byte) 4;
        } else {
            this.state = (byte) 0;
        }
        this.pageHeader = new un3();
    }

    @Override
    public final long read(bd input) throws EOFException, DataException {
        byte b = this.state;
        long end = this.payloadEndPosition;
        un3 header = this.pageHeader;
        switch (b) {
            case 0:
                long position = this.firstPayloadPageOffset = input.getPosition();
                this.state = (byte) 1;
                // With more than 65307 bytes left, the caller is first sent that far back from the
                // end and scanning starts on the next call; otherwise it starts here.
                long lastPageSearchPosition = end - 65307;
                if (lastPageSearchPosition > position) {
                    return lastPageSearchPosition;
                }
                break;
            case 1:
                break;
            case 2: {
                long seekPosition;
                // Equal bounds mean the range has collapsed, so state 3 takes over.
                if (this.searchStart == this.searchEnd) {
                    seekPosition = -1L;
                } else {
                    long pagePosition = input.getPosition();
                    if (!header.b(input, this.searchEnd)) {
                        seekPosition = this.searchStart;
                        if (seekPosition == pagePosition) {
                            throw new EOFException("No ogg page can be found.");
                        }
                    } else {
                        header.a(input, false);
                        input.w();
                        long granuleDistance = this.targetGranule - header.b;
                        int pageSize = header.d + header.e;
                        // A page up to 72000 granules before the target is close enough for the
                        // linear walk.
                        if (granuleDistance >= 0 && granuleDistance < 72000) {
                            seekPosition = -1L;
                        } else {
                            if (granuleDistance < 0) {
                                this.searchEnd = pagePosition;
                                this.endGranule = header.b;
                            } else {
                                this.searchStart = input.getPosition() + pageSize;
                                this.startGranule = header.b;
                            }
                            // Under 100000 bytes of range the search collapses to searchStart,
                            // which the next call treats as done.
                            if (this.searchEnd - this.searchStart < 100000) {
                                this.searchEnd = this.searchStart;
                                seekPosition = this.searchStart;
                            } else {
                                // Otherwise the position is interpolated: a 1000000-byte range
                                // over 480000 granules with the target 96000 ahead adds
                                // 1000000*96000/480000 = 200000 bytes to a base one page back (two
                                // pages back when past the target), clamped into [searchStart,
                                // searchEnd-1].
                                long estimateBase = input.getPosition() - (pageSize * (granuleDistance <= 0 ? 2L : 1L));
                                long rangeEnd = this.searchEnd;
                                long rangeStart = this.searchStart;
                                seekPosition = AudioUtil.clamp(((rangeEnd - rangeStart) * granuleDistance / (this.endGranule - this.startGranule)) + estimateBase, rangeStart, rangeEnd - 1);
                            }
                        }
                    }
                }
                if (seekPosition != -1L) {
                    return seekPosition;
                }
                this.state = (byte) 3;
            }
            // fall through
            case 3:
                while (true) {
                    header.b(input, -1L);
                    header.a(input, false);
                    if (header.b > this.targetGranule) {
                        input.w();
                        this.state = (byte) 4;
                        // A startGranule of 5000 returns -5002; any startGranule of 0 or more
                        // gives -2 or less, which keeps it apart from -1 and from byte positions.
                        return -(this.startGranule + 2L);
                    }
                    // Each page not past the target moves the lower bound to the position after
                    // this step.
                    input.x(header.d + header.e);
                    this.searchStart = input.getPosition();
                    this.startGranule = header.b;
                }
            case 4:
                return -1;
            default:
                StateErrors.fail();
                return 0L;
        }
        // Reached from states 0 and 1; the header is cleared so values from an earlier seek cannot
        // leak into lastGranule.
        header.a = 0;
        header.b = 0L;
        header.c = 0;
        header.d = 0;
        header.e = 0;
        if (header.b(input, -1L)) {
            header.a(input, false);
            input.x(header.d + header.e);
            long lastGranule = header.b;
            while ((header.a & 4) != 4 && header.b(input, -1L) && input.getPosition() < end && header.a(input, true)) {
                int pageSize = header.d + header.e;
                try {
                    // x() can throw EOFException without declaring it
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.x(pageSize);
                } catch (EOFException unused) {
                    // An end-of-input while stepping keeps the last granule value already read.
                    break;
                }
                lastGranule = header.b;
            }
            this.totalGranules = lastGranule;
            this.state = (byte) 4;
            // The caller returns to the first payload page so normal reading resumes there.
            return this.firstPayloadPageOffset;
        }
        ErrorDispatcher.throwEofUnchecked();
        return 0L;
    }

    @Override
    public final np4 createSeekMap() {
        if (this.totalGranules != 0) {
            return new OggSeekMapImpl(this);
        }
        // A zero total yields no seek map, so callers must accept null.
        return null;
    }

    @Override
    public final void startSeek(long targetGranule) {
        // Needs totalGranules to be known; resets the bisection to the whole payload and to
        // granules 0 through totalGranules.
        this.targetGranule = AudioUtil.clamp(targetGranule, 0L, this.totalGranules - 1);
        this.state = (byte) 2;
        this.searchStart = this.payloadStartPosition;
        this.searchEnd = this.payloadEndPosition;
        this.startGranule = 0L;
        this.endGranule = this.totalGranules;
    }
}
