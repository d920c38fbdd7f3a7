/*
 * Task that holds a stream id and an error code and, when run, has the connection's writer write
 * one frame for them with the final argument set to true. An IOException instead fails the whole
 * connection with PROTOCOL_ERROR. Both paths return tl5.a.
 */
package unnamed;

import java.io.IOException;

public final class FrameWriteTask implements Task {
    public final FrameStream connection;
    public final int streamId;
    public final int errorCode;

    public FrameWriteTask(FrameStream connection, int streamId, int errorCode) {
        this.connection = connection;
        this.streamId = streamId;
        this.errorCode = errorCode;
    }

    @Override
    public final Object run() {
        FrameStream connection = this.connection;
        int streamId = this.streamId;
        int errorCode = this.errorCode;

        try {
            connection.writer.writeFrame(streamId, errorCode, true);
        } catch (IOException e) {
            j81 matchingCode = j81.PROTOCOL_ERROR;
            // The same PROTOCOL_ERROR value is passed for both code arguments.
            connection.failConnection(matchingCode, matchingCode, e);
        }

        return tl5.a;
    }
}
