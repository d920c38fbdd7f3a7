/*
 * Creates threads by a kind fixed per factory: kind 0 wraps the runnable and gives the thread a
 * fixed name, kind 1 builds an AppThread with its default name, and any other kind builds a named
 * AppThread.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread;
        switch (this.kind) {
            case 0:
                thread = new Thread(new WrappedRunnable(runnable, (byte) 0), "glide-active-resources");
                break;
            case 1:
                thread = new AppThread(runnable);
                break;
            default:
                thread = new AppThread(runnable, "fonts-androidx");
                break;
        }

        return thread;
    }
}
