package unnamed;

import kotlin.Result;

/**
 * Reads the failure out of a kotlin.Result value boxed as Object (a failure is the
 * kotlin.Result.Failure that kotlin.ResultKt.createFailure returns).
 */
public final class ResultUtils2 {
    private ResultUtils2() {
    }

    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    public static Throwable exceptionOf(Object result) {
        return exceptionOrNull(result);
    }

    public static Throwable getError(Object result) {
        return exceptionOrNull(result);
    }
}
