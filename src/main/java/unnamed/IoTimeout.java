package unnamed;

import java.io.InterruptedIOException;

/**
 * A time limit and a deadline for an I/O operation (okio's Timeout in the library); the members
 * DelegatingTimeout forwards.
 */
public abstract class IoTimeout {
    public abstract IoTimeout clearTimeout();

    public abstract IoTimeout clearDeadline();

    public abstract long timeoutNanos();

    public abstract boolean hasDeadline();

    public abstract IoTimeout timeout(long timeout);

    public abstract IoTimeout deadlineNanoTime(long deadlineNanoTime);

    public abstract void throwIfReached() throws InterruptedIOException;
}
