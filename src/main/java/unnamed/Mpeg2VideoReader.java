/*
 * Parses an MPEG-2 video elementary stream into samples. consume scans each chunk for start codes,
 * buffers the sequence header until it can build the track format and frame duration, and cuts
 * sample boundaries at picture and -77 start codes. All bytes are written to the track as they
 * arrive, so sample metadata gives each sample's size and its offset back from the end of the
 * written data. Optional user data is gathered between start codes and passed to the
 * UserDataReader with the current time. init must run before consume or flush, and reset clears
 * scan and timing state.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class Mpeg2VideoReader implements ElementaryStreamReader {
  /**
   * Frame rates indexed by the header's frame rate code minus one; code 3 selects 25 fps, which
   * gives a frame duration of 40000 µs.
   */
  public static final double[] FRAME_RATES = {
      24000d / 1001, 24d / 1, 25d / 1, 30000d / 1001, 30d / 1, 50d / 1, 60000d / 1001, 60d / 1
  };

  public final UserDataBuffer userDataBuffer;
  public final UserDataReader userDataReader;
  public final AudioChunk userDataPayload;
  /**
   * Carries partial start code matches from one chunk to the next for findStartCode.
   */
  public final boolean[] startCodeScan;
  public final SequenceHeaderBuffer sequenceHeaderBuffer;
  public final String trackId;

  public SampleOutput trackOutput;
  public String formatId;
  public long frameDurationUs;
  /**
   * Set once the format has been emitted; until then, chunk bytes are copied into
   * sequenceHeaderBuffer.
   */
  public boolean sequenceHeaderParsed;
  /**
   * Byte count at which the current sample began, used to size it when the next boundary arrives.
   */
  public long pictureStartBytes;
  public boolean gotFirstFrame;
  /**
   * True when the last boundary code was a picture code (0), so the next boundary closes a picture
   * sample.
   */
  public boolean lastWasPicture;
  /**
   * Set when a -72 code is seen inside the current sample, and written as flag 1 in its metadata.
   */
  public boolean sawGop;
  /**
   * Total bytes written to the track so far; sample sizes are differences of this counter.
   */
  public long totalBytes;
  /**
   * Time given through setPendingTimeUs for the next picture; it overrides the value extrapolated
   * from currentPts.
   */
  public long pendingPts;
  public long currentPts;

  public Mpeg2VideoReader(UserDataReader userDataReader, String trackId) {
    super();
    this.userDataReader = userDataReader;
    this.trackId = trackId;
    startCodeScan = new boolean[4];
    this.sequenceHeaderBuffer = new SequenceHeaderBuffer();
    SequenceHeaderBuffer headerBuffer = sequenceHeaderBuffer;
    headerBuffer.data = new byte[128];
    if (userDataReader != null) {
      // The user data buffer and payload exist only when a reader is supplied; otherwise every
      // user data step is skipped.
      this.userDataBuffer = new UserDataBuffer(178);
      this.userDataPayload = new AudioChunk();
    } else {
      this.userDataBuffer = null;
      this.userDataPayload = null;
    }
    // Long.MIN_VALUE + 1 marks an unset time
    pendingPts = Long.MIN_VALUE + 1L;
    currentPts = Long.MIN_VALUE + 1L;
  }

  @Override
  public void consume(AudioChunk audioChunk) {
    // Fails with NullPointerException if init has not yet set trackOutput.
    trackOutput.getClass();
    int offset = audioChunk.position;
    int limit = audioChunk.limit;
    byte[] data = audioChunk.data;
    totalBytes += audioChunk.bytesLeft();
    // The whole chunk goes to the track before scanning, and the boundaries found below are
    // measured back from this written end.
    trackOutput.writeSampleData(audioChunk.bytesLeft(), audioChunk);
    while (true) {
      int startCodeOffset = MatrixTransforms.findStartCode(data, offset, limit, startCodeScan);
      SequenceHeaderBuffer headerBuffer = sequenceHeaderBuffer;
      UserDataBuffer userData = userDataBuffer;
      // When no start code is left in the chunk, the rest is buffered for the header or user data
      // and the method returns to wait for more input.
      if (startCodeOffset == limit) {
        if (!sequenceHeaderParsed) {
          headerBuffer.append(offset, limit, data);
        }
        if (userData != null) {
          userData.append(offset, limit, data);
        }
        return;
      }
      // The code byte sits three bytes past the position that findStartCode returns, after the
      // three-byte prefix.
      byte startCode = audioChunk.data[startCodeOffset + 3];
      int startCodeValue = startCode & 255;
      int lengthToStartCode = startCodeOffset - offset;
      int bytesAlreadyPassed = 0;
      if (!sequenceHeaderParsed) {
        if (lengthToStartCode > 0) {
          headerBuffer.append(offset, startCodeOffset, data);
        }
        // A negative distance means the start code began before offset, in bytes already appended,
        // so those bytes are trimmed from the header length.
        if (lengthToStartCode < 0) {
          bytesAlreadyPassed = -lengthToStartCode;
        }
        if (headerBuffer.started) {
          headerBuffer.length -= bytesAlreadyPassed;
          int headerLength = headerBuffer.length;
          // The first 181 code after capture starts records the extension position, and capture
          // continues; any other code ends the header.
          if (headerBuffer.extensionOffset == 0 && startCodeValue == 181) {
            headerBuffer.extensionOffset = headerLength;
            headerBuffer.append(0, 3, SequenceHeaderBuffer.START_CODE);
          } else {
            headerBuffer.started = false;
            String id = formatId;
            id.getClass();
            // The header is copied to exactly its length, so initData holds no trailing buffer
            // bytes.
            byte[] header = Arrays.copyOf((byte[]) headerBuffer.data, headerBuffer.length);
            int widthHigh = header[4] & 255;
            byte middle = header[5];
            int heightLow = header[6] & 255;
            // Width is 12 bits from byte 4 and the high nibble of byte 5, and height is 12 bits
            // from the low nibble of byte 5 and byte 6; bytes 0x2D, 0x01, 0xE0 give 720 by 480.
            int width = ((middle & 255) >> 4) | (widthHigh << 4);
            int height = heightLow | ((middle & 15) << 8);
            float pixelRatio = 1.0f;
            // The aspect code in the high nibble of byte 7 sets the pixel ratio. Code 2 at 720 by
            // 480 gives 480·4 / (720·3) ≈ 0.889, and codes without a case keep 1.0.
            switch (((header[7] & 240) >> 4)) {
              case 2:
                pixelRatio = (height * 4.0f) / (width * 3.0f);
                break;
              case 3:
                pixelRatio = (height * 16.0f) / (width * 9.0f);
                break;
              case 4:
                pixelRatio = (height * 121.0f) / (width * 100.0f);
                break;
            }
            FormatBuilder format = new FormatBuilder();
            format.id = id;
            format.containerMimeType = MimeTypeUtils.normalize(trackId);
            format.sampleMimeType = MimeTypeUtils.normalize("video/mpeg2");
            format.width = width;
            format.height = height;
            format.pixelRatio = pixelRatio;
            format.initData = Collections.singletonList(header);
            androidx.media3.common.b builtFormat = new androidx.media3.common.b(format);
            long frameDuration = 0;
            // Frame rate codes outside 1 to 8 leave frameDuration at 0, so later pictures repeat
            // the previous time unless a pending time is set.
            int frameRateCode = (header[7] & 15) - 1;
            if (frameRateCode >= 0 && frameRateCode < 8) {
              double frameRate = FRAME_RATES[frameRateCode];
              int extension = header[headerBuffer.extensionOffset + 9] & 255;
              int rateNumerator = (extension & 96) >> 5;
              int rateDenominator = extension & 31;
              // The extension bits scale the base rate by (n + 1) / (d + 1). With n = 1 and d = 0,
              // 25 fps doubles to 50 fps and the duration halves to 20000 µs.
              if (rateNumerator != rateDenominator) {
                frameRate *= (rateNumerator + 1) / (rateDenominator + 1.0);
              }
              frameDuration = (long) (1000000 / frameRate);
            }
            Pair pair = Pair.create(builtFormat, frameDuration);
            trackOutput.setFormat((androidx.media3.common.b) pair.first);
            frameDurationUs = ((Long) pair.second).longValue();
            sequenceHeaderParsed = true;
          }
        } else {
          // Only a -77 code starts header capture.
          if (startCode == -77) {
            headerBuffer.started = true;
          }
          headerBuffer.append(0, 3, SequenceHeaderBuffer.START_CODE);
        }
      }
      if (userData != null) {
        if (lengthToStartCode > 0) {
          userData.append(offset, startCodeOffset, data);
        }
        int bytesBefore = lengthToStartCode > 0 ? 0 : -lengthToStartCode;
        // When end reports a finished user data unit, its unescaped bytes are passed to the reader
        // stamped with currentPts.
        if (userData.end(bytesBefore)) {
          int unescapedLength = MatrixTransforms.unescape(userData.length, userData.data);
          String info = AudioUtil.INFO;
          byte[] payloadData = userData.data;
          AudioChunk payload = userDataPayload;
          payload.reset(unescapedLength, payloadData);
          userDataReader.consume(currentPts, payload);
        }
        // A new user data unit starts at a -78 code.
        if (startCode == -78 && audioChunk.data[startCodeOffset + 2] == 1) {
          userData.start(startCodeValue);
        }
      }
      // Picture (0) and -77 codes are sample boundaries; bytesAfter counts the bytes from the
      // start code to the chunk end, which belong to the next sample.
      if (startCode == 0 || startCode == -77) {
        int bytesAfter = limit - startCodeOffset;
        // A picture is written only once the format is known and the picture has a time. With
        // totalBytes 5000, pictureStartBytes 1000 and bytesAfter 200, the size is 3800 at offset
        // 200 from the end.
        if (lastWasPicture && sequenceHeaderParsed && this.currentPts != Long.MIN_VALUE + 1) {
          trackOutput.writeSampleMetadata(this.currentPts, sawGop ? 1 : 0, (int) (totalBytes - pictureStartBytes) - bytesAfter, bytesAfter, null);
        }
        if (!gotFirstFrame || lastWasPicture) {
          pictureStartBytes = totalBytes - bytesAfter;
          long nextPts = pendingPts;
          // With no pending time, the next time is the previous one plus a frame, so 1000000 +
          // 40000 gives 1040000; with neither time set, it stays unset.
          if (nextPts == Long.MIN_VALUE + 1) {
            long previousPts = currentPts;
            if (previousPts != Long.MIN_VALUE + 1) {
              nextPts = previousPts + frameDurationUs;
            } else {
              nextPts = Long.MIN_VALUE + 1;
            }
          }
          this.currentPts = nextPts;
          sawGop = false;
          pendingPts = Long.MIN_VALUE + 1;
          gotFirstFrame = true;
        }
        // After a -77 code, lastWasPicture is false, so the next picture code neither closes nor
        // restarts a sample, and the header bytes stay in the sample of the picture that follows.
        lastWasPicture = startCode == 0;
      } else if (startCode == -72) {
        sawGop = true;
      }
      // Scanning resumes at the code byte, so the next appended span starts with it and the header
      // bytes keep their expected offsets.
      offset = startCodeOffset + 3;
    }
  }

  @Override
  public void reset() {
    // sequenceHeaderParsed is not cleared, so an emitted format is kept and the header is not
    // parsed again.
    MatrixTransforms.clearPrefixFlags(startCodeScan);
    SequenceHeaderBuffer headerBuffer = sequenceHeaderBuffer;
    headerBuffer.started = false;
    headerBuffer.length = 0;
    headerBuffer.extensionOffset = 0;
    UserDataBuffer userData = userDataBuffer;
    if (userData != null) {
      userData.reset();
    }
    totalBytes = 0;
    gotFirstFrame = false;
    pendingPts = Long.MIN_VALUE + 1;
    currentPts = Long.MIN_VALUE + 1;
  }

  @Override
  public void flush() {
    this.trackOutput.getClass();
    // Writes the last open sample, which runs to the end of the written data, hence offset 0.
    if (this.currentPts != Long.MIN_VALUE + 1) {
      trackOutput.writeSampleMetadata(this.currentPts, sawGop ? 1 : 0, (int) (totalBytes - pictureStartBytes), 0, null);
    }
  }

  @Override
  public void setPendingTimeUs(int i, long j) {
    // The int argument is ignored; only the time is kept.
    this.pendingPts = j;
  }

  @Override
  public void init(ExtractorOutput output, Metadata extractorContext) {
    extractorContext.advance();
    extractorContext.checkInitialized();
    formatId = extractorContext.formatId;
    extractorContext.checkInitialized();
    // Must run before consume: it takes the format id from extractorContext, creates the track,
    // then initialises the user data reader on the same output.
    trackOutput = output.track(extractorContext.trackNumber, 2);
    if (userDataReader != null) {
      userDataReader.init(output, extractorContext);
    }
  }
}
