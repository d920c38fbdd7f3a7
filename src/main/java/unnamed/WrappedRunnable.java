package unnamed;

/**
 * Runs the wrapped runnable (named by NamedThreadFactory's kind 0 and NamedThreadFactory3's
 * threads; owner, kind and flag are kept as given).
 */
public class WrappedRunnable implements Runnable {
    public final Runnable runnable;
    public final byte kind;
    public final Object owner;
    public final boolean flag;

    public WrappedRunnable(Runnable runnable, byte kind) {
        this(null, runnable, kind, false);
    }

    public WrappedRunnable(Object owner, Runnable runnable, byte kind, boolean flag) {
        this.owner = owner;
        this.runnable = runnable;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
