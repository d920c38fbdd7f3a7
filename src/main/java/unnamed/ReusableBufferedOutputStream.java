/*
 * Buffered output stream that, once closed, can be pointed at a new underlying stream, so its
 * buffer is reused instead of allocating another.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.OutputStream;

public final class ReusableBufferedOutputStream extends BufferedOutputStream {

    public boolean closed;

    public ReusableBufferedOutputStream(OutputStream outputStream, int size) {
        super(outputStream, size);
    }

    public ReusableBufferedOutputStream(OutputStream outputStream) {
        super(outputStream);
    }

    public final void resetWith(OutputStream outputStream) {
        // The closed flag goes to checkState; the count is then zeroed so no bytes buffered for
        // the old stream reach the new one.
        MathUtils3.checkState(this.closed);
        this.out = outputStream;
        this.count = 0;
        this.closed = false;
    }

    @Override
    public final void close() {
        // Set before anything can fail, so even a failing close leaves the stream marked closed
        // for resetWith.
        this.closed = true;

        Throwable th;

        try {
            super.flush();
            th = null;
        } catch (Throwable t) {
            th = t;
        }

        // The underlying stream is closed even if the flush failed; the first failure is the one
        // rethrown.
        try {
            this.out.close();
        } catch (Throwable t) {
            if (th == null)
                th = t;
        }
        if (th != null)
            throw sneakyThrow(th);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
