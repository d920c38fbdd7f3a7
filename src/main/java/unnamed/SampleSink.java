package unnamed;

public interface SampleSink {
    void setRange(long startTime, long endTime);

    void seekTo(long presentationTimeUs);

    void onFormat(dd1 output, int trackType);

    /**
     * A sample may be refused by throwing DataException from this method.
     */
    void writeSample(AudioChunk chunk, long presentationTimeUs, int sampleSize, boolean rotated) throws DataException;
}
