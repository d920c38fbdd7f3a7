package unnamed;

/**
 * A throwable that wraps its cause.
 */
public class WrappedThrowableBase extends RuntimeException {
    public WrappedThrowableBase(Throwable cause) {
        super(cause);
    }
}
