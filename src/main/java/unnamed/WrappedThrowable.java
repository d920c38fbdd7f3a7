/*
 * Wraps a throwable by passing it to WrappedThrowableBase, adding no behaviour.
 */
package unnamed;

public final class WrappedThrowable extends WrappedThrowableBase {
    public WrappedThrowable(Throwable th) {
        super(th);
    }
}
