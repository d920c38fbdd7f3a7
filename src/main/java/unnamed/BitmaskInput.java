/*
 * Serves as one of several unrelated helpers picked by the constructor used, with `type` recording
 * the kind and `child` holding the wrapped object. As an input, output or segment index, it
 * forwards each call to `child` and shifts positions and times by the offset held in `bits`. As a
 * bitset, each object stores 64 bits in `bits` and links the next 64 in a chain through `child`.
 * As a header reader, `bits` is a character budget drawn down across calls, and as an error
 * callback `bits` is the value passed to each session listener.
 */
package unnamed;

import java.io.EOFException;
import java.util.List;

public final class BitmaskInput implements SegmentIndex, ExtractorInput, ExtractorOutput, ErrorCallback {

  /**
   * Set once by the constructor and only read by toString; the other methods trust the caller to
   * use the methods matching the kind of `child`.
   */
  public final byte type;
  /**
   * Holds the bit word, the position or time offset, the header budget, or the value sent with
   * errors, depending on the constructor.
   */
  public long bits;
  /**
   * Holds the wrapped object, or the next 64-bit word of a bitset chain (null when no higher bits
   * exist).
   */
  public Object child;

  public BitmaskInput(long initialBits, Object continuation, byte type) {
    this.type = type;
    this.bits = initialBits;
    this.child = continuation;
  }

  public BitmaskInput(Object continuation, long initialBits, byte type) {
    this.type = type;
    this.child = continuation;
    this.bits = initialBits;
  }

  public BitmaskInput(ExtractorInput input, long length) {
    type = 5;
    child = input;
    // Requires the wrapped input to already be at or past the offset, so the position reported
    // here starts at zero rather than going negative.
    MathUtils3.checkArgument(input.getPosition() >= length);
    bits = length;
  }

  @Override
  public void endTracks() {
    ((ExtractorOutput) child).endTracks();
  }

  @Override
  public long getSegmentNum(long timeUs, long chunkIndex) {
    ChunkIndexTable input = (ChunkIndexTable) child;
    // Adds the offset back before searching the table, matching getTimeUs, which subtracts it;
    // with an offset of 500, a query for 1000 searches the table for 1500.
    return AudioUtil.binarySearchFloor(input.timesUs, timeUs + bits, true);
  }

  @Override
  public long getNextSegmentAvailableTimeUs(long timeUs, long chunkIndex) {
    // Returns the same constant whatever the arguments.
    return -9_223_372_036_854_775_807L;
  }

  @Override
  public boolean isExplicit() {
    return true;
  }

  @Override
  public long getPeekPosition() {
    return ((ExtractorInput) child).getPeekPosition() - bits;
  }

  @Override
  public boolean skipFullyAllowEnd(int length, boolean allowEnd) {
    return ((ExtractorInput) child).skipFullyAllowEnd(length, allowEnd);
  }

  @Override
  public boolean peekFullyAllowEnd(byte[] buffer, int offset, int length, boolean peekOnly) {
    return ((ExtractorInput) child).peekFullyAllowEnd(buffer, offset, length, peekOnly);
  }

  @Override
  public long getDurationUs(long timeUs, long chunkIndex) {
    // Uses the first argument as a segment index into the table, not as a time.
    return ((ChunkIndexTable) child).durationsUs[(int) timeUs];
  }

  @Override
  public long getTimeUs(long index) {
    return ((ChunkIndexTable) child).timesUs[(int) index] - bits;
  }

  @Override
  public SegmentUri getSegmentUrl(long seekTimeUs) {
    // The argument is used as a table index; the offset and size at that index give the segment's
    // range.
    int seekIndex = (int) seekTimeUs;
    ChunkIndexTable input = (ChunkIndexTable) child;
    return new SegmentUri(null, input.offsets[seekIndex], input.sizes[seekIndex]);
  }

  @Override
  public long getFirstSegmentNum() {
    return 0L;
  }

  @Override
  public long getFirstAvailableSegmentNum(long timeUs, long chunkIndex) {
    return 0L;
  }

  @Override
  public int peek(int offset, int length, byte[] buffer) {
    return ((ExtractorInput) child).peek(offset, length, buffer);
  }

  @Override
  public void peekFully(int limit, int remaining, byte[] buffer) {
    ((ExtractorInput) child).peekFully(limit, remaining, buffer);
  }

  @Override
  public SampleOutput track(int cacheIndex, int bufferIndex) {
    return ((ExtractorOutput) child).track(cacheIndex, bufferIndex);
  }

  @Override
  public void seekMap(SeekMap output) {
    // The child receives the wrapped map instead of the one passed in; this object and the
    // original map are handed to the wrapper.
    output = new OffsetSeekMap(this, output, output);
    ((ExtractorOutput) child).seekMap(output);
  }

  @Override
  public void advancePeekPosition(int padding) {
    ((ExtractorInput) child).advancePeekPosition(padding);
  }

  @Override
  public long getSegmentCount(long timeUs) {
    return ((ChunkIndexTable) child).length;
  }

  @Override
  public void onError(Exception tag) {
    // Takes the code from a CodedException's error and uses 13 for any other exception.
    int type = tag instanceof CodedException ? ((CodedException) tag).error.code : 13;
    long chunkSize = bits;
    // Each registered handler gets the same `bits` value and code, in list order.
    for (SessionErrorHandler handler : (List<SessionErrorHandler>) ((SessionState) ((SessionListener) child).state).registry.listeners) {
      handler.onSessionError(chunkSize, type, null);
    }
  }

  @Override
  public long getAvailableSegmentCount(long index, long measurements) {
    return ((ChunkIndexTable) child).length;
  }

  @Override
  public long getLength() {
    return ((ExtractorInput) child).getLength() - bits;
  }

  @Override
  public long getPosition() {
    return ((ExtractorInput) child).getPosition() - bits;
  }

  public BitmaskInput() {
    type = 0;
  }

  /**
   * Zeroes this word and every word after it in the chain; the chain itself is kept.
   */
  public void clearAll() {
    this.bits = 0L;
    BitmaskInput next = (BitmaskInput) this.child;
    if (next != null) {
      next.clearAll();
    }

  }

  public void clearBit(int index) {
    // A missing next word means the bit is already zero, so no word is created here.
    if (index >= 64) {
      BitmaskInput next = (BitmaskInput) this.child;
      if (next != null) {
        next.clearBit(index - 64);
      }

    } else {
      this.bits &= ~(1L << index);
    }
  }

  /**
   * Counts the set bits below `index` across the chain; with bits 0b1011 and index 2, the mask
   * 0b11 keeps two set bits.
   */
  public int countBits(int index) {
    BitmaskInput next = (BitmaskInput) this.child;
    if (next == null) {
      if (index >= 64) {
        return Long.bitCount(this.bits);
      }

      return Long.bitCount(((1L << index) - 1) & this.bits);
    }

    if (index < 64) {
      return Long.bitCount(((1L << index) - 1) & this.bits);
    }

    // The whole of this word counts, plus the set bits below the rest of the index in the next
    // word.
    int count = next.countBits(index - 64);
    count += Long.bitCount(this.bits);
    return count;
  }

  public BitmaskInput(HeaderSource c) {
    type = 2;
    child = c;
    bits = 262144;
  }

    @Override
    public String toString() {
        switch (type) {
            case 0:
                // Prints higher words first, separated by "xx"; leading zeros of each word are
                // dropped.
                return (BitmaskInput) child == null ? Long.toBinaryString(bits) : ((BitmaskInput) child).toString() + "xx" + Long.toBinaryString(bits);
            default:
                return super.toString();
        }
    }

  public void ensureChild() {
    if ((BitmaskInput) this.child == null) {
      this.child = new BitmaskInput();
    }
  }

  public boolean getBit(int index) {
    if (index >= 64) {
      // Reading past this word creates the next word, so reads also grow the chain.
      this.ensureChild();
      return ((BitmaskInput) this.child).getBit(index - 64);
    } else {
      return (this.bits & 1L << index) != 0L;
    }
  }

  public void insertBit(int index, boolean value) {
    if (index >= 64) {
      this.ensureChild();
      ((BitmaskInput) this.child).insertBit(index - 64, value);
    } else {
      long current = this.bits;
      boolean carry = (current & Long.MIN_VALUE) != 0L;
      long bit = 1L << index;
      // Keeps the bits below `index` and moves the bits at and above it up one place; with bits
      // 0b101 and index 1 this gives 0b1001, then setting bit 1 gives 0b1011.
      this.bits = (current & (bit - 1)) | ((current & ~(bit - 1)) << 1);
      if (value) {
        this.setBit(index);
      } else {
        this.clearBit(index);
      }

      // The bit pushed out of position 63 goes into bit 0 of the next word, and an existing next
      // word is always shifted so its higher bits move too.
      if (carry || (BitmaskInput) this.child != null) {
        this.ensureChild();
        ((BitmaskInput) this.child).insertBit(0, carry);
      }

    }
  }





  public HeaderList readHeaders() throws EOFException {
    HeadersBuilder builder = new HeadersBuilder((byte) 1);
    while (true) {
      // Each line is read within the remaining budget, and the budget is reduced by the line's
      // length, so one object's budget is shared by all its calls.
      String line = ((HeaderSource) child).readLine(bits);
      bits -= (long) line.length();
      // An empty line ends the header block.
      if (line.length() == 0) break;

      int colonIndex = StringUtils.indexOf(line, ':', 1, 4);
      if (colonIndex != -1) {
        String name = line.substring(0, colonIndex);
        String value = line.substring(colonIndex + 1);
        ResultUtils.addLine(builder, name, value);
      } else if (line.charAt(0) == ':') {
        ResultUtils.addLine(builder, "", line.substring(1));
      } else {
        ResultUtils.addLine(builder, "", line);
      }
    }
    return ResultUtils.build(builder);
  }

  public boolean removeBit(int index) {
    if (index >= 64) {
      this.ensureChild();
      return ((BitmaskInput) this.child).removeBit(index - 64);
    } else {
      final long mask = 1L << index;
      boolean wasSet = (this.bits & mask) != 0L;
      long cleared = this.bits & ~mask;
      this.bits = cleared;
      // Moves the bits above `index` down one place. The cleared bit turns into the zero rotated
      // into bit 63; with bits 0b1101 and index 2 the result is 0b101.
      this.bits = cleared & (mask - 1L) | Long.rotateRight(~(mask - 1L) & cleared, 1);
      BitmaskInput next = (BitmaskInput) this.child;
      if (next != null) {
        // Fills bit 63 from bit 0 of the next word, then removes that bit so the rest of the chain
        // shifts down as well.
        if (next.getBit(0)) {
          this.setBit(63);
        }

        ((BitmaskInput) this.child).removeBit(0);
      }

      return wasSet;
    }
  }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        return ((ExtractorInput) child).read(buffer, offset, length);
    }

    @Override
    public void readFully(byte[] buffer, int offset, int length) {
        ((ExtractorInput) child).readFully(buffer, offset, length);
    }

    @Override
    public void skipFully(int length) {
        ((ExtractorInput) child).skipFully(length);
    }

  @Override
  public int skip(int length) {
    return ((ExtractorInput) child).skip(length);
  }

  @Override
  public void resetPeekPosition() {
    ((ExtractorInput) child).resetPeekPosition();
  }

  @Override
  public boolean readFullyAllowEnd(byte[] buffer, int offset, int length, boolean allowEndOfInput) {
    return ((ExtractorInput) child).readFullyAllowEnd(buffer, offset, length, allowEndOfInput);
  }



  public void setBit(int index) {
    if (index >= 64) {
      // Setting a bit past this word creates the next word as needed.
      this.ensureChild();
      ((BitmaskInput) this.child).setBit(index - 64);
    } else {
      this.bits |= 1L << index;
    }
  }
}
