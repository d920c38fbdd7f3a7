/*
 * Reads a byte array either as a byte stream or as a bit stream, keeping all cursor state in three
 * int fields whose roles depend on the path used. The byte-stream methods readByte,
 * readUnsignedShort and skip advance readIndex up to the limit byteOffset + bitOffset. For bits,
 * mode 1 reads most-significant bit first, with byteOffset and bitOffset as the cursor and
 * readIndex as the byte limit. Any other mode makes readBits, skipBits and readBit read
 * least-significant bit first, with bitOffset as byte index, readIndex as bit index and byteOffset
 * as limit. The remaining bit and position methods always use the mode-1 layout.
 */
package unnamed;

public final class BitReader implements BitSource {
    // Selects how byteOffset, bitOffset and readIndex are interpreted by the reading methods.
    public final byte mode;
    public byte[] buffer;
    /**
     * Mode 1: index of the byte holding the next bit. Other modes: the byte limit for bit reads.
     * Byte-stream reads: one of the two terms summed into the limit.
     */
    public int byteOffset;
    /**
     * Mode 1: bit within the current byte, 0 to 7, counting from the most significant bit. Other
     * modes: index of the byte holding the next bit.
     */
    public int bitOffset;
    /**
     * Position for byte-stream reads. Mode 1: the exclusive byte limit. Other modes: bit within
     * the current byte, 0 to 7, counting from the least significant bit.
     */
    public int readIndex;

    /**
     * Mode 1 on an empty array with every offset 0, so nothing is readable until reset supplies
     * data.
     */
    public BitReader() {
        this.mode = 1;
        this.buffer = AudioUtil.EMPTY_BYTE_ARRAY;
    }

    /**
     * Mode 2 byte stream over the whole array: readIndex starts at 0 and the limit is
     * buffer.length + 0.
     */
    public BitReader(final byte[] buffer) {
        this.mode = 2;
        this.buffer = buffer;
        this.byteOffset = buffer.length;
    }

    /**
     * Mode 0 on a new array of 2 * readIndex - 1 bytes, so readIndex must be at least 1. In the
     * LSB-first layout, reading starts at byte readIndex, bit 0, bounded by byteOffset.
     */
    public BitReader(final int byteOffset, final int readIndex) {
        this.mode = 0;
        this.byteOffset = byteOffset;
        this.bitOffset = readIndex;
        this.buffer = new byte[readIndex * 2 - 1];
        this.readIndex = 0;
    }

    /**
     * Mode 1 bit reader starting at bit 0 of byte 0, with readIndex as the byte limit.
     */
    public BitReader(final byte[] buffer, final int readIndex) {
        this.mode = 1;
        this.buffer = buffer;
        this.readIndex = readIndex;
    }

    /**
     * Mode 3 byte stream over a slice: reading starts at byteOffset and stops at byteOffset +
     * bitOffset.
     */
    public BitReader(final byte[] buffer, final int byteOffset, final int bitOffset) {
        this.mode = 3;
        this.buffer = buffer;
        this.byteOffset = byteOffset;
        this.bitOffset = bitOffset;
        this.readIndex = byteOffset;
    }

    // Reads two bytes, the first one as the high byte.
    @Override
    public int readUnsignedShort() {
        // Masking keeps a negative byte from sign-extending over the other half; for example,
        // bytes 0x12 and 0xF0 give 0x12F0.
        final int high = this.readByte() << 8 & 0xFF00;
        return this.readByte() & 0xFF | high;
    }

    @Override
    public int readByte() {
        final int readIndex = this.readIndex;
        // Returns -1 once readIndex reaches the limit. Otherwise it returns the stored byte
        // sign-extended and moves the index on by one.
        if (readIndex >= this.byteOffset + this.bitOffset) {
            return -1;
        }
        final byte[] buffer = this.buffer;
        this.readIndex = readIndex + 1;
        return buffer[readIndex];
    }

    // Skips at most four bytes and returns how many were skipped.
    @Override
    public long skip() {
        // Clamped by the bytes left before the limit; for example, limit 10 and readIndex 8 skip
        // 2.
        final int count = (int) Math.min(this.byteOffset + this.bitOffset - this.readIndex, 4L);
        this.readIndex += count;
        return count;
    }

    /**
     * Checks the mode-1 invariant: the cursor is at or after byte 0 and either before the limit
     * readIndex, or exactly on it with no partial bit. The outcome goes to MathUtils3.checkState.
     */
    public void assertValidOffset() {
        final int byteOffset = this.byteOffset;
        final boolean valid;
        if (byteOffset >= 0) {
            final int readIndex = this.readIndex;
            valid = byteOffset < readIndex || (byteOffset == readIndex && this.bitOffset == 0);
        } else {
            valid = false;
        }
        MathUtils3.checkState(valid);
    }

    public int bitsLeft() {
        // Mode-1 bits from the cursor to the limit; for example, limit 4, byteOffset 1 and
        // bitOffset 3 give 3 * 8 - 3 = 21.
        return (this.readIndex - this.byteOffset) * 8 - this.bitOffset;
    }

    /**
     * Returns the next numBits, up to 32, as the low bits of an int and advances the cursor.
     */
    public int readBits(final int numBits) {
        switch (this.mode) {
            case 1: {
                int result = 0;
                if (numBits != 0) {
                    // Adding numBits first lets the loop peel off whole bytes. Each pass drops 8
                    // and shifts the consumed byte above the bits still to come.
                    this.bitOffset += numBits;
                    int bits = 0;
                    int bitOffset;
                    while (true) {
                        bitOffset = this.bitOffset;
                        if (bitOffset <= 8) {
                            break;
                        }
                        bitOffset -= 8;
                        this.bitOffset = bitOffset;
                        bits |= (this.buffer[this.byteOffset++] & 0xFF) << bitOffset;
                    }
                    final byte[] buffer = this.buffer;
                    int byteOffset = this.byteOffset;
                    // For example, bitOffset 6 and numBits 5: the loop leaves bitOffset 3 and bits
                    // = byte0 << 3. The result is (byte0 << 3 | byte1 >> 5) & 0x1F, which is
                    // byte0's last 2 bits followed by byte1's first 3.
                    result = -1 >>> 32 - numBits & ((buffer[byteOffset] & 0xFF) >> 8 - bitOffset | bits);
                    // Landing exactly on a byte end moves to the next byte, so bitOffset stays in
                    // 0..7.
                    if (bitOffset == 8) {
                        this.bitOffset = 0;
                        byteOffset++;
                        this.byteOffset = byteOffset;
                    }
                    this.assertValidOffset();
                    return result;
                }
                // Zero bits leaves the cursor untouched and returns 0.
                return result;
            }
            default: {
                final int start = this.bitOffset;
                // The first chunk is the bits of the current byte from readIndex upward, capped at
                // numBits.
                int shift = Math.min(numBits, 8 - this.readIndex);
                final byte[] buffer = this.buffer;
                int index = start + 1;
                // For example, readIndex 3 and numBits 10: shift 5 takes byte bits 3..7 as result
                // bits 0..4, the loop adds the next byte at shift 5, and the final mask keeps 10
                // bits.
                int result = (buffer[start] & 0xFF) >> this.readIndex & 255 >> 8 - shift;
                while (shift < numBits) {
                    result |= (buffer[index] & 0xFF) << shift;
                    shift += 8;
                    index++;
                }
                // The cursor moves only after the bits are gathered, through skipBits, which also
                // checks the limit.
                this.skipBits(numBits);
                return result & -1 >>> 32 - numBits;
            }
        }
    }

    public void skipBits(final int numBits) {
        switch (this.mode) {
            case 1: {
                // Splits numBits into whole bytes and leftover bits, carrying when the bit offset
                // passes 7; for example, byte 2, bit 6 plus 11 bits gives byte 3, bit 9, then byte
                // 4, bit 1.
                final int bytes = numBits / 8;
                int byteOffset = this.byteOffset + bytes;
                this.byteOffset = byteOffset;
                int bitOffset = numBits - bytes * 8 + this.bitOffset;
                this.bitOffset = bitOffset;
                if (bitOffset > 7) {
                    byteOffset++;
                    this.byteOffset = byteOffset;
                    bitOffset -= 8;
                    this.bitOffset = bitOffset;
                }
                this.assertValidOffset();
                return;
            }
            default: {
                // The same carry arithmetic in the LSB-first layout, then the same bound check
                // with byteOffset as the limit.
                final int bytes = numBits / 8;
                int bytePosition = this.bitOffset + bytes;
                this.bitOffset = bytePosition;
                int bitPosition = numBits - bytes * 8 + this.readIndex;
                this.readIndex = bitPosition;
                if (bitPosition > 7) {
                    bytePosition++;
                    this.bitOffset = bytePosition;
                    bitPosition -= 8;
                    this.readIndex = bitPosition;
                }
                final boolean valid;
                if (bytePosition >= 0) {
                    final int limit = this.byteOffset;
                    valid = bytePosition < limit || (bytePosition == limit && bitPosition == 0);
                } else {
                    valid = false;
                }
                MathUtils3.checkState(valid);
                return;
            }
        }
    }

    public long readBitsToLong(final int numBits) {
        // Up to 32 bits take one readBits call, zero-extended to a long.
        if (numBits <= 32) {
            final int bits = this.readBits(numBits);
            final String tag = AudioUtil.TAG;
            return bits & 0xFFFFFFFFL;
        }
        // Wider values read the high numBits - 32 bits first, then the low 32; for example, 40
        // bits read 8 and then 32.
        final int high = this.readBits(numBits - 32);
        final int low = this.readBits(32);
        final String tag = AudioUtil.TAG;
        return ((long) low & 0xFFFFFFFFL) | ((long) high & 0xFFFFFFFFL) << 32;
    }

    public void readBytes(final int length, final byte[] array) {
        // Copies whole bytes only, so the cursor must be byte-aligned; the position is checked
        // after the copy.
        MathUtils3.checkState(this.bitOffset == 0);
        System.arraycopy(this.buffer, this.byteOffset, array, 0, length);
        this.byteOffset += length;
        this.assertValidOffset();
    }

    public void skipBytes(final int length) {
        MathUtils3.checkState(this.bitOffset == 0);
        this.byteOffset += length;
        this.assertValidOffset();
    }

    /**
     * Rewinds to bit 0 of the new array and makes limit the mode-1 byte limit; mode stays as
     * constructed.
     */
    public void reset(final int limit, final byte[] buffer) {
        this.buffer = buffer;
        this.byteOffset = 0;
        this.bitOffset = 0;
        this.readIndex = limit;
    }

    public void reset(final AudioChunk audioChunk) {
        final byte[] data = audioChunk.data;
        this.reset(audioChunk.limit, data);
        // The chunk's position is in bytes and is turned into a bit position.
        this.setPosition(audioChunk.position * 8);
    }

    public void setPosition(final int position) {
        // Splits an absolute bit position; for example, 19 gives byte 2, bit 3.
        this.byteOffset = position / 8;
        this.bitOffset = position - this.byteOffset * 8;
        this.assertValidOffset();
    }

    public void byteAlign() {
        if (this.bitOffset == 0) {
            return;
        }
        // Drops the rest of the partial byte and moves to the next byte boundary.
        this.bitOffset = 0;
        ++this.byteOffset;
        this.assertValidOffset();
    }

    public int getBytePosition() {
        MathUtils3.checkState(this.bitOffset == 0);
        return this.byteOffset;
    }

    public int getPosition() {
        return this.byteOffset * 8 + this.bitOffset;
    }

    public boolean readBit() {
        switch (this.mode) {
            case 1: {
                // Mode 1 tests the bit at mask 128 >> bitOffset, most significant first. Other
                // modes test bit readIndex from the least significant end.
                final boolean bit = (this.buffer[this.byteOffset] & 128 >> this.bitOffset) != 0;
                this.skipBit();
                return bit;
            }
            default: {
                final boolean bit = ((this.buffer[this.bitOffset] & 0xFF) >> this.readIndex & 1) == 1;
                this.skipBits(1);
                return bit;
            }
        }
    }

    public void skipBit() {
        ++this.bitOffset;
        if (this.bitOffset == 8) {
            this.bitOffset = 0;
            ++this.byteOffset;
        }
        this.assertValidOffset();
    }

    /**
     * Copies numBits in mode-1 order into array, filling from the top bit of array[0]: whole bytes
     * first, then a partial byte.
     */
    public void readBitsToArray(final int numBits, final byte[] array) {
        final int fullBytes = numBits >> 3;
        for (int i = 0; i < fullBytes; ++i) {
            final byte[] buffer = this.buffer;
            final int byteOffset = this.byteOffset;
            final int next = this.byteOffset = byteOffset + 1;
            final int bitOffset = this.bitOffset;
            // Each output byte joins the low 8 - bitOffset bits of one input byte with the top
            // bitOffset bits of the next; the cast drops whatever shifts past bit 7.
            final byte high = array[i] = (byte) (buffer[byteOffset] << bitOffset);
            array[i] = (byte) ((buffer[next] & 0xFF) >> 8 - bitOffset | high);
        }
        final int remaining = numBits & 0x7;
        if (remaining == 0) {
            return;
        }
        // Keeps the low 8 - remaining bits already in the destination byte; the new bits go into
        // its top remaining bits.
        final byte masked = array[fullBytes] &= 255 >> remaining;
        int bitOffset = this.bitOffset;
        // Bits straddling a byte take the rest of the current byte first and make bitOffset
        // negative. For example, bitOffset 5 and remaining 4 take 3 bits here, then 1 bit from the
        // next byte into bit 4.
        if (bitOffset + remaining > 8) {
            array[fullBytes] = (byte) (masked | (this.buffer[this.byteOffset++] & 0xFF) << bitOffset);
            bitOffset -= 8;
            this.bitOffset = bitOffset;
        }
        final int newBitOffset = bitOffset + remaining;
        this.bitOffset = newBitOffset;
        final byte[] buffer = this.buffer;
        int byteOffset = this.byteOffset;
        // Shifts the current byte's bits up to newBitOffset so the last remaining of them land
        // just under the bits already placed; the byte cast drops the rest.
        array[fullBytes] = (byte) ((byte) ((buffer[byteOffset] & 0xFF) >> 8 - newBitOffset << 8 - remaining) | array[fullBytes]);
        if (newBitOffset == 8) {
            this.bitOffset = 0;
            byteOffset++;
            this.byteOffset = byteOffset;
        }
        this.assertValidOffset();
    }
}
