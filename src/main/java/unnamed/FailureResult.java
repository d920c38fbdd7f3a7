/*
 * Holds the throwable that a failed operation ended with; the constructor rejects null, so failure
 * is never null.
 */
package unnamed;

import java.util.Objects;

public final class FailureResult {
    public final Throwable failure;

    static {
        FailureException exception = new FailureException("Failure occurred while trying to finish a future.");
        new FailureResult(exception);
    }

    public FailureResult(Throwable failure) {
        Objects.requireNonNull(failure);
        this.failure = failure;
    }
}
