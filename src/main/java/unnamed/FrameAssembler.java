/*
 * Reassembles variable-length frames from incoming chunks into one reusable buffer across dispatch
 * calls. Each frame starts with a 3-byte header whose low 12 bits give the payload size, and each
 * complete frame goes to output.emit with the buffer's position and limit set. chunkPos counts the
 * bytes held of the current frame. While discarding is set, input is dropped until a chunk flagged
 * as a sequence start arrives, and sendRequest and close set it so that assembly restarts there.
 */
package unnamed;

public final class FrameAssembler implements ChannelHandler {

    public final ChunkOutput output;

    public final AudioChunk buffer;
    public int chunkLength;
    public int chunkPos;
    public boolean discarding;
    public boolean compressed;

    public FrameAssembler(ChunkOutput output) {
        this.output = output;
        buffer = new AudioChunk(32);
    }

    @Override
    public void dispatch(int flags, AudioChunk chunk) {
        boolean seqStart = (flags & 1) != 0;
        int seqEnd = -1;
        if (seqStart) {
            int header = chunk.readUnsignedByte();
            // The first byte is an offset to where a new frame begins. For example, header 5 read
            // at position 4 leaves position 5, so seqEnd is 10. When not discarding, the bytes
            // before seqEnd complete the frame in progress.
            seqEnd = chunk.position + header;
        }

        // While discarding, wait for the start of the next sequence.
        if (discarding) {
            if (!seqStart) return;
            discarding = false;
            chunk.setPosition(seqEnd);
            chunkPos = 0;
        }

        while (chunk.remaining() > 0) {
            if (chunkPos < 3) {
                if (chunkPos == 0) {
                    // A leading 0xFF byte marks stuffing.
                    int first = chunk.readUnsignedByte();
                    // This only peeks: stepping back leaves the byte in the chunk, so it is still
                    // copied as the first header byte.
                    chunk.setPosition(chunk.position - 1);
                    if (first == 0xFF) {
                        discarding = true;
                        return;
                    }
                }
                int need = Math.min(chunk.remaining(), 3 - chunkPos);
                chunk.readInto(chunkPos, need, buffer.data);
                chunkPos += need;
                if (chunkPos == 3) {
                    // Header: one skipped byte, a flag bit and a 12-bit length.
                    buffer.setPosition(0);
                    buffer.setLimit(3);
                    buffer.skipBytes(1);
                    int b1 = buffer.readUnsignedByte();
                    int b2 = buffer.readUnsignedByte();
                    compressed = (b1 & 0x80) != 0;
                    // For example, b1 0xB0 and b2 0x0D give compressed true, payload 13 and
                    // chunkLength 16. The 12-bit field caps chunkLength at 4098, which also caps
                    // how far the buffer grows.
                    int payload = b2 | ((b1 & 0xF) << 8);
                    chunkLength = payload + 2 + 1;
                    if (buffer.data.length < chunkLength) {
                        buffer.ensureCapacity(
                                Math.min(4098, Math.max(chunkLength, buffer.data.length * 2)));
                    }
                }
            } else {
                int need = Math.min(chunk.remaining(), chunkLength - chunkPos);
                chunk.readInto(chunkPos, need, buffer.data);
                chunkPos += need;
                if (chunkPos == chunkLength) {
                    if (compressed) {
                        // CRC validation; the trailing 4 CRC bytes are dropped.
                        if (AudioUtil.checkCrc(0, chunkLength, -1,
                                buffer.data) != 0) {
                            // A nonzero check result drops this frame and skips input until the
                            // next sequence start.
                            discarding = true;
                            return;
                        }
                        buffer.setLimit(chunkLength - 4);
                    } else {
                        buffer.setLimit(chunkLength);
                    }
                    buffer.setPosition(0);
                    // The same buffer.data array is overwritten by the next frame, so the output
                    // must finish with it before dispatch continues.
                    output.emit(buffer);
                    // Resetting here lets the loop read the next frame's header from the same
                    // chunk.
                    chunkPos = 0;
                }
            }
        }
    }

    @Override
    public void sendRequest(TimestampAdjuster question, ExtractorOutput diagnosticOutput,
                            TrackIdSource delay) {
        output.sendRequest(question, diagnosticOutput, delay);
        // After the request is passed on, assembly waits for a sequence start so that no partial
        // frame is emitted.
        discarding = true;
    }

    @Override
    public void close() {
        discarding = true;
    }
}
