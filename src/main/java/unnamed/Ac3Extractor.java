/*
 * Checks whether an input holds an AC-3 or Enhanced AC-3 stream and then passes it, chunk by
 * chunk, to an Ac3Reader. sniff skips any leading ID3 tags, then looks for four sync frames in a
 * row, each found one frame size after the last. It scans at most 8192 starting offsets before
 * giving up. init declares the reader's track and an unseekable map. Each read fills the shared
 * scratch buffer with up to 2786 bytes for the reader, and restarts the reader's timestamp on the
 * first read after construction or seek.
 */
package unnamed;

/**
 * Extracts AC-3 elementary streams.
 */
public final class Ac3Extractor implements Extractor {

    /**
     * Largest sync frame handled; it sets both the scratch buffer size and the most bytes each
     * read call requests.
     */
    private static final int MAX_SYNC_FRAME_SIZE = 2786;
    /**
     * How many starting offsets past the ID3 tags the sniff tries before it reports no match.
     */
    private static final int MAX_SNIFF_BYTES = 8192;
    private static final int ID3_HEADER_SIZE = 10;
    /** "ID3" as a 24-bit big-endian value. */
    private static final int ID3_TAG = 0x494433;
    private static final int AC3_SYNC_WORD = 0x0B77;

    public final Ac3Reader ac3Reader;
    public final AudioChunk scratch;
    /**
     * False until the first read after construction or seek; that read then sets the reader's
     * timeUs back to zero.
     */
    public boolean started;

    public Ac3Extractor() {
        ac3Reader = new Ac3Reader("audio/ac3");
        scratch = new AudioChunk(MAX_SYNC_FRAME_SIZE);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // Skip any leading ID3 tags.
        AudioChunk scratch = new AudioChunk(ID3_HEADER_SIZE);
        // Running total of all ID3 tags, header plus body, so the frame search starts right after
        // them.
        int startPosition = 0;
        while (true) {
            ((ExtractorInputReader) input).peekFully(scratch.data, 0, ID3_HEADER_SIZE, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedInt24() != ID3_TAG) {
                break;
            }
            scratch.skipBytes(3);
            // After "ID3" and three more skipped bytes, the synchsafe body size is read from
            // offset 6; the 10-byte header is added separately below.
            int id3Size = scratch.readSynchSafeInt();
            startPosition += ID3_HEADER_SIZE + id3Size;
            ((ExtractorInputReader) input).advancePeek(id3Size, false);
        }
        ((ExtractorInputReader) input).peekPosition = 0;
        ((ExtractorInputReader) input).advancePeek(startPosition, false);

        // Offset where the current run of candidate frames began; it moves forward one byte after
        // each failed match.
        int headerPosition = startPosition;
        int validFramesCount = 0;
        while (true) {
            ((ExtractorInputReader) input).peekFully(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            // Look for the AC-3 sync word (0x0B77).
            if (scratch.readUnsignedShort() == AC3_SYNC_WORD) {
                validFramesCount++;

                if (validFramesCount >= 4) {
                    return true;
                }

                byte[] headerBuffer = scratch.data;

                int frameSize;
                if (headerBuffer.length < 6) {
                    frameSize = -1;
                } else {
                    // bsid, the top five bits of byte 5, decides how the frame size is read.
                    int bsid = (headerBuffer[5] & 0xF8) >> 3;

                    if (bsid > 10) {
                        // Enhanced AC-3: 11-bit frame size in 16-bit words, minus one.
                        frameSize = ((((headerBuffer[2] & 0x07) << 8) | (headerBuffer[3] & 0xFF)) + 1) * 2;
                    } else {
                        // Standard AC-3
                        int fscod = (headerBuffer[4] & 0xC0) >> 6;
                        int frmsizecod = headerBuffer[4] & 0x3F;
                        frameSize = AudioUtil.getAc3FrameSize(fscod, frmsizecod);
                    }
                }

                // A size of -1 ends sniffing at once with false rather than moving on to the next
                // offset.
                if (frameSize == -1) {
                    return false;
                }

                // Six header bytes have already been peeked.
                int bytesToNextFrame = frameSize - 6;
                ((ExtractorInputReader) input).advancePeek(bytesToNextFrame, false);

            } else {
                // No sync word here; retry one byte further on.
                ((ExtractorInputReader) input).peekPosition = 0;
                // Any frames already counted in this run are dropped, and the scan starts over at
                // the next byte.
                headerPosition++;
                validFramesCount = 0;

                if (headerPosition - startPosition < MAX_SNIFF_BYTES) {
                    ((ExtractorInputReader) input).advancePeek(headerPosition, false);
                } else {
                    break;
                }
            }
        }
        return false;
    }

    @Override
    public void init(ExtractorOutput output) {
        ac3Reader.initTracks(output, new Metadata(0, 1));
        output.endTracks();
        output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
    }

    @Override
    public int read(ExtractorInput input, DualPipeProvider positionHolder) {
        // Returns -1 at the end of input; otherwise it returns 0, so the caller keeps calling
        // read.
        int bytesRead = input.read(scratch.data, 0, MAX_SYNC_FRAME_SIZE);
        if (bytesRead == -1) {
            return -1;
        }
        scratch.setPosition(0);
        scratch.setLimit(bytesRead);

        if (!started) {
            ac3Reader.timeUs = 0L;
            started = true;
        }
        ac3Reader.consume(scratch);
        return 0;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Position and time are ignored; only the state is cleared, so the next read restarts
        // timestamps at zero.
        started = false;
        ac3Reader.reset();
    }

    @Override
    public void release() {}
}
