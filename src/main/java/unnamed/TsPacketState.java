/*
 * State and helpers for a packet reader: three timestamps that start unset, a scratch chunk, a
 * timestamp adjuster and three flags. readInt reads a big-endian int from a byte array.
 * readScrValue decodes a 33-bit clock value from nine bytes without moving the chunk's position.
 * writeHeader loads a fixed header into the scratch chunk.
 */
package unnamed;

public final class TsPacketState {
    public long lastDts;
    public long lastPts;
    public long lastTimestamp;
    public final byte type;
    public final AudioChunk scratch = new AudioChunk();
    public final TimestampAdjuster timestampAdjuster = new TimestampAdjuster(0L);
    public boolean headerWritten = false;
    public boolean ended = false;
    public boolean busy = false;

    public TsPacketState(byte b) {
        this.type = b;
        switch (b) {
            case 1:
                // -9223372036854775807 is the media3 value for an unset time, so all three
                // timestamps start unset whatever type byte is given.
                this.lastPts = -9223372036854775807L;
                this.lastDts = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                return;
            default:
                this.lastPts = -9223372036854775807L;
                this.lastDts = -9223372036854775807L;
                this.lastTimestamp = -9223372036854775807L;
                return;
        }
    }

    public static int readInt(int i, byte[] bArr) {
        // Big-endian: for example, bytes 0x01 0x02 0x03 0x04 at i give 0x01020304.
        int upper = (bArr[i] & 0xff) << 24 | (bArr[i + 1] & 0xff) << 16 | (bArr[i + 2] & 0xff) << 8;
        return bArr[i + 3] & 0xff | upper;
    }

    public static long readScrValue(AudioChunk audioChunk) {
        int position = audioChunk.position;
        if (audioChunk.remaining() >= 9) {
            byte[] scrBytes = new byte[9];
            audioChunk.readBytes(0, 9, scrBytes);
            // The position is restored, so both the check and the decode leave the chunk as it
            // was; fewer than 9 remaining bytes return the unset value.
            audioChunk.setPosition(position);
            byte first = scrBytes[0];
            // Marker bits must match before the timestamp fields are decoded
            if ((first & 0xc4) == 68) {
                byte third = scrBytes[2];
                if ((third & 4) == 4) {
                    byte fifth = scrBytes[4];
                    if ((fifth & 4) == 4 && (scrBytes[5] & 1) == 1 && (scrBytes[8] & 3) == 3) {
                        // Bits 3-5 of byte 0 become bits 30-32 and its bits 0-1 become bits 28-29.
                        // Byte 1 fills bits 20-27, byte 2 gives bits 15-19 and 13-14, byte 3 gives
                        // bits 5-12, and bits 3-7 of byte 4 give bits 0-4.
                        long high = first;
                        long upper = (scrBytes[1] & 0xffL) << 20 | ((high & 3L) << 28 | (0x38L & high) >> 3 << 30);
                        long middle = third;
                        return (middle & 3L) << 13 | (upper | (middle & 0xf8L) >> 3 << 15) | (scrBytes[3] & 0xffL) << 5
                                | (fifth & 0xf8L) >> 3;
                    }
                }
            }
        }
        // Returned when too few bytes remain or a marker check fails.
        return -9223372036854775807L;
    }

    public final void writeHeader(ExtractorInput extractorInput) {
        switch (this.type) {
            case 0:
                // Both type branches do the same thing: load the shared header into scratch, mark
                // it written, then call skipFully on the input.
                byte[] bArr = AudioUtil.HEADER;
                this.scratch.setData(bArr.length, bArr);
                this.headerWritten = true;
                extractorInput.skipFully();
                return;
            default:
                byte[] bArr2 = AudioUtil.HEADER;
                this.scratch.setData(bArr2.length, bArr2);
                this.headerWritten = true;
                extractorInput.skipFully();
                return;
        }
    }
}
