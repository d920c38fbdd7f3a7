package unnamed;

/**
 * A plain thread, with or without a name (named by NamedThreadFactory's kinds 1 and 2).
 */
public class AppThread extends Thread {
    public AppThread(Runnable runnable) {
        super(runnable);
    }

    public AppThread(Runnable runnable, String name) {
        super(runnable, name);
    }
}
