package unnamed;

/**
 * Runtime exception that keeps the given p instance alongside its message.
 */
public abstract class FragmentStateException extends RuntimeException {
    public final androidx.fragment.app.p fragmentManager;

    public FragmentStateException(androidx.fragment.app.p pVar, String str) {
        super(str);
        this.fragmentManager = pVar;
    }
}
