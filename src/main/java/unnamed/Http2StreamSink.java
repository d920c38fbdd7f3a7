/*
 * Buffers outgoing bytes for one HTTP/2 stream and sends them as data frames within the stream's
 * flow-control window. write collects bytes and sends full 16384-byte batches, flush drains
 * everything, and close drains with the final frame marked as end of stream. All window accounting
 * happens while synchronized on the stream. writeOut waits on the stream and close calls
 * notifyAll, so a writer blocked on the window wakes when the sink closes.
 */
package unnamed;

import java.io.InterruptedIOException;
import java.util.TimeZone;

public final class Http2StreamSink implements Sink {
    public boolean closed;
    public final Http2Stream stream;
    public final boolean finished;
    public final Buffer buffer = new Buffer();

    public Http2StreamSink(Http2Stream http2Stream, boolean finished) {
        this.stream = http2Stream;
        this.finished = finished;
    }

    @Override
    public final void write(long byteCount, Buffer source) {
        TimeZone utc = Util.UTC;
        Buffer sendBuffer = this.buffer;
        sendBuffer.write(byteCount, source);
        // Only whole 16384-byte batches are sent here; any remainder below that waits for the next
        // write, flush or close.
        while (sendBuffer.size >= 16384L) {
            writeOut(false);
        }
    }

    public final void writeOut(boolean outFinished) {
        try {
            Http2Stream http2Stream = this.stream;
            long min;
            boolean lastFrame;
            synchronized (http2Stream) {
                http2Stream.timeout.enter();
                try {
                    // Wait until the peer grants more write window
                    while (http2Stream.bytesInFlight >= http2Stream.writeWindow && !this.finished && !this.closed && http2Stream.errorCode() == null) {
                        try {
                            http2Stream.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    http2Stream.timeout.exit();
                }
                http2Stream.checkOutNotClosed();
                // Sends at most what the window allows. For example, writeWindow 65535,
                // bytesInFlight 60000 and 10000 buffered bytes send 5535 now and leave 4465 for a
                // later call.
                min = Math.min(http2Stream.writeWindow - http2Stream.bytesInFlight, this.buffer.size);
                http2Stream.bytesInFlight += min;
                // The frame is marked final only when the caller asked for it and the whole buffer
                // fits in this frame.
                lastFrame = outFinished && min == this.buffer.size;
            }
            // The frame is written outside the stream lock but still under the stream's timeout.
            this.stream.timeout.enter();
            try {
                Http2Stream http2Stream2 = this.stream;
                http2Stream2.connection.writeData(http2Stream2.id, lastFrame, this.buffer, min);
            } finally {
                this.stream.timeout.exit();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void close() {
        Http2Stream http2Stream = this.stream;
        TimeZone utc = Util.UTC;
        boolean noError;
        synchronized (http2Stream) {
            if (this.closed) {
                return;
            }
            noError = http2Stream.errorCode() == null;
        }
        Http2Stream http2Stream2 = this.stream;
        // With buffered data, the last writeOut carries the end-of-stream mark. With none, an
        // empty final frame is sent, but only if the stream had no error code when checked.
        if (!http2Stream2.sink.finished) {
            if (this.buffer.size > 0L) {
                while (this.buffer.size > 0L) {
                    writeOut(true);
                }
            } else if (noError) {
                http2Stream2.connection.writeData(http2Stream2.id, true, null, 0L);
            }
        }
        Http2Stream http2Stream3 = this.stream;
        synchronized (http2Stream3) {
            // notifyAll wakes any writeOut blocked on the window so that it sees closed and stops
            // waiting.
            this.closed = true;
            http2Stream3.notifyAll();
        }
        this.stream.connection.writer.flush();
        this.stream.cleanUp();
    }

    @Override
    public final void flush() {
        Http2Stream http2Stream = this.stream;
        TimeZone utc = Util.UTC;
        synchronized (http2Stream) {
            http2Stream.checkOutNotClosed();
        }
        while (this.buffer.size > 0L) {
            writeOut(false);
            this.stream.connection.writer.flush();
        }
    }

    @Override
    public final Timeout timeout() {
        return this.stream.timeout;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
