package unnamed;

/**
 * Runs the wrapped runnable (named by NamedThreadFactory's kind 0; kind is kept as given).
 */
public class WrappedRunnable implements Runnable {
    public final Runnable runnable;
    public final byte kind;

    public WrappedRunnable(Runnable runnable, byte kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
