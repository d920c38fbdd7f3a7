/*
 * When called, writes the error code to the sink, sends a reset frame for the stream with
 * ErrorCode.CANCEL, and then removes the stream from the holder's stream table. An IOException at
 * any step is swallowed: the remaining steps are skipped, and the task still returns Unit.
 */
package unnamed;

import java.io.IOException;

/**
 * Sends a RST_STREAM with CANCEL status code.
 */
public final class StreamCancelTask implements Task {

    public final FrameStream streamHolder;

    public final int streamId;

    public final BufferedSink bufferedSink;

    public final int errorCode;

    public StreamCancelTask(FrameStream streamHolder, int streamId, BufferedSink bufferedSink, int errorCode, boolean finished) {
        this.streamHolder = streamHolder;
        this.streamId = streamId;
        this.bufferedSink = bufferedSink;
        this.errorCode = errorCode;
    }

    @Override
    public Object call() {

        try {
            // getClass on the writer throws NullPointerException early if the writer is null.
            this.streamHolder.writer.getClass();

            this.bufferedSink.writeErrorCode(this.errorCode);

            this.streamHolder.frameWriter.sendReset(this.streamId, ErrorCode.CANCEL);

            // The removal locks the holder itself, the same monitor that guards its stream map
            // wherever else it is synchronized.
            synchronized (this.streamHolder) {
                this.streamHolder.streams.remove(this.streamId);
            }
        } catch (IOException ignored) {
        }

        return Unit.INSTANCE;
    }
}
