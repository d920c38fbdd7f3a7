/*
 * Forwards every timeout and deadline call to another IoTimeout and returns whatever the delegate
 * returns, so chained calls continue on the delegate rather than on this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class DelegatingTimeout extends IoTimeout {
    /**
     * This field is not final, so assigning a new delegate redirects all later calls. Settings
     * already made on the old delegate stay with it.
     */
    public IoTimeout delegate;

    public DelegatingTimeout(IoTimeout delegate) {
        this.delegate = delegate;
    }

    @Override
    public IoTimeout clearTimeout() {
        return this.delegate.clearTimeout();
    }

    @Override
    public IoTimeout clearDeadline() {
        return this.delegate.clearDeadline();
    }

    @Override
    public long timeoutNanos() {
        return this.delegate.timeoutNanos();
    }

    @Override
    public boolean hasDeadline() {
        return this.delegate.hasDeadline();
    }

    @Override
    public IoTimeout timeout(long timeout) {
        return this.delegate.timeout(timeout);
    }

    @Override
    public IoTimeout deadlineNanoTime(long deadlineNanoTime) {
        return this.delegate.deadlineNanoTime(deadlineNanoTime);
    }

    @Override
    public void throwIfReached() throws InterruptedIOException {
        this.delegate.throwIfReached();
    }
}
