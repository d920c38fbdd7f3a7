package unnamed;

/**
 * Runtime exception that keeps the given Fragment instance alongside its message.
 */
public abstract class FragmentStateException extends RuntimeException {
    public final androidx.fragment.app.Fragment fragmentManager;

    public FragmentStateException(androidx.fragment.app.Fragment pVar, String str) {
        super(str);
        this.fragmentManager = pVar;
    }
}
