/*
 * Creates threads as AppThread instances that run the given task inside a WrappedRunnable. Each
 * thread is named from a fixed glide prefix, the stored name prefix and a per-factory counter.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory3 implements ThreadFactory {
    public final boolean daemon;
    public final String namePrefix;
    public final AtomicInteger threadCounter;

    public NamedThreadFactory3(NamedThreadFactory factory, String namePrefix, boolean daemon) {
        AtomicInteger atomicInteger = new AtomicInteger();
        this.threadCounter = atomicInteger;
        this.namePrefix = namePrefix;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread appThread = new AppThread(new WrappedRunnable(this, runnable, (byte) 13, false));
        // The counter starts at 0 and increments atomically, so the first thread is
        // glide-<prefix>-thread-0.
        appThread.setName("glide-" + this.namePrefix + "-thread-" + this.threadCounter.getAndIncrement());
        return appThread;
    }
}
