package unnamed;

/** An exception with a code and a cause (written from its callers: ErrorWrapper, CacheFiller). */
public class ExceptionBase extends Exception {
    public final int code;

    public ExceptionBase(int code, Exception cause) {
        super(cause);
        this.code = code;
    }
}
