/*
 * Lists eleven video renderer callbacks with no bodies. Being abstract here, they override any
 * defaults in media3's VideoRendererEventListener, so every implementer must provide all of them.
 * They cover enabling, decoder setup and release, format, size, frame and codec events, and
 * disabling.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public interface VideoRendererListener extends VideoRendererEventListener {

    void onVideoEnabled(DecoderCounters decoderCounters);

    void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs);

    void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onDroppedFrames(int droppedFrameCount, long elapsedMs);

    void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount);

    void onVideoSizeChanged(VideoSize videoSize);

    void onRenderedFirstFrame(Object surface, long renderTimeMs);

    void onVideoDecoderReleased(String decoderName);

    void onVideoDisabled(DecoderCounters decoderCounters);

    void onVideoCodecParametersChanged(CodecParameters configMap);

    void onVideoCodecError(Exception error);
}
