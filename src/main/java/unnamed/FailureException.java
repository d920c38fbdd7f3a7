package unnamed;

/**
 * The throwable that FailureResult holds for a future that could not finish (named by FailureResult).
 */
public class FailureException extends Throwable {
    public FailureException(String message) {
        super(message);
    }
}
