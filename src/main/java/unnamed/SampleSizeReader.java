/*
 * Reads per-sample sizes that are stored at 8 or 16 bits, or otherwise packed two per byte. The
 * field width and the sample count come from the box header.
 */
package unnamed;

public final class SampleSizeReader implements SampleSizeBox {

	public final int fieldSize;
	public final int sampleCount;
	public final AudioChunk data;
	public int nibbleCounter;
	public short cachedNibble;

	public SampleSizeReader(LeafAtom atom) {
		AudioChunk audioChunk = atom.data;
		this.data = audioChunk;
		// Reading starts at offset 12, and only the low 8 bits of the first value give the field
		// width.
		audioChunk.setPosition(12);
		this.fieldSize = audioChunk.readUnsignedIntToInt() & 255;
		this.sampleCount = audioChunk.readUnsignedIntToInt();
	}

	@Override
	public final int getFixedSampleSize() {
		// Always -1, so callers must read each size one by one.
		return -1;
	}

	@Override
	public final int getSampleCount() {
		return this.sampleCount;
	}

	@Override
	public final int readSampleSize() {
		AudioChunk audioChunk = this.data;
		int i = this.fieldSize;
		if (i == 8) {
			return audioChunk.readUnsignedByte();
		}
		if (i == 16) {
			return audioChunk.readUnsignedShort();
		}
		// 4-bit sizes: two samples are packed into each byte
		int i2 = this.nibbleCounter;
		this.nibbleCounter = i2 + 1;
		// Even calls read a new byte and return its high half; odd calls return the low half of
		// that cached byte, so byte 0x5C gives 5 and then 12.
		if (i2 % 2 == 0) {
			short sA = (short) audioChunk.readUnsignedByte();
			this.cachedNibble = sA;
			return (sA & 240) >> 4;
		}
		return this.cachedNibble & 15;
	}
}
