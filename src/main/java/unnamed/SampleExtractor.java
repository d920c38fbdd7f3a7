/*
 * Presents a whole input as one sample of a fixed MIME type. sniff checks a leading int against
 * magic, and init declares one track with a default seek map. read then streams bytes into that
 * track until the input ends and writes one metadata entry covering every byte read.
 */
package unnamed;

public final class SampleExtractor implements Extractor {
  public final int magic;
  public final int headerSize;
  public final String mimeType;

  public SampleOutput trackOutput;
  public ExtractorOutput extractorOutput;
  // 1 = reading samples, 2 = end of input reached
  public byte state;
  /**
   * Bytes read since the last restart; becomes the size of the single sample.
   */
  public int sampleBytes;

  public SampleExtractor(int magic, int headerSize, String mimeType) {
    this.magic = magic;
    this.headerSize = headerSize;
    this.mimeType = mimeType;
  }

  @Override
  public void seek(long position, long timeUs) {
    // Reading restarts only on a seek to 0 or while still reading; after the input has ended, a
    // seek to a nonzero position leaves state at 2.
    if (position == 0 || state == 1) {
      state = 1;
      sampleBytes = 0;
    }
  }

  @Override
  public void release() {}

  @Override
  public int read(ExtractorInput input, DualPipeProvider positionHolder) {
    if (state == 1) {
      // Reads up to 1024 bytes per call; -1 marks the end of input.
      int bytesRead = trackOutput.readSampleData(input, 1024, true);
      if (bytesRead == -1) {
        state = 2;
        // The single sample gets time 0, flag 1 and size sampleBytes, so reads of 1024, 1024 and
        // 500 give 2548.
        trackOutput.writeSampleMetadata(0, 1, sampleBytes, 0, null);
        sampleBytes = 0;
      } else {
        sampleBytes += bytesRead;
      }
      return 0;
    } else if (state == 2) {
      return -1;
    } else {
      ErrorReporter2.reportIllegalState();
      return 0;
    }
  }

  @Override
  public boolean sniff(ExtractorInput input) {
    // A magic or headerSize of -1 fails this check before any bytes are peeked.
    MathUtils3.checkState(magic != -1 && headerSize != -1);
    AudioChunk headerData = new AudioChunk(headerSize);
    ((DefaultExtractorInput) input).peekFully(headerData.data, 0, headerSize, false);
    // readInt takes the first four bytes of the peeked header.
    return headerData.readInt() == magic;
  }

  @Override
  public void init(ExtractorOutput output) {
    extractorOutput = output;
    trackOutput = extractorOutput.track(1024, 4);
    FormatBuilder format = new FormatBuilder();
    format.containerMimeType = MimeTypeUtils.normalize(mimeType);
    format.sampleMimeType = MimeTypeUtils.normalize(mimeType);
    ResourceUtils.forwardMedia(format, trackOutput);
    extractorOutput.endTracks();
    extractorOutput.setSeekMap(new DefaultSeekMap());
    state = 1;
  }
}
