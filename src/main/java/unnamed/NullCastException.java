/*
 * A ClassCastException subtype that only passes its message to the parent.
 */
package unnamed;

public final class NullCastException extends ClassCastException {
    public NullCastException(String message) {
        super(message);
    }
}
