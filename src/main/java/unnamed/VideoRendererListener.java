package unnamed;

/**
 * Callbacks for a video renderer's lifecycle: enable, decoder setup, input format and size
 * changes, dropped frames, first rendered frame, decoder release, disable, codec parameter changes
 * and codec errors.
 */
public interface VideoRendererListener {

    void onVideoEnabled(DecoderCounters decoderCounters);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(androidx.media3.common.b format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onDroppedFrames(int droppedFrameCount, long elapsedMs);

    void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount);

    void onVideoSizeChanged(VideoSize videoSize);

    void onRenderedFirstFrame(Object surface, long renderTimeMs);

    void onVideoDecoderReleased(String decoderName);

    void onVideoDisabled(DecoderCounters decoderCounters);

    void onVideoCodecParametersChanged(ConfigMap configMap);

    void onVideoCodecError(Exception error);
}
