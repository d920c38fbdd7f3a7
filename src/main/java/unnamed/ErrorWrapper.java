/*
 * An exception that carries an integer code and its cause, both handed to ExceptionBase.
 */
package unnamed;

public final class ErrorWrapper extends ExceptionBase {
    public ErrorWrapper(int code, Exception cause) {
        super(code, cause);
    }
}
