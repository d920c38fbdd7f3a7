/*
 * Linear PCM processor that drops trimStartFrames frames from the start and holds back the latest
 * trimEndFrames frames of input in paddingBuffer, emitting only the bytes before them. onFlush
 * sizes the padding and the skip count from the configured format, and queueInput relies on both,
 * so a flush must follow configure before any input. While configured is still set,
 * onQueueEndOfStream discards the held bytes as skipped frames; otherwise getOutput releases them
 * at the end.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class TrimmingAudioProcessor extends AudioProcessorBase {

    /**
     * Counts only whole frames discarded at either end; a partial-frame remainder is not counted.
     */
    public long skippedFrameCount;

    public int trimStartFrames;

    public int trimEndFrames;

    public byte[] paddingBuffer;

    public int bufferedBytes;
    public int pendingSkipBytes;

    public boolean configured;

    @Override
    public final AudioFormat2 configure(AudioFormat2 inputAudioFormat) throws UnhandledFormatException {
        if (!AudioUtil.isLinearPcm(inputAudioFormat.encoding))
            throw new UnhandledFormatException(inputAudioFormat);
        this.configured = true;

        // Returns NOT_SET when there is nothing to trim; setting configured makes the next onFlush
        // size its buffers from the new frame size.
        AudioFormat2 format = (this.trimStartFrames == 0 && this.trimEndFrames == 0) ? AudioFormat2.NOT_SET : inputAudioFormat;
        return format;
    }

    @Override
    public final boolean isEnded() {
        // Not ended while bytes remain held, since getOutput can still emit them.
        if (super.isEnded() && this.bufferedBytes == 0)
            return true;
        return false;
    }

    @Override
    public final ByteBuffer getOutput() {
        // At the end of the stream the held-back bytes are released.
        if (super.isEnded() && this.bufferedBytes > 0) {
            ((Buffer) replaceOutputBuffer(this.bufferedBytes)
                .put(this.paddingBuffer, 0, this.bufferedBytes))
                .flip();
            this.bufferedBytes = 0;
        }
        return super.getOutput();
    }

    @Override
    public final void queueInput(ByteBuffer byteBuffer) {

        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        int remaining = limit - position;
        if (remaining == 0)
            return;

        // Trim audio in the front
        int minSkipBytes = Math.min(remaining, this.pendingSkipBytes);
        // pendingSkipBytes can span several calls, and until it reaches zero the input is consumed
        // with no output.
        this.skippedFrameCount += minSkipBytes / inputAudioFormat.bytesPerFrame;
        this.pendingSkipBytes -= minSkipBytes;

        ((Buffer) byteBuffer).position(position + minSkipBytes);

        if (this.pendingSkipBytes <= 0) {
            // Everything beyond the last trimEndFrames worth of bytes is output; the rest stays in paddingBuffer.
            int remaining2 = remaining - minSkipBytes;
            // With 4-byte frames and trimEndFrames 2, the buffer holds 8 bytes. If 8 are held and
            // 12 arrive, outputSize is 12, taken as 8 from the padding and then 4 from the input,
            // and the last 8 input bytes refill the padding.
            int outputSize = (this.bufferedBytes + remaining2) - this.paddingBuffer.length;
            ByteBuffer outputBuffer = this.replaceOutputBuffer(outputSize);
            int fromPadding = AudioUtil.constrain(outputSize, 0, this.bufferedBytes);
            outputBuffer.put(this.paddingBuffer, 0, fromPadding);
            int fromInput = AudioUtil.constrain(outputSize - fromPadding, 0, remaining2);

            ((Buffer) byteBuffer).limit(byteBuffer.position() + fromInput);
            outputBuffer.put(byteBuffer);

            ((Buffer) byteBuffer).limit(limit);

            int leftoverInput = remaining2 - fromInput;
            int keptPadding = this.bufferedBytes - fromPadding;
            this.bufferedBytes = keptPadding;
            byte[] buffer = this.paddingBuffer;
            // Moves the unreleased padding to the front before appending, so held bytes stay in
            // stream order.
            System.arraycopy(buffer, fromPadding, buffer, 0, keptPadding);
            byteBuffer.get(this.paddingBuffer, this.bufferedBytes, leftoverInput);
            this.bufferedBytes += leftoverInput;

            ((Buffer) outputBuffer).flip();
        }
    }

    @Override
    public final long adjustPositionUs(long positionUs) {
        // Subtracts the duration of both trims, never going below 0.
        long trimFrames = this.trimEndFrames + this.trimStartFrames;
        long trimDurationUs = AudioUtil.framesToDurationUs(this.inputAudioFormat.sampleRate, trimFrames);
        return Math.max(0L, positionUs - trimDurationUs);
    }

    @Override
    public final void onFlush() {
        // Only the first flush after configure resets the buffer and the skip count; later flushes
        // just clear the held bytes and keep any remaining skip.
        if (this.configured) {
            this.configured = false;
            this.paddingBuffer = new byte[this.trimEndFrames * inputAudioFormat.bytesPerFrame];
            this.pendingSkipBytes = this.trimStartFrames * inputAudioFormat.bytesPerFrame;
        }
        this.bufferedBytes = 0;
    }

    @Override
    public final void onQueueEndOfStream() {
        if (this.configured) {
            int pending = this.bufferedBytes;
            if (pending > 0) {
                this.skippedFrameCount += pending / inputAudioFormat.bytesPerFrame;
            }
            this.bufferedBytes = 0;
        }
    }

    @Override
    public final void onReset() {
        // Drops the padding array, so configure and a flush are needed again before input.
        this.paddingBuffer = AudioUtil.EMPTY_BYTE_ARRAY;
    }
}
